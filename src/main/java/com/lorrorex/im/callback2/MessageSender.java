package com.lorrorex.im.callback2;

import com.lorrorex.im.common.DeviceType;
import com.lorrorex.im.msg.LXGifMessage;
import com.lorrorex.im.msg.LXGiftMessage;
import com.lorrorex.im.msg.LXJoinChatRoomMessage;
import com.lorrorex.im.msg.LXMessage;
import com.lorrorex.im.msg.LXQuitChatRoomMessage;
import com.lorrorex.im.msg.LXTextMessage;

public interface MessageSender {

    <T extends LXMessage<?>> void sendMessage(T message, SendCallback<T> callback);

    /**
     * Joining and quitting have dedicated methods with callbacks typed to their own message
     * classes, so no cast is needed.
     */
    void sendJoinChatRoom(LXJoinChatRoomMessage message, SendCallback<LXJoinChatRoomMessage> callback);

    /**
     * The callback type is fixed to LXQuitChatRoomMessage.
     */
    void sendQuitChatRoom(LXQuitChatRoomMessage message, SendCallback<LXQuitChatRoomMessage> callback);

    /**
     * @see {@link #sendMessage(LXMessage, SendCallback)}
     * Send a text message
     *
     * @param message   the text message you want to send
     * @param callback  callback to set send states
     */
    @Deprecated
    void sendTextMessage(LXTextMessage message, SendCallback callback);

    /**
     * @see {@link #sendMessage(LXMessage, SendCallback)}
     *
     * Send a gift message
     *
     * @param message   the gift message you want to send
     * @param callback  callback to set send states
     */
    @Deprecated
    void sendGiftMessage(LXGiftMessage message, SendCallback callback);

    /**
     * @see {@link #sendMessage(LXMessage, SendCallback)}

     * Send a gif message
     *
     * @param message   the gif message you want to send
     * @param callback  callback to set send states
     */
    @Deprecated
    void sendGifMessage(LXGifMessage message, SendCallback<LXGifMessage> callback);

    /**
     * Cancel a send to be sent
     *
     * @param id    id of the send you want to cancel
     */
    void cancelSend(String id);

    void setDeviceType(@DeviceType int deviceType);

    /**
     * Parameterized by the message class, so handlers receive the message without a cast.
     * onError also carries a code and text.
     */
    interface SendCallback<T extends LXMessage<?>> {
        void onSuccess(T message);
        void onError(T message, int code, String msg);
        void onAttached(T message);
    }

}
