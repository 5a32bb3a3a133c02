/*
 * Lists teachers under rpbd. Each Rpbd has the same seven fields as ProductDetailData.Tdal, so
 * both types can describe the same teacher record.
 */
package com.lorrorex.courser.bean.productdetail;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class ProductDetailTeacherData extends BaseData {
    public List<Rpbd> rpbd;

    public class Rpbd {

        /**
         * 老师Id
         */
        public int tid;

        public String tnme;

        public String hvcf;

        public String tion;

        /**
         * 添加来源
         */
        public String taqft;

        public int cont;

        /**
         * 被收藏数
         */
        public int ict;
    }
}
