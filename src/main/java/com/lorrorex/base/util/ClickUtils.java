/*
 * Keeps only the last accepted tap's id and time, so taps on A, B, A within a second all pass.
 */
package com.lorrorex.base.util;

import android.os.SystemClock;

/**
 * Drops repeated taps on the same view id within a short interval.
 */
public class ClickUtils {

    /**
     * 两次点击之间的最小间隔，毫秒
     */
    private static final long MIN_CLICK_INTERVAL = 1000;

    private static int lastClickId;
    private static long lastClickTime;

    /**
     * 防止重复点击
     *
     * @param viewId 被点击控件的id
     * @return true 本次点击有效；false 与上次同一控件的点击间隔太短，应忽略
     */
    public static synchronized boolean preventRepeatedClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        // A tap on another id always passes and starts a new interval.
        if (viewId == lastClickId && now - lastClickTime < MIN_CLICK_INTERVAL) {
            // Taps on one id at 0 and 700 ms: the second is dropped and not recorded, so a tap at
            // 1000 ms passes.
            return false;
        }
        lastClickId = viewId;
        lastClickTime = now;
        return true;
    }
}
