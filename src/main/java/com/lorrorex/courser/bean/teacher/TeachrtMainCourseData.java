/*
 * Same shape as TeachrtDiscountData, kept as its own class; Rpbd is inner, so direct construction
 * needs an outer instance.
 */
package com.lorrorex.courser.bean.teacher;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.main.GoodsInformation;

import java.util.List;

public class TeachrtMainCourseData extends BaseData {

    public Rpbd rpbd;

    public class Rpbd {
        public int tot;
        public int siz;
        public int cur;
        public List<GoodsInformation> cot;
    }
}
