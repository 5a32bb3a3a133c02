/*
 * getDeviceId caches the id in a volatile static field with double-checked locking, so preferences
 * and settings are read at most once per process; loadOrCreate returns a saved id first and only
 * otherwise derives and saves a new one.
 */
package com.lorrorex.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Makes one stable id for this install. The id is a UUID built from ANDROID_ID, or a random UUID
 * when ANDROID_ID is missing or the known shared value; it is kept in shared preferences so later
 * calls return the same text.
 */
public class DeviceIdFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * 部分早期设备共用的ANDROID_ID，不能区分设备
     */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private static volatile String deviceId;

    public static String getDeviceId(Context context) {
        if (deviceId == null) {
            synchronized (DeviceIdFactory.class) {
                if (deviceId == null) {
                    // Uses the application context when there is one, otherwise the given context.
                    deviceId = loadOrCreate(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return deviceId;
    }

    private static String loadOrCreate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String saved = prefs.getString(PREFS_DEVICE_ID, null);
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid;
        if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
            // The same ANDROID_ID always gives the same UUID text, so a lost preference yields the
            // same id again; the random branch gives a new one.
            uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
        } else {
            uuid = UUID.randomUUID();
        }
        String id = uuid.toString();
        // apply writes in the background; the id is returned without waiting.
        prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        return id;
    }
}
