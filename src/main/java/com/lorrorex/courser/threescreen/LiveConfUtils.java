package com.lorrorex.courser.threescreen;

import android.text.TextUtils;

/**
 * 直播配置的解析工具.
 */
public class LiveConfUtils {

    /**
     * The Tencent live config sends the TRTC sdkAppId as a string. Returns it as an int, or 0 when
     * it is empty or not a number (TRTC then refuses to enter the room).
     */
    public static int parseSdkAppId(String sdkAppId) {
        if (TextUtils.isEmpty(sdkAppId)) {
            return 0;
        }
        try {
            return Integer.parseInt(sdkAppId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
