/*
 * Declares the chat client's contract: setup with an application context and key, connecting,
 * subscribing with a user token, then querying rooms, user info and message history, and logging
 * out. Every method returns void, so each result or change reaches the caller through a listener
 * or callback argument rather than a return value.
 */
package com.lorrorex.im.callback2;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lorrorex.im.callback.ConnectionListener;
import com.lorrorex.im.callback.ConnectionListener2;
import com.lorrorex.im.callback.MessageFilter;
import com.lorrorex.im.callback.MessageListener;
import com.lorrorex.im.listener.ImMessageListener;
import com.lorrorex.im.listener.ImStatusListener;

public interface ChatClient {
    void init(Context applicationContext, String appKey);

    void connect();

    void subscribe(String userToken, ConnectionListener2 connectionListener);


    void addMessageFilter(MessageFilter filter);

    /**
     * The one listener that hears incoming messages; addMessageFilter sets the same one.
     */
    void setMessageListener(ImMessageListener listener);

    /**
     * Takes a conversation, a starting timestamp, an upper bound on the count and an order; the
     * loaded messages reach messageListener, not a return value.
     */
    void loadMessages(String conversationId, long startTimestamp, int maxCount,
                      SortOrder sortOrder, MessageListener messageListener);

    void queryRooms(String appSystemId, int page, ConnectionListener2 connectionListener);

    void queryUserInfo(String userId, ResultCallback2 connectionListener);

    // 加入房间
    void joinChatRoom2(String userToken);

    void addConnectionListener(@Nullable ConnectionListener connectionListener);

    /**
     * The one listener that hears connection changes; addConnectionListener sets the same one.
     */
    void setStatusListener(@Nullable ImStatusListener statusListener);

    /**
     * TIMESTAMP_DESC puts later timestamps first; TIMESTAMP_ASC puts earlier ones first.
     */
    enum SortOrder {
        TIMESTAMP_DESC,
        TIMESTAMP_ASC,
    }

    void logout();

    /**
     * Three outcome hooks: onSuccess carries no value, onError carries a numeric code and text,
     * and onData delivers a string result.
     */
    interface ResultCallback2 {
        void onSuccess();

        void onError(int code, String msg);

        void onData(String s);
    }
}
