/*
 * Holds the renewal and reservation state of a plan: flags, expected and renewal time ranges, plan
 * id and name, texts, and a phase string whose values ReservePhase lists.
 */
package com.lorrorex.courser.bean.product;

import android.support.annotation.StringDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: 续报信息
 */

public class RenewalPlanInfo implements Serializable {
    public boolean isRenewal;//是否是续报
    public boolean isReserved;//是否预约过
    public long expectedStartTime;//预计开课时间
    public long expectedEndTime;//预计结课时间
    public long planId;//预约计划Id
    public String planName;//预约计划名称
    public String expectedDesc;//预计开课描述
    public String buttonTip;//按钮提示语
    /**
     * Plain String without the ReservePhase annotation, so lint does not restrict it; compare it
     * with equals against the ReservePhase constants.
     */
    public String renewalPhase;//续报阶段
    public long renewalStartTime;//续报开始时间
    public long renewalEndTime;//续报结束时间

    @Retention(RetentionPolicy.CLASS)
    @StringDef({ReservePhase.RESERVENOTSTART, ReservePhase.RESERVING, ReservePhase.RENEWALEND, ReservePhase.RENEWING})
    public @interface ReservePhase {

        String RESERVENOTSTART = "reserveNotStart";//预约未开始
        String RESERVING = "reserving";//预约中
        String RENEWALEND = "renewalEnd";//续报结束
        String RENEWING = "renewing";//续报中
    }
}
