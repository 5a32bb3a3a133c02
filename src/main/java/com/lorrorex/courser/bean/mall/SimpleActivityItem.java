/*
 * Gson-mapped response for an activity item: rpbd holds a gift-selection flag, a cart price, rule
 * descriptions, an item title and the item id, rule id and give type, while rpds and rped sit
 * beside it as strings. Each field is private and reached through a paired getter and setter.
 */
package com.lorrorex.courser.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class SimpleActivityItem extends BaseData{


    /**
     * rpbd : {"canSelectGift":false,"cartPrice":200000,"hasRuleDesc":"","itemTitle":"xxxx","nextRuleDesc":"xxxx减yy","ruleDesc":"xxxx减yy"}
     * rpds : 1535702400000
     * rped : 1543564799000
     */

    @SerializedName("rpbd")
    private RpbdBean rpbd;
    /**
     * Kept as a String though the sample is a number; Gson reads a JSON number into a String field
     * as its digits, so 1535702400000 becomes "1535702400000" and callers must parse it
     * themselves.
     */
    @SerializedName("rpds")
    private String rpds;
    /**
     * Read the same way as rpds, so comparing the two needs both parsed first, because string
     * order differs from numeric order when lengths differ.
     */
    @SerializedName("rped")
    private String rped;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    public String getRpds() {
        return rpds;
    }

    public void setRpds(String rpds) {
        this.rpds = rpds;
    }

    public String getRped() {
        return rped;
    }

    public void setRped(String rped) {
        this.rped = rped;
    }

    public static class RpbdBean {
        /**
         * canSelectGift : false
         * cartPrice : 200000
         * hasRuleDesc :
         * itemTitle : xxxx
         * nextRuleDesc : xxxx减yy
         * ruleDesc : xxxx减yy
         */

        @SerializedName("canSelectGift")
        private boolean canSelectGift;
        /**
         * A long, so values past the int limit of 2147483647 still fit; the sample 200000 fits
         * either way.
         */
        @SerializedName("cartPrice")
        private long cartPrice;
        /**
         * The sample gives an empty string here, so callers should test for empty as well as null.
         */
        @SerializedName("hasRuleDesc")
        private String hasRuleDesc;
        @SerializedName("itemTitle")
        private String itemTitle;
        @SerializedName("nextRuleDesc")
        private String nextRuleDesc;
        @SerializedName("ruleDesc")
        private String ruleDesc;
        /**
         * itemId, ruleId and giveType are absent from the sample; when the JSON omits them these
         * primitives stay 0, which looks the same as a real 0.
         */
        @SerializedName("itemId")
        private long itemId;
        @SerializedName("ruleId")
        private long ruleId;
        @SerializedName("giveType")
        private int giveType;

        /**
         * A primitive, so a missing canSelectGift reads as false.
         */
        public boolean isCanSelectGift() {
            return canSelectGift;
        }

        public void setCanSelectGift(boolean canSelectGift) {
            this.canSelectGift = canSelectGift;
        }

        public long getCartPrice() {
            return cartPrice;
        }

        public void setCartPrice(long cartPrice) {
            this.cartPrice = cartPrice;
        }

        public String getHasRuleDesc() {
            return hasRuleDesc;
        }

        public void setHasRuleDesc(String hasRuleDesc) {
            this.hasRuleDesc = hasRuleDesc;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public String getNextRuleDesc() {
            return nextRuleDesc;
        }

        public void setNextRuleDesc(String nextRuleDesc) {
            this.nextRuleDesc = nextRuleDesc;
        }

        public String getRuleDesc() {
            return ruleDesc;
        }

        public void setRuleDesc(String ruleDesc) {
            this.ruleDesc = ruleDesc;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public long getRuleId() {
            return ruleId;
        }

        public void setRuleId(long ruleId) {
            this.ruleId = ruleId;
        }

        public int getGiveType() {
            return giveType;
        }

        public void setGiveType(int giveType) {
            this.giveType = giveType;
        }
    }
}
