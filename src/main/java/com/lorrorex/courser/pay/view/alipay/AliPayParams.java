/*
 * Carries the signed order string that AliPayProcessor hands to the Alipay SDK; setToken and
 * setOrderInfo set the same field.
 */
package com.lorrorex.courser.pay.view.alipay;

import com.lorrorex.courser.pay.view.PayRequest;

/**
 * 支付宝支付参数：服务端签好的订单串。
 */
public class AliPayParams extends PayRequest {

    /**
     * Null until one of the setters is called; it is passed on unchanged.
     */
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * The token the server returns is the signed order string.
     */
    public void setToken(String token) {
        setOrderInfo(token);
    }
}
