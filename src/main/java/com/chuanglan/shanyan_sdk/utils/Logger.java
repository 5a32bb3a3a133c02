/*
 * Only Log.d is used, so an enabled message goes out at DEBUG level under the same tag it was
 * checked with.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.util.Log;

/**
 * Debug log of the login flow. The messages can hold operator responses, so they are written only
 * when debug logging is on for the tag (adb shell setprop log.tag.&lt;tag&gt; DEBUG).
 */
public class Logger {

    public static void debug(String tag, String msg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }
}
