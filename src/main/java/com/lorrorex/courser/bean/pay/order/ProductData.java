/*
 * Wraps product details for ordering in a nested Rpbd beside the BaseData response fields. Rpbd
 * mixes price and id longs, payment channel entries, per-course live times, coupon and activity
 * data, and the Alipay notice settings.
 */
package com.lorrorex.courser.bean.pay.order;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.cartpay.SpecialCoupons;
import com.lorrorex.courser.bean.pay.order.create.Pch;

import java.util.List;

/**
 * 包含商品(课程或班级)信息
 */
public class ProductData extends BaseData {

    public Rpbd rpbd;

    /**
     * Static nested, so it can be created without a ProductData instance; its Pch type is shared
     * with the order-create Rpbd.
     */
    public static class Rpbd {
        public String nam;
        public String con;
        public String pve;
        public long pid;
        public long ppr;
        public long cub;
        public long cop;
        public long fef;
        public long aid;
        public String url;

        public int useAli;//显示支付宝弹窗状态位 1 为显示 0 为不显示
        public String aliNoticeTitle;//支付宝备案弹窗抬头
        public String aliNoticeDescription;//支付宝备案提示弹窗的描述
        /**
         * 最大购买数量
         */
        public int mxc;
        public boolean nex;
        public List<Pch> pch;//支付渠道信息
        /**
         * One entry per course, each carrying its own courseId alongside its date and time text.
         */
        public List<OrderCourseLiveTimeResponses> courseLiveTimeResponses;
        public String tip;
        public String goodsType;
        public long activityItemId;//优惠活动ID
        public SpecialCoupons multipleCoupons;//优惠券信息
        public boolean ndc;
        public boolean showFaceValue;
        public String couponName;//优惠券名称
        public int got;

    }
}
