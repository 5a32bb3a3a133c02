/*
 * Status bar helpers: the bar's height in pixels, a see-through bar the page draws under, the
 * colour of the bar's icons, and checks for MIUI and Flyme. setLightMode first makes the bar
 * see-through and then sets the icon colour, so the order of those calls matters.
 */
package com.lorrorex.courser.my.credit.utils.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 状态栏工具: the status bar height, a see-through status bar that the page draws under, the
 * colour of its icons (dark on a light page, white on a dark one) and the ROM checks that the
 * icon colour needs before API 23.
 */
public class StatusBarUtils {

    /**
     * @return 状态栏的高度 (px), 0 when the system has none
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier gives 0 when the system has no such dimension, so the check falls back to
        // 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Makes the status bar see-through, so the page (a camera preview, a header image) shows
     * under it.
     */
    public static void setStatusBar(Activity activity) {
        // Below KitKat nothing is changed and the bar keeps its colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setTranslucentStatus(activity);
        }
    }

    /**
     * See-through status bar with dark icons (lightMode true, for a light page) or white ones.
     */
    public static void setLightMode(Activity activity, boolean lightMode) {
        setStatusBar(activity);
        StatusBarDarkThemeUtils.setStatusBarDarkMode(activity, lightMode);
    }

    public static boolean isMiui() {
        // SystemProperties is reached by reflection; an empty value or a failed lookup both count
        // as not MIUI.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        String display = Build.DISPLAY;
        // A null DISPLAY counts as not Flyme; the check doesn't depend on case.
        return display != null && display.toLowerCase().contains("flyme");
    }

    /**
     * A system property, or null when it can't be read.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            // The static get is invoked with a null receiver, and any reflective failure lands in
            // the catch below.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
