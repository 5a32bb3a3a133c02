package com.lorrorex.courser.pay.view;

import com.lorrorex.base.api.AppConfig;

/**
 * 支付配置
 */
public class PayConfig {

    /**
     * 微信支付 appId, the same one the WeChat share uses.
     */
    public static String wxAppId = AppConfig.mockEnabled ? AppConfig.WECHAT_APP_ID : AppConfig.WECHAT_APP_ID_ALT;
}
