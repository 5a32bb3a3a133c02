/*
 * Wraps a comment page in rpbd, reusing ProductDetailData.Elubs for entries beside total and prse.
 */
package com.lorrorex.courser.bean.productdetail;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class ProductDetailCommentListData extends BaseData {
    public Rpbd rpbd;

    public class Rpbd {

        public List<ProductDetailData.Elubs> pcat;

        // 评论总数
        public int total;

        public String prse;
    }
}
