/*
 * Carries one coupon record: its identity and owner, status and validity window, template and
 * type, value and limits, issue counts, display text and artwork, plus two client-side selection
 * flags. Every field is private and reached only through a matching getter and setter pair, with
 * no logic beyond plain assignment. It implements Serializable, so instances can be written with
 * Java serialization, and Coupon.DataBean holds them in its coupon list.
 */
package com.lorrorex.courser.bean.pay;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes it, and a stream written by the earlier shape will then
 * fail to read back.
 */
public class CouponBean implements Serializable {
    /**
     * Identifiers are split by type: couponId and templateId are numeric, while userId,
     * couponNumber and activityId are strings, so comparing the strings needs equals rather than
     * ==.
     */
    private long couponId;
    private String userId;
    private String couponNumber;
    private String couponPassword;
    /**
     * couponStatus, couponType, templateStatus and stage are free strings; nothing in this class
     * restricts them to a fixed set of values.
     */
    private String couponStatus;
    /**
     * The validity window is stored as two raw long values; no unit or time zone is applied here,
     * and an unset value reads as zero.
     */
    private long couponEnableTime;
    private long couponDisableTime;
    private long couponFixDuration;
    private long templateId;
    private String couponType;
    private String couponName;
    /**
     * Face value, use limit, discount and maximum discount are plain longs with no checks, so a
     * negative or inconsistent combination passes through unchanged.
     */
    private long couponFaceValue;
    private long useLimit;
    private long couponDiscount;
    private long discountMaxAmount;
    /**
     * Circulation and received count are independent fields; nothing keeps the received count at
     * or below the circulation.
     */
    private long couponCirculation;
    private long couponReceivedCount;
    private String couponInstruction;
    private String templateStatus;
    private String stage;
    private String activityId;

    private String attractProperty;
    private String backgroundUrl;
    /**
     * 是否被选择
     */
    private boolean isSelected;
    /**
     * 是否可以被选择
     */
    private boolean isCanSelected;

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public String getCouponPassword() {
        return couponPassword;
    }

    public void setCouponPassword(String couponPassword) {
        this.couponPassword = couponPassword;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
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

    public long getCouponFixDuration() {
        return couponFixDuration;
    }

    public void setCouponFixDuration(long couponFixDuration) {
        this.couponFixDuration = couponFixDuration;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public long getCouponFaceValue() {
        return couponFaceValue;
    }

    public void setCouponFaceValue(long couponFaceValue) {
        this.couponFaceValue = couponFaceValue;
    }

    public long getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(long useLimit) {
        this.useLimit = useLimit;
    }

    public long getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(long couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public long getDiscountMaxAmount() {
        return discountMaxAmount;
    }

    public void setDiscountMaxAmount(long discountMaxAmount) {
        this.discountMaxAmount = discountMaxAmount;
    }

    public long getCouponCirculation() {
        return couponCirculation;
    }

    public void setCouponCirculation(long couponCirculation) {
        this.couponCirculation = couponCirculation;
    }

    public long getCouponReceivedCount() {
        return couponReceivedCount;
    }

    public void setCouponReceivedCount(long couponReceivedCount) {
        this.couponReceivedCount = couponReceivedCount;
    }

    public String getCouponInstruction() {
        return couponInstruction;
    }

    public void setCouponInstruction(String couponInstruction) {
        this.couponInstruction = couponInstruction;
    }

    public String getTemplateStatus() {
        return templateStatus;
    }

    public void setTemplateStatus(String templateStatus) {
        this.templateStatus = templateStatus;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getAttractProperty() {
        return attractProperty;
    }

    public void setAttractProperty(String attractProperty) {
        this.attractProperty = attractProperty;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    /**
     * The getter and setter drop the is prefix of the field, so isSelected() and
     * setSelected(boolean) read and write isSelected, and JavaBeans introspection names the
     * property selected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Likewise isCanSelected() and setCanSelected(boolean) map to the field isCanSelected; both
     * selection flags start as false.
     */
    public boolean isCanSelected() {
        return isCanSelected;
    }

    public void setCanSelected(boolean canSelected) {
        isCanSelected = canSelected;
    }
}
