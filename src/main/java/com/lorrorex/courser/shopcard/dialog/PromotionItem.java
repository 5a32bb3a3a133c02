package com.lorrorex.courser.shopcard.dialog;


/**
 * Data holder for one promotion row. The dialog writes state, selected, remainingStart and
 * remainingEnd at runtime.
 */
public class PromotionItem {

    public long promotionId;
    public String title;
    public long discountId;

    public String description;
    public String price;

    public String startText;
    public String endText;

    public int startTimeType;
    public int endTimeType;
    public long expireTime;
    public long createTime;

    public long startTime;
    public long endTime;

    /**
     * Further fields of the server's item: product, raw price (fen), label, response time
     * (the server time, tsrp), type text and rule id.
     */
    public long productId;
    public long priceFen;
    public String showLabel;
    public long responseTime;
    public String promotionTypeDesc;
    public long ruleId;

    public long remainingStart;
    public long remainingEnd;

    public boolean available = true;
    /**
     * Stays 0 until the dialog sets 1 (not started) or 2 (started).
     */
    public int state = 0;
    public boolean selected;

    /**
     * Type 1 means the time is shown. Any other value hides it.
     */
    public boolean hasStartTime() {
        return startTimeType == 1;
    }

    public boolean hasEndTime() {
        return endTimeType == 1;
    }

}
