/*
 * Opens the app-private preferences file that holds the rtc settings.
 */
package com.lorrorex.courser.threescreen.rtc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * rtc 设置的本地存储 (pref_profile_index, pref_enable_stats).
 */
public class RtcPreferences {
    /**
     * Every call uses this name, so all callers read and write one shared file.
     */
    public static final String PREF_NAME = "rtc_preferences";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
