// Stand-in for the Sobot customer-service SDK (com.sobot.chat.SobotApi), which is not served: a
// plain stand-in. initSobotSDK records the app key; startSobotChat opens no chat (there is no
// service here) and only keeps the last request so that a test can read it.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    private static String appKey;
    private static Information lastChat;

    public static void initSobotSDK(Context context, String appkey, String uid) {
        appKey = appkey;
    }

    public static void startSobotChat(Context context, Information info) {
        lastChat = info;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static Information getLastChat() {
        return lastChat;
    }
}
