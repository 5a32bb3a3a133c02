/*
 * Models the sign-in response: SignBean carries one RpbdBean under rpbd, which holds the sign-in
 * counters, the share image, the QR code details and a list of SignRuleBean entries. Each
 * SignRuleBean pairs a corner-mark Image with a bean reward. Only raider, beans and the two
 * SignRuleBean fields pin their JSON keys with @SerializedName; the other fields are matched by
 * their Java field names under Gson's default naming. No accessor checks or converts anything, so
 * a key missing from the payload leaves null for objects and lists, 0 for numbers and false for
 * the flag.
 */
package com.lorrorex.courser.bean.sign;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.product.Image;

import java.util.List;

/**
 * 签到数据
 */

public class SignBean extends BaseData {

    /**
     * Null until set or deserialized, so callers must check it before reading any sign-in detail.
     */
    private RpbdBean rpbd;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    /**
     * Static, so instances need no enclosing SignBean and can be constructed directly.
     */
    public static class RpbdBean {

        /**
         * 跑男标志 跑男部是 破虫虫
         */
        @SerializedName("raider")
        private String raider;

        /**
         * 跑男部是 多少豆豆
         */
        @SerializedName("beans")
        private long beans;

        /**
         * 今天签到人数
         */
        private int todayRank;

        /**
         * 连续签到天数
         */
        private int runningDays;

        /**
         * 最大奖励豆豆
         */
        private int maxBeas;

        /**
         * 已签到天数
         */
        private int signInDays;

        /**
         * 总签到天数
         */
        private int totalSignDays;

        /**
         * 打卡图片
         */
        private ShareImageBean shareImage;

        /**
         * 二维码信息
         */
        private QrcodeBean qrcode;
        /**
         * 签到规则
         */
        private List<SignRuleBean> signRule;

        /**
         * 是否签到
         */
        private boolean isSignThisTime;

        /**
         * The field keeps the is prefix that the setter drops. With field-based matching the JSON
         * key is isSignThisTime, so renaming the field changes the key the payload must use.
         */
        public boolean isSignThisTime() {
            return isSignThisTime;
        }

        public void setSignThisTime(boolean signThisTime) {
            isSignThisTime = signThisTime;
        }

        public int getRunningDays() {
            return runningDays;
        }

        public void setRunningDays(int runningDays) {
            this.runningDays = runningDays;
        }

        /**
         * maxBeas is an int whereas beans is a long. The field name doubles as the JSON key, so it
         * cannot be renamed unless the payload changes too.
         */
        public int getMaxBeas() {
            return maxBeas;
        }

        public void setMaxBeas(int maxBeas) {
            this.maxBeas = maxBeas;
        }

        public int getSignInDays() {
            return signInDays;
        }

        public void setSignInDays(int signInDays) {
            this.signInDays = signInDays;
        }

        public ShareImageBean getShareImage() {
            return shareImage;
        }

        public void setShareImage(ShareImageBean shareImage) {
            this.shareImage = shareImage;
        }

        public int getTotalSignDays() {
            return totalSignDays;
        }

        public void setTotalSignDays(int totalSignDays) {
            this.totalSignDays = totalSignDays;
        }

        public int getTodayRank() {
            return todayRank;
        }

        public void setTodayRank(int todayRank) {
            this.todayRank = todayRank;
        }

        public QrcodeBean getQrcode() {
            return qrcode;
        }

        public void setQrcode(QrcodeBean qrcode) {
            this.qrcode = qrcode;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the result alter
         * this bean. It is null when the payload has no signRule.
         */
        public List<SignRuleBean> getSignRule() {
            return signRule;
        }

        public void setSignRule(List<SignRuleBean> signRule) {
            this.signRule = signRule;
        }

        /**
         * Declared long, unlike the int counters and rewards, so it can hold values beyond the int
         * range.
         */
        public long getBeans() {
            return beans;
        }

        public void setBeans(long beans) {
            this.beans = beans;
        }

        public String getRaider() {
            return raider;
        }

        public void setRaider(String raider) {
            this.raider = raider;
        }

        /**
         * QrcodeBean and ShareImageBean declare the same three fields but are distinct types, so
         * one cannot be passed where the other is expected.
         */
        public static class QrcodeBean {
            /**
             * 宽度
             */
            private int width;
            /**
             * 高度
             */
            private int length;
            /**
             * 图片地址
             */
            private String url;

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getLength() {
                return length;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class ShareImageBean {
            /**
             * 宽度
             */
            private int width;
            /**
             * 高度
             */
            private int length;
            /**
             * 图片地址
             */
            private String url;

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getLength() {
                return length;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class SignRuleBean {

            @SerializedName("cornerMark")
            private Image cornerMark;
            @SerializedName("beanReward")
            private int beanReward;

            public int getBeanReward() {
                return beanReward;
            }

            public void setBeanReward(int beanReward) {
                this.beanReward = beanReward;
            }

            public Image getCornerMark() {
                return cornerMark;
            }

            public void setCornerMark(Image cornerMark) {
                this.cornerMark = cornerMark;
            }
        }


    }



}
