/*
 * Static access to the application's shared WeChat API. Each call reads it fresh from
 * CourserApplication.getWxApi() and treats a missing api as "not installed" or "not handled".
 */
package com.lorrorex.courser.wxapi;

import android.content.Intent;

import com.lorrorex.courser.CourserApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信: whether WeChat is installed, asked through the app's registered WeChat api (false before
 * the api is set up), and the answers WeChat brings back to the callback pages.
 */
public class WXApiHelper {

    public static boolean isInstalled() {
        IWXAPI api = CourserApplication.getWxApi();
        return api != null && api.isWXAppInstalled();
    }

    /**
     * The same answer as isInstalled, under a second name.
     */
    public static boolean isWeChatInstalled() {
        return isInstalled();
    }

    /**
     * Hands an intent WeChat started a callback page with to the api; false when there is no api
     * or the intent holds no answer.
     */
    public static boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        IWXAPI api = CourserApplication.getWxApi();
        // The checks run in order, so api.handleIntent is only reached with a non-null api and
        // intent, and its own result then decides.
        return api != null && intent != null && api.handleIntent(intent, handler);
    }
}
