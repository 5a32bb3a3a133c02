/*
 * Holds the outcome of a payment attempt: three static build overloads each fill a different
 * subset of the private fields, and getters expose them with no setters. Unlike the sibling events
 * it does not extend EventBase, so it has no eventKey, and receivers must match on the type and
 * the fields. Any field an overload does not set stays null, so getters may return null depending
 * on which overload created the event.
 */
package com.lorrorex.courser.eventbus.pay;

import com.lorrorex.courser.pay.view.PayChannelType;
import com.lorrorex.courser.pay.view.PayResultData;
import com.lorrorex.courser.pay.view.PayResultType;

/**
 * 支付返回
 */

public class OnPayResponseEvent {

    /**
     * 支付结果数据
     */
    private PayResultData resultData;
    /**
     * 支付结果
     */
    private PayResultType resultType;
    /**
     * 支付渠道
     */
    private PayChannelType payType;
    /**
     * 支付id
     */
    private String payID;
    /**
     * 支付过程出现异常时，错误信息
     */
    private String resultInfo;

    /**
     * The only overload that sets resultData; resultInfo stays null.
     */
    public static OnPayResponseEvent build(PayResultData resultData, PayResultType resultType, PayChannelType payType, String
            payID) {
        OnPayResponseEvent event = new OnPayResponseEvent();
        event.resultData = resultData;
        event.resultType = resultType;
        event.payType = payType;
        event.payID = payID;
        return event;
    }

    /**
     * Minimal overload: resultData, payID and resultInfo all stay null.
     */
    public static OnPayResponseEvent build(PayResultType resultType, PayChannelType payType) {
        OnPayResponseEvent event = new OnPayResponseEvent();
        event.resultType = resultType;
        event.payType = payType;
        return event;
    }

    /**
     * Sets resultInfo and payID but leaves resultData null.
     */
    public static OnPayResponseEvent build(PayResultType resultType, PayChannelType payType, String resultInfo, String
            payID) {
        OnPayResponseEvent event = new OnPayResponseEvent();
        event.resultType = resultType;
        event.payType = payType;
        event.resultInfo = resultInfo;
        event.payID = payID;
        return event;
    }


    public PayResultData getResultData() {
        return resultData;
    }

    public PayResultType getResultType() {
        return resultType;
    }

    public PayChannelType getPayType() {
        return payType;
    }

    public String getPayID() {
        return payID;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
