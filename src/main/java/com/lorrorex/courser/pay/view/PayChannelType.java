package com.lorrorex.courser.pay.view;

/**
 * 支付渠道
 */
public enum PayChannelType {
    /**
     * 支付宝
     */
    AliPay,
    /**
     * 微信支付
     */
    WxPay,
    /**
     * QQ钱包
     */
    QQWallet,
    /**
     * 京东支付
     */
    JdPay,
    /**
     * 家长代付（扫码）
     */
    ParentPay
}
