/*
 * Converts between dp and px and reads the screen size. Every call reads the display metrics of
 * the given context's resources, and nothing is cached.
 */
package com.lorrorex.base.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp/px conversion and display size, read from the context's display metrics.
 */
public class DisplayUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies dp by the metrics' density, and Math.round then rounds to the
        // nearest int, so 10 dp at density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * px 转 dp，四舍五入
     */
    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest int, so 45 px
        // at density 3 gives 15; the cast truncates toward zero.
        return (int) (px / density + 0.5f);
    }

    /**
     * dip 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds the same way as pxToDp but multiplies, so 10 dp at density 2.75 gives 27.5 + 0.5,
        // cast to 28.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 下拉刷新头部用的 dp 转 px
     */
    public static int DefHeaderdp2px(Context context, float dpValue) {
        // Delegates to dip2px, so the result and rounding are identical.
        return dip2px(context, dpValue);
    }

    /**
     * 屏幕宽度，px
     */
    public static int getDisplayPixelWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度，px
     */
    public static int getDisplayPixelHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
