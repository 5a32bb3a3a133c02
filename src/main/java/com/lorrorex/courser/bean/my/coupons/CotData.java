/*
 * One coupon record. It is the element type of both MyCouponsListData.Data.content and the coupons
 * Rpbd.cot.
 */
package com.lorrorex.courser.bean.my.coupons;

public class CotData {

    public String couponName;
    public String couponNumber;

    public long couponFaceValue;

    // 原始数据：有效期开始时间
    public long couponEnableTime;
    // 原始数据：有效期结束时间
    public long couponDisableTime;
    // 卡券状态
    public String couponStatus;
    // 卡券说明
    public String couponInstruction;

    /**
     * A primitive boolean, so it is false when it is not set.
     */
    public boolean showFaceValue;
}
