package com.lorrorex.courser.bean.shopcard;

public class ShopCardActivityInfo {
    public String activityName;//活动标题说明	string
    public String activityType;//活动类型	string
    public long ruleId;//规则id	long
    public long activityId;//活动id	long
    public String activityStatus;//活动状态	string
    public String activityMatch;//活动规则	string
    public boolean selectGift;//是否选择赠品	boolean
    public long activityTotalDiscounts;//活动优惠的总钱数	long
    public String headerActivityType;                // 顶部活动类型
    public boolean canUseCoupon;                     //是否能够使用优惠券 默认不能使用优惠券
    public boolean isHighestLevel;
    public String activityTitle;
    /**
     * ShopCardProductListResult treats giveType 2 through 7 inclusive specially when choosing the
     * checked row and when showing activityMatch.
     */
    public int giveType;//赠送类型
}
