package com.lorrorex.courser.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorrorex.base.helper.PreferenceManager;
import com.lorrorex.courser.main.view.WelcomeActivity;

/**
 * 页面跳转: 每个方法打开一个页面.
 */
public class ActivityNavigator {

    /**
     * Class name of the main screen. It is opened by name, so this class does not pull the whole
     * main screen into every screen that navigates.
     */
    public static final String MAIN_ACTIVITY = "com.lorrorex.courser.main.view.MainActivity";

    /**
     * 打开首页. 第一次启动时先打开引导页(WelcomeActivity), 引导页里再调用本方法进入首页.
     */
    public static void openMain(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof WelcomeActivity) && PreferenceManager.getInstance(context).isFirstLaunch()) {
            intent.setClass(context, WelcomeActivity.class);
        } else {
            intent.setClassName(context, MAIN_ACTIVITY);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
