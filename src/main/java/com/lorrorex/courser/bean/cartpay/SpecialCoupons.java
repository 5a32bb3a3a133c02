/*
 * Pairs a couponCount with a list of CouponBean entries.
 */
package com.lorrorex.courser.bean.cartpay;

import com.lorrorex.courser.bean.pay.CouponBean;

import java.util.List;

//多个特权券选择
public class SpecialCoupons {
    public int couponCount;//请求成后后台直接返回
    public List <CouponBean> coupons;

}
