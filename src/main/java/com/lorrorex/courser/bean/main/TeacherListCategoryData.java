/*
 * Extends BaseData with a list of Rpbd categories. Each has a long id, a name, an int type and
 * priority, and a long updateTime.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 获取老师类目列表
 */

public class TeacherListCategoryData extends BaseData {
    public List<Rpbd> rpbd;
    public String rped, rpds;

    public class Rpbd {
        public long categoryId;
        public String categoryName;
        public int categoryType, priority;
        public long updateTime;
    }
}
