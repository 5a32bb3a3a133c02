// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which is not served (plain stand-in, no
// analytics service): each call is logged when debug mode is on, and nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static boolean debug;
    private static boolean activityDurationTrack = true;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void openActivityDurationTrack(boolean open) {
        // Here it only changes the log suffix; in Umeng, turning it off stops onResume and onPause
        // from timing activities, leaving pages to onPageStart and onPageEnd.
        activityDurationTrack = open;
    }

    public static void onResume(Context context) {
        log("onResume " + name(context));
    }

    public static void onPause(Context context) {
        log("onPause " + name(context));
    }

    public static void onPageStart(String pageName) {
        log("onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        log("onPageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("onEvent " + eventId + " " + label);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message + (activityDurationTrack ? "" : " (no activity duration)"));
        }
    }
}
