/*
 * Holds seven payment fields as public strings that callers set and read directly; any field left
 * unset is null.
 */
package com.lorrorex.courser.pay.view.wxpay;

import com.lorrorex.courser.pay.view.PayRequest;

/**
 * 微信支付参数（服务端下单返回）
 */
public class WxPayParams extends PayRequest {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
