/*
 * Holds how long a product stays valid, as one of two time types plus a duration and a start and
 * an end time, mapped to JSON by Gson under the @SerializedName keys. The class only stores these
 * numbers. It never checks that the filled fields match the chosen type or that the start comes
 * before the end.
 */
package com.lorrorex.im.model.product;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 时效设置
 */
public class LXIMExpiry {

    /**
     * Defaults to 0 when the key is absent, which is neither REGULAR_TIME (1) nor RELATIVE_TIME
     * (2).
     */
    @EffectiveTimeType
    @SerializedName("effectiveTimeType")
    private int effectiveTimeType;

    @SerializedName("effectiveDuration")
    private long effectiveDuration;

    @SerializedName("effectiveStartTime")
    private long effectiveStartTime;

    @SerializedName("effectiveEndTime")
    private long effectiveEndTime;

    @EffectiveTimeType
    public int getEffectiveTimeType() {
        return effectiveTimeType;
    }

    public void setEffectiveTimeType(@EffectiveTimeType int effectiveTimeType) {
        this.effectiveTimeType = effectiveTimeType;
    }

    public long getEffectiveDuration() {
        return effectiveDuration;
    }

    public void setEffectiveDuration(long effectiveDuration) {
        this.effectiveDuration = effectiveDuration;
    }

    public long getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public void setEffectiveStartTime(long effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    public long getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public void setEffectiveEndTime(long effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    /** 时间类型 */
    @Retention(RetentionPolicy.CLASS)
    public @interface EffectiveTimeType {
        /** 常规时间 */
        int REGULAR_TIME = 1;
        /** 相对时间 */
        int RELATIVE_TIME = 2;
    }

}
