/*
 * Singleton that turns each tag, tag-check, alias or mobile-number operation result into one log
 * line. The public handlers differ only in the label they pass to log(), and none of them reads
 * the Context.
 */
package com.lorrorex.courser.jpush;

import android.content.Context;

import com.lorrorex.base.util.MyLogger;

import cn.jpush.android.api.JPushMessage;

/**
 * 极光推送 标签/别名/手机号 操作结果: logs each result (an error code other than 0 is a failed operation).
 */
public class JPushResultHandler {
    private static final String TAG = "JPushResultHandler";
    /**
     * Created when the class is initialised, so getInstance() needs no locking.
     */
    private static final JPushResultHandler INSTANCE = new JPushResultHandler();

    private JPushResultHandler() {
    }

    public static JPushResultHandler getInstance() {
        return INSTANCE;
    }

    public void handleTagOperatorResult(Context context, JPushMessage message) {
        log("tags", message);
    }

    public void handleCheckTagOperatorResult(Context context, JPushMessage message) {
        log("check tag", message);
    }

    public void handleAliasOperatorResult(Context context, JPushMessage message) {
        log("alias", message);
    }

    public void handleMobileNumberOperatorResult(Context context, JPushMessage message) {
        log("mobile number", message);
    }

    /**
     * Three outcomes: a null message logs a warning with "no result"; error code 0 logs a debug
     * line such as "alias done: ..."; any other code logs a warning that includes that code.
     */
    private void log(String operation, JPushMessage message) {
        if (message == null) {
            MyLogger.w(TAG, operation + ": no result");
        } else if (message.getErrorCode() == 0) {
            MyLogger.d(TAG, operation + " done: " + message);
        } else {
            MyLogger.w(TAG, operation + " failed, errorCode=" + message.getErrorCode() + ": " + message);
        }
    }
}
