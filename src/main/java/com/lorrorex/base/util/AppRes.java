/*
 * Each helper forwards to the application context's Resources or to ContextCompat; nothing is
 * cached, so every call looks the context up again.
 */
package com.lorrorex.base.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.lorrorex.base.BaseApplication;

/**
 * Reads resources through the application context, so callers need no Context of their own.
 * Every call goes to BaseApplication.getContext(), which must be set before the first use.
 */
public class AppRes {

    private static Resources getResources() {
        return BaseApplication.getContext().getResources();
    }

    /**
     * 颜色值（ARGB），不是资源id
     */
    public static int getColor(@ColorRes int colorId) {
        // ContextCompat picks the color lookup that fits the running API level.
        return ContextCompat.getColor(BaseApplication.getContext(), colorId);
    }

    /**
     * ContextCompat handles the API-level differences in loading drawables.
     */
    public static Drawable getDrawable(@DrawableRes int drawableId) {
        return ContextCompat.getDrawable(BaseApplication.getContext(), drawableId);
    }

    public static String getString(@StringRes int stringId) {
        return getResources().getString(stringId);
    }

    /**
     * 尺寸，单位px
     */
    public static float getDimension(@DimenRes int dimenId) {
        // Unrounded: 10dp at density 2.75 gives 27.5.
        return getResources().getDimension(dimenId);
    }

    public static int getDimensionPixelOffset(@DimenRes int dimenId) {
        // Truncates: the same 27.5 gives 27.
        return getResources().getDimensionPixelOffset(dimenId);
    }

    public static int getDimensionPixelSize(@DimenRes int dimenId) {
        // Rounds, and a nonzero size never becomes 0: the same 27.5 gives 28.
        return getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * 当前配置，例如屏幕方向
     */
    public static Configuration getConfiguration() {
        return getResources().getConfiguration();
    }
}
