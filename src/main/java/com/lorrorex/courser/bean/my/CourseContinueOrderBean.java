/*
 * Typed response model: it extends BaseDataV2 parameterised with its own nested DataBean. DataBean
 * holds a goods name, renewal start and end times as longs, a coupon-sending flag and a list of
 * RenewalCouponsBean entries. Each coupon entry holds a name, enable and disable times, an int
 * face value and an instruction text. Both nested classes are static, so they can be built without
 * an outer instance. Every field is private behind a plain getter and setter pair that assigns
 * without any checks.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;


public class CourseContinueOrderBean extends BaseDataV2<CourseContinueOrderBean.DataBean> {

    public static class DataBean {
        private String goodsName;
        /**
         * Start and end of the renewal window are raw longs; no unit is fixed here, and nothing
         * checks that the start comes before the end.
         */
        private long renewalStartTime;
        private long renewalEndTime;
        private boolean isNeedSendCoupon;
        /**
         * Null until set, so callers must null-check before iterating.
         */
        private List<RenewalCouponsBean> renewalCoupons;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public long getRenewalStartTime() {
            return renewalStartTime;
        }

        public void setRenewalStartTime(long renewalStartTime) {
            this.renewalStartTime = renewalStartTime;
        }

        public long getRenewalEndTime() {
            return renewalEndTime;
        }

        public void setRenewalEndTime(long renewalEndTime) {
            this.renewalEndTime = renewalEndTime;
        }

        /**
         * The getter is named isIsNeedSendCoupon and the setter setIsNeedSendCoupon; both use the
         * same isNeedSendCoupon field, which is false until set.
         */
        public boolean isIsNeedSendCoupon() {
            return isNeedSendCoupon;
        }

        public void setIsNeedSendCoupon(boolean isNeedSendCoupon) {
            this.isNeedSendCoupon = isNeedSendCoupon;
        }

        public List<RenewalCouponsBean> getRenewalCoupons() {
            return renewalCoupons;
        }

        public void setRenewalCoupons(List<RenewalCouponsBean> renewalCoupons) {
            this.renewalCoupons = renewalCoupons;
        }

        public static class RenewalCouponsBean {

            private String couponName;
            private long couponEnableTime;
            private long couponDisableTime;
            /**
             * Kept as a plain int; this class applies no unit or scale to it.
             */
            private int couponFaceValue;
            private String couponInstruction;

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public long getCouponEnableTime() {
                return couponEnableTime;
            }

            public void setCouponEnableTime(long couponEnableTime) {
                this.couponEnableTime = couponEnableTime;
            }

            public long getCouponDisableTime() {
                return couponDisableTime;
            }

            public void setCouponDisableTime(long couponDisableTime) {
                this.couponDisableTime = couponDisableTime;
            }

            public int getCouponFaceValue() {
                return couponFaceValue;
            }

            public void setCouponFaceValue(int couponFaceValue) {
                this.couponFaceValue = couponFaceValue;
            }

            public String getCouponInstruction() {
                return couponInstruction;
            }

            public void setCouponInstruction(String couponInstruction) {
                this.couponInstruction = couponInstruction;
            }
        }
    }
}
