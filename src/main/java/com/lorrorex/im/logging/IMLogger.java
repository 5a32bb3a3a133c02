/*
 * Static logging switch: each level method forwards to android.util.Log under one fixed tag, but
 * only while logging is enabled.
 */
package com.lorrorex.im.logging;

import android.util.Log;

public class IMLogger {

    /**
     * Shared by all callers and false by default, so nothing is logged until setEnabled(true) is
     * called.
     */
    private static boolean enabled;

    private static final String TAG = "LorrorexIMClient";

    public static void info(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void verbose(String message) {
        if (enabled) {
            Log.v(TAG, message);
        }
    }

    public static void debug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void warn(String message) {
        if (enabled) {
            Log.w(TAG, message);
        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

    public static void setEnabled(boolean enabled) {
        IMLogger.enabled = enabled;
    }
}
