/*
 * Request envelope of ver, tsrp, rqds and rqed around an rqbd body that lists CartPreRequest
 * groups, each pairing CartGoodsPreRequest items with an activity and a coupon, plus an
 * ExpressShow block with ExpressItemShow entries and scalar order fields. All nested classes are
 * static, so each can be built on its own.
 */
package com.lorrorex.courser.bean.cartpay;

import java.util.List;

public class CartPayRequest {


    public int ver;


    public long tsrp;

    public Rqbd rqbd;

    public String rqds;


    public String rqed;

    public static class Rqbd {

        /**
         * CartProductData declares classes of the same names whose fields differ (ndc,
         * courseLiveTimeResponses, showFaceValue, aci), so groups from a pre-order response cannot
         * be assigned here directly and must be copied field by field.
         */
        public List<CartPreRequest> cpr;

        public ExpressShow exp;

        public long cub;

        public long ctp;

        public long tpa;

        public String pch;

        public String bat;

        //多个特权券
        public List<String> specialCoupons;

        public String che;


    }

    //预下单购物车内部商品
    public static class CartPreRequest {

        public List<CartGoodsPreRequest> prs;

        public CartActivityRequest acr;

        public OrderCoupon ocp;
    }


    //预下单课程信息
    public static class CartGoodsPreRequest {

        public long pid;

        public int cou;

        public long pri;

        public boolean isg;

        public String nam;
    }

    //预下单订单优惠券列表
    public static class OrderCoupon {

        public long pri;

        public String cst;//"券使用情况" 激活、冻结、使用、退款、过期、失效

        public String cna;//"券名称,列表使用"

        public String ctn; //券类型 mid:中途专有券

        public String coi;
    }

    //预下单购物车活动
    public static class CartActivityRequest {
        public String acn;//"活动名称"
        public long aid;//"活动Id"
        public long disamt;//"折扣金额"

    }

    //预下单收货人信息
    public static class ExpressShow {
        public String nam;//姓名
        public String tel;//"手机"
        public String add;//"不带地区的详细地址"
        public String zip;//"邮编"
        public String cin;//"收货人身份证号码"
        public String ptl;//"收货地区的固定电话"
        public String not;//"订单备注"
        public List<ExpressItemShow> its;
    }


    //可能有多个不同地址发货
    public static class ExpressItemShow {
        public String exc;//""快递公司编号""
        public String exn;//""快递公司""
    }

}
