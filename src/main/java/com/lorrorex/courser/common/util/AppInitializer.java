/*
 * Starts the services that must wait for the privacy agreement: push, and the sensitive-word list.
 * The scope picks one of them or both, and All runs push first and then the word list. The word
 * list loads only when the current process is the main one, so other processes of the app skip it.
 */
package com.lorrorex.courser.common.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.courser.CourserApplication;

/**
 * 用户同意隐私协议后才初始化的服务: 极光推送和敏感词库.
 * CourserApplication runs it on every later start, SplashActivity right after the first agreement.
 */
public class AppInitializer {

    public enum InitScope {
        All,
        Push,
        SensitiveWords
    }

    public static void init(InitScope scope, Context context) {
        // Uses the application context when there is one, so an activity passed in is not the
        // context that push is initialized with.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (scope == InitScope.All || scope == InitScope.Push) {
            //极光推送初始化
            JPushInterface.setDebugMode(AppConfig.logEnabled);
            JPushInterface.init(appContext);
        }
        if (scope == InitScope.All || scope == InitScope.SensitiveWords) {
            // 敏感词库只在主进程加载.
            String processName = CourserApplication.getCurrentProcessName(appContext);
            if (appContext.getApplicationInfo().packageName.equals(processName)
                    || "com.lorrorex.courser".equals(processName)) {
                SensitiveWordFilter.getInstance().init();
            }
        }
    }
}
