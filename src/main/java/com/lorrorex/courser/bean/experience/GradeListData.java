/*
 * Grade list response: rpbd is a list of entries, each with an int lasb and a string lpvna.
 */
package com.lorrorex.courser.bean.experience;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 年级列表数据
 *
 */
public class GradeListData extends BaseData {

    public List<Rpbd> rpbd;

    public class Rpbd {
        public int lasb;
        public String lpvna;
    }

}
