/*
 * Bean summary response: rpbd carries a user id, a bean count, two URLs, and an expiry notice made
 * of a flag, an expiring bean count and a time. Every value is a private field behind a getter and
 * setter, bound to a JSON key of the same name.
 */
package com.lorrorex.courser.bean.goldenbean;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class TaskBeanResponse extends BaseData {

    /**
     * The key matches the field name, so renaming the field alone keeps parsing intact.
     */
    @SerializedName("rpbd")
    private RpbdBean rpbd;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    public static class RpbdBean {

        @SerializedName("userId")
        private long userId;
        /**
         * Counts and times are longs. Keys missing from the JSON leave them at 0, while the URLs
         * stay null and expireTip stays false.
         */
        @SerializedName("beans")
        private long beans;
        @SerializedName("beanRaiderUrl")
        private String beanRaiderUrl;
        /**
         * The flag, expireBeans and expireTime are separate keys, and nothing here derives one
         * from another.
         */
        @SerializedName("expireTip")
        private boolean expireTip;
        @SerializedName("expireBeans")
        private long expireBeans;
        @SerializedName("expireTime")
        private long expireTime;
        @SerializedName("consumeBeanUrl")
        private String consumeBeanUrl;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getBeans() {
            return beans;
        }

        public void setBeans(long beans) {
            this.beans = beans;
        }

        public String getBeanRaiderUrl() {
            return beanRaiderUrl;
        }

        public void setBeanRaiderUrl(String beanRaiderUrl) {
            this.beanRaiderUrl = beanRaiderUrl;
        }

        public boolean isExpireTip() {
            return expireTip;
        }

        public void setExpireTip(boolean expireTip) {
            this.expireTip = expireTip;
        }

        public long getExpireBeans() {
            return expireBeans;
        }

        public void setExpireBeans(long expireBeans) {
            this.expireBeans = expireBeans;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getConsumeBeanUrl() {
            return consumeBeanUrl;
        }

        public void setConsumeBeanUrl(String consumeBeanUrl) {
            this.consumeBeanUrl = consumeBeanUrl;
        }
    }
}
