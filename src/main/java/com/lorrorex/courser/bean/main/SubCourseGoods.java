/*
 * Extends BaseData with rpbd, whose pcat object holds the cur, siz and tot counters and a
 * GoodsInformation list. Both nested classes are non-static.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 小升初课程
 */

public class SubCourseGoods extends BaseData {
    public RpbdBean rpbd;

    public class RpbdBean {
        public PcatBean pcat;

        public class PcatBean {
            public int cur,siz,tot;
            public List<GoodsInformation> cot;
        }
    }
}
