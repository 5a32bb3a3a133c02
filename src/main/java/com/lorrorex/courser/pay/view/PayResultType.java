package com.lorrorex.courser.pay.view;

/**
 * 支付结果
 */
public enum PayResultType {
    /**
     * 支付成功
     */
    SUCCESS,
    /**
     * 支付失败
     */
    FAIL,
    /**
     * 用户取消
     */
    CANCEL,
    /**
     * 结果未知（渠道未返回结果）
     */
    UNKNOWN
}
