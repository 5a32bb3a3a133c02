/*
 * Response bean whose rpbd CartOrderPreResponse carries cart groups in cogs, amount fields, a Pch
 * payment list, a rule url, notice texts and a SpecialCoupons block. Every nested class is static.
 */
package com.lorrorex.courser.bean.cartpay;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.pay.order.OrderCourseLiveTimeResponses;
import com.lorrorex.courser.bean.pay.order.create.Pch;

import java.util.List;

public class CartProductData extends BaseData {

    public CartOrderPreResponse rpbd;

    //订单预下单返回数据
    public static class CartOrderPreResponse {

        public List<CartPreRequest> cogs;

        public boolean nex;

        public long cub;

        public long tpa;

        public long dis;

        public String che;

        public long fef;

        public List<Pch> pch;//支付列表
        public String url;//规则url

        public String tip;// 页面顶部避免误会的提醒

        public String aliNoticeTitle;// 支付宝停服说明按钮文字"

        public String aliNoticeDescription;//"支付宝停服说明内容"

        /**
         * The field name multipleCoupons differs from its type SpecialCoupons, which holds a count
         * and a CouponBean list.
         */
        public SpecialCoupons multipleCoupons;//多个校区卡数据

        public int useAli;//使用支付方式标识  1 微信支付,2 支付宝支付
    }

    //预下单购物车内部商品
    public static class CartPreRequest {

        public List<CartGoodsPreRequest> prs;

        public CartActivityRequest acr;

        public OrderCoupon ocp;
        /**
         * ndc exists only on this group type; the CartPreRequest in CartPayRequest has no such
         * field.
         */
        public boolean ndc;
    }


    //预下单课程信息
    public static class CartGoodsPreRequest {

        public long pid;

        public int cou;

        public long pri;

        public boolean isg;

        public String nam;
        /**
         * Only this goods type carries live time entries; the CartGoodsPreRequest in
         * CartPayRequest lacks them.
         */
        public List<OrderCourseLiveTimeResponses> courseLiveTimeResponses;

    }

    //预下单订单优惠券列表
    public static class OrderCoupon {
        public boolean showFaceValue;   //是否显示面值
        public long pri;

        public String cst;//"券使用情况" 激活、冻结、使用、退款、过期、失效

        public String cna;//"券名称,列表使用"

        public String ctn; //券类型 mid:中途专有券

        public String coi;
    }

    //预下单购物车活动
    public static class CartActivityRequest {
        public String acn;//"活动名称"
        /**
         * aci has no counterpart in the CartActivityRequest of CartPayRequest.
         */
        public String aci;//"活动图片"
        public long aid;//"活动Id"
        public long disamt;//"折扣金额"

    }

}
