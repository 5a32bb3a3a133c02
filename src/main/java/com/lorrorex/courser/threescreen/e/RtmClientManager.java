/*
 * Creates the app's Agora RtmClient and passes its callbacks on to any number of registered
 * RtmClientListener objects, so several screens can share one client. Peer messages that arrive
 * while no listener is registered go to a MessageCache, where callers fetch or drop them by user
 * id; they are not replayed to listeners added later. It also owns one SendMessageOptions object
 * shared by every caller of getSendOptions. init must run before getClient, getSendOptions or the
 * offline-messaging methods return usable values.
 */
package com.lorrorex.courser.threescreen.e;

import android.content.Context;
import android.util.Log;

import com.lorrorex.courser.R;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * RTM管理类
 *
 */
public class RtmClientManager {
    private static  final String logTag = "a";
    private Context context;
    private RtmClient client;

    private SendMessageOptions sendOptions;
    /**
     * Copy-on-write, so each dispatch loop iterates over a snapshot and listeners added or removed
     * during a callback do not disturb the current delivery.
     */
    private List<RtmClientListener> listeners = new CopyOnWriteArrayList<>();

    private MessageCache messageCache = new MessageCache();

    public RtmClientManager(Context context) {
        this.context = context;
    }

    /**
     * 初始化
     */
    public void init() {
        try {
            // The app id comes from string resources. This anonymous listener is the only one the
            // SDK is given, and it forwards events to the registered listeners.
            client = RtmClient.createInstance(context, context.getString(R.string.agora_appId), new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(final int state, final int reason) {
                    for (RtmClientListener listener : listeners) {
                        listener.onConnectionStateChanged(state, reason);
                    }
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                    // 没有监听者时先缓存消息
                    if (listeners.isEmpty()) {
                        messageCache.addMessage(rtmMessage, peerId);
                    } else {
                        for (RtmClientListener listener : listeners) {
                            listener.onMessageReceived(rtmMessage, peerId);
                        }
                    }
                }

                // Token expiry and peer online status are not forwarded to the registered
                // listeners.
                @Override
                public void onTokenExpired() {
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

                }

            });
        } catch (Exception e) {
            Log.e(logTag, Log.getStackTraceString(e));
            // A failed creation is rethrown unchecked with its stack trace, so the app stops
            // instead of running with a null client.
            throw new RuntimeException("NEED TO check rtm sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        // Created only after the client exists, so before init the offline-messaging methods and
        // getSendOptions have no options object.
        sendOptions = new SendMessageOptions();
    }

    /**
     * 获取Rtm Client
     */
    public RtmClient getClient() {
        return client;
    }

    public void addListener(RtmClientListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RtmClientListener listener) {
        listeners.remove(listener);
    }

    public void setOfflineMessaging(boolean state) {
        // Changes the shared options object, so the setting applies to every later peer send that
        // uses getSendOptions.
        sendOptions.enableOfflineMessaging = state;
    }

    public boolean isOfflineMessaging() {
        return sendOptions.enableOfflineMessaging;
    }

    public SendMessageOptions getSendOptions() {
        return sendOptions;
    }

    public List<RtmMessage> getOfflineMessages(String uid) {
        return messageCache.getMessages(uid);
    }

    public void removeOfflineMessages(String uid) {
        messageCache.removeMessages(uid);
    }

}
