/*
 * Holds chosen OrderCoupon entries; unlike the other OrderCoupon classes in this package, each one
 * also records a pid.
 */
package com.lorrorex.courser.bean.cartpay;

import java.util.List;

//下单时使用的券
public class ChoosedCouponsData {

    public List<OrderCoupon> list;

    //订单优惠券列表
    public static class OrderCoupon {

        public String cst;//"券使用情况" 激活、冻结、使用、退款、过期、失效

        public String cna;//"券名称,列表使用"
        public boolean showFaceValue;   //是否显示面值
        public String ctn; //券类型 mid:中途专有券

        public String coi;

        public long pid;
        public long pri;
    }

}
