/*
 * One payment token entry with channel and token strings plus optional JdPayParams.
 */
package com.lorrorex.courser.bean.pay.order.pay;

public class PayTokenShow {
    /**
     * 返回中间态，string
     * 内部编码，表示客户端下单的方式，例如：AlipayApp,WxApp
     */
    public String shi;
    /**
     * 返回中间态，string
     * 包含来源渠道的编码
     */
    public String sid;
    /**
     * 返回中间态，char
     * token type
     */
    public String ptt;
    /**
     * 返回中间态，string
     * 具体的支付渠道
     */
    public String ptl;
    /**
     * 返回中间态，string
     * 间接交易返回的token
     */
    public String tok;

    public JdPayParams paramMap;

    /**
     * Static nested, so it can be built on its own; unlike ThirdPaySubmitData's JdPayParams it
     * also has appId.
     */
    public static class JdPayParams {
        public String appId;
        //京东APP
        public String signData;
        public String merchant;
        public String orderId;
    }
}
