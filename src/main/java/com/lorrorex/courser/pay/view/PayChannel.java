/*
 * The interface every payment channel implements. Callers check isSupported and isAppInstalled,
 * then call startPay (or pay, which just forwards to it) with that channel's own PayRequest
 * subclass. The result arrives later as an event, not as a return value.
 */
package com.lorrorex.courser.pay.view;

/**
 * 支付通道：一个第三方支付方式（微信、支付宝、QQ钱包、京东支付）。
 * The result of a payment comes back as an OnPayResponseEvent.
 */
public interface PayChannel {

    /**
     * Whether this device can pay through the channel.
     */
    boolean isSupported();

    /**
     * Whether the channel's own app is installed.
     */
    boolean isAppInstalled();

    /**
     * Starts the payment with the channel's params (WxPayParams, AliPayParams, QQPayParams,
     * JdPayParams).
     */
    void startPay(PayRequest payRequest);

    String getChannelName();

    /**
     * The same as startPay.
     */
    default void pay(PayRequest payRequest) {
        startPay(payRequest);
    }
}
