/*
 * Carries a coupon response through BaseDataV2 with DataBean, which holds a coupon count, a
 * maximum discount amount and a list of CouponBean records, each behind plain getters and setters.
 */
package com.lorrorex.courser.bean.pay;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

public class Coupon extends BaseDataV2<Coupon.DataBean> {

    public static class DataBean {

        /**
         * couponCount is stored separately from the list, so nothing here keeps it equal to the
         * size of coupons.
         */
        private long couponCount;
        private long discountMaxAmount;
        private List<CouponBean> coupons;

        public long getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(long couponCount) {
            this.couponCount = couponCount;
        }

        public long getDiscountMaxAmount() {
            return discountMaxAmount;
        }

        public void setDiscountMaxAmount(long discountMaxAmount) {
            this.discountMaxAmount = discountMaxAmount;
        }

        public List<CouponBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponBean> coupons) {
            this.coupons = coupons;
        }
    }



}
