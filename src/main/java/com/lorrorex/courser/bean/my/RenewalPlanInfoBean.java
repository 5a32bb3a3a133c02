/*
 * Holds a renewal plan's state: a primitive bought flag, boxed renewal and reserved flags, a phase
 * string, a plan id and name, an expected description, and expected and renewal start and end
 * times as boxed Longs. Fields are private and reached through plain getters and setters.
 * AppointmentStageType groups four string constants, and nothing here checks that renewalPhase
 * holds one of them.
 */
package com.lorrorex.courser.bean.my;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RenewalPlanInfoBean {
    private boolean isBought;
    /**
     * Boxed, so it is null until set; unboxing it without a check throws NullPointerException.
     */
    private Boolean isRenewal;
    /**
     * Starts as false rather than null, unlike isRenewal, so getReserved returns false until set.
     * It can still become null through setReserved(null).
     */
    private Boolean isReserved =false;
    private String renewalPhase;
    private Long planId;
    private String planName;
    private String expectedDesc;
    /**
     * These boxed Longs, like planId, are null until set, so compare or unbox them only after a
     * null check.
     */
    private Long expectedStartTime;
    private Long expectedEndTime;
    private Long renewalStartTime;
    private Long renewalEndTime;

    public boolean isBought() {
        return isBought;
    }

    public void setBought(boolean bought) {
        isBought = bought;
    }

    public Boolean getRenewal() {
        return isRenewal;
    }

    public void setRenewal(Boolean renewal) {
        isRenewal = renewal;
    }

    public Boolean getReserved() {
        return isReserved;
    }

    public void setReserved(Boolean reserved) {
        isReserved = reserved;
    }

    public String getRenewalPhase() {
        return renewalPhase;
    }

    public void setRenewalPhase(String renewalPhase) {
        this.renewalPhase = renewalPhase;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getExpectedDesc() {
        return expectedDesc;
    }

    public void setExpectedDesc(String expectedDesc) {
        this.expectedDesc = expectedDesc;
    }

    public Long getExpectedStartTime() {
        return expectedStartTime;
    }

    public void setExpectedStartTime(Long expectedStartTime) {
        this.expectedStartTime = expectedStartTime;
    }

    public Long getExpectedEndTime() {
        return expectedEndTime;
    }

    public void setExpectedEndTime(Long expectedEndTime) {
        this.expectedEndTime = expectedEndTime;
    }

    public Long getRenewalStartTime() {
        return renewalStartTime;
    }

    public void setRenewalStartTime(Long renewalStartTime) {
        this.renewalStartTime = renewalStartTime;
    }

    public Long getRenewalEndTime() {
        return renewalEndTime;
    }

    public void setRenewalEndTime(Long renewalEndTime) {
        this.renewalEndTime = renewalEndTime;
    }

    /**
     * CLASS retention keeps the annotation in class files but not at runtime. The constants inside
     * are implicitly public static final Strings and can be used as plain values.
     */
    @Retention(value = RetentionPolicy.CLASS)
    public @interface AppointmentStageType {
        String RESERVENOTSTART = "reserveNotStart";
        String RESERVING = "reserving";
        String RENEWING = "renewing";
        String RENEWALEND = "renewalEnd";
    }
}
