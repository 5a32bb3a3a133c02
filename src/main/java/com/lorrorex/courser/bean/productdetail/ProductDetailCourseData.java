/*
 * Lists stages in rpbd, each with stid, stme, level and a tklst of
 * ProductDetailCourseCardData.Rpbd groups.
 */
package com.lorrorex.courser.bean.productdetail;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class ProductDetailCourseData  extends BaseData {

    public List<Rpbd> rpbd;

    public class Rpbd{
        /**
         * 阶段ID
         */
        public int stid;

        public String stme;

        public List<ProductDetailCourseCardData.Rpbd> tklst;

        public int level;
    }
}
