/*
 * Wraps android.util.Log so that a message is printed only when isDebug is true and both the tag
 * and the message are non-empty. Long messages are split into consecutive chunks so each piece
 * stays under a per-call length. The five methods share this exact logic and differ only in the
 * Log level they call.
 */
package com.lorrorex.base.util;

import android.text.TextUtils;
import android.util.Log;

import com.lorrorex.base.api.AppConfig;

public class MyLogger {
    /**
     * The value is copied from AppConfig.logEnabled once, when the class is initialized. Because
     * the field is public and not final, other code can switch logging on or off later.
     */
    public static boolean isDebug = AppConfig.logEnabled;

    public static void e(String tag, String msg) {
        if (isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            // Chunk length is 2001 minus the tag length. With tag "ImageUtils" (10 characters),
            // each chunk is 1991 characters, so a 5000-character message prints as 1991, 1991 and
            // 1018. The split counts characters only, so it can break mid-word.
            int segmentSize = 2001 - tag.length();//去除标签的长度
            while (msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                Log.e(tag, logContent);
            }
            // The remainder, at most segmentSize long, is printed last. A message exactly
            // segmentSize long skips the loop and prints once.
            Log.e(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            int segmentSize = 2001 - tag.length();//去除标签的长度
            while (msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                Log.w(tag, logContent);
            }
            Log.w(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            int segmentSize = 2001 - tag.length();//去除标签的长度
            while (msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                Log.i(tag, logContent);
            }
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            int segmentSize = 2001 - tag.length();//去除标签的长度
            while (msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                Log.d(tag, logContent);
            }
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            int segmentSize = 2001 - tag.length();//去除标签的长度
            while (msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                Log.v(tag, logContent);
            }
            Log.v(tag, msg);
        }
    }
}
