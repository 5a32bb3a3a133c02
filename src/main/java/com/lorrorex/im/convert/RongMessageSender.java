/*
 * Sends LXMessage objects through the messaging SDK on behalf of the MessageSender interface. Each
 * typed send method funnels into send. send stamps the direction, a local send time, the current
 * source and a default device type on the message, converts it with MessageMapper and hands it to
 * the SDK. The SDK callbacks then copy the SDK's sent time and message id back onto the same
 * LXMessage before passing it to the caller. source and deviceType are instance state set by
 * cancelSend and setDeviceType, and they apply to later sends.
 */
package com.lorrorex.im.convert;

import com.lorrorex.im.callback2.MessageSender;
import com.lorrorex.im.model.LXMsgDirection;
import com.lorrorex.im.msg.LXGifMessage;
import com.lorrorex.im.msg.LXGiftMessage;
import com.lorrorex.im.msg.LXJoinChatRoomMessage;
import com.lorrorex.im.msg.LXMessage;
import com.lorrorex.im.msg.LXQuitChatRoomMessage;
import com.lorrorex.im.msg.LXTextMessage;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class RongMessageSender implements MessageSender {

    private MessageMapper converter;

    /**
     * Applied to the sender only when its device type is still 0; setDeviceType changes it for
     * later sends.
     */
    private int deviceType = 2;

    private String source;

    public RongMessageSender(MessageMapper converter) {
        this.converter = converter;
    }

    @Override
    public void sendTextMessage(LXTextMessage textMessage, SendCallback callback) {
        send(textMessage,callback);
    }

    @Override
    public void sendGiftMessage(LXGiftMessage lxGiftMessage, SendCallback callback) {
        send(lxGiftMessage,callback);
    }

    @Override
    public void sendGifMessage(LXGifMessage lxGifMessage, SendCallback<LXGifMessage> callback) {
        send(lxGifMessage,callback);
    }

    @Override
    public void sendJoinChatRoom(LXJoinChatRoomMessage lxJoinChatRoomMessage, SendCallback<LXJoinChatRoomMessage> callback) {
        send(lxJoinChatRoomMessage,callback);
    }

    @Override
    public void sendQuitChatRoom(LXQuitChatRoomMessage lxQuitChatRoomMessage, SendCallback<LXQuitChatRoomMessage> callback) {
        send(lxQuitChatRoomMessage,callback);
    }

    @Override
    public <T extends LXMessage<?>> void sendMessage(T lxMessage, SendCallback<T> callback) {
        send(lxMessage,callback);
    }

    @Override
    public void cancelSend(String source) {
        // Stores the value that is stamped as the source of every message sent after this call;
        // nothing else happens here.
        this.source = source;
    }

    @Override
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    private <T extends LXMessage<?>> void send(final T lxMessage, final SendCallback<T> callback) {
        // lxMessage may null
        if (lxMessage == null) {
            // A null message is reported at once to onError with code 500 and a null message
            // argument.
            callback.onError(null, 500, "LXMessage is null");
            return;
        }
        // The local time stamped next is replaced with the SDK's sent time once any callback
        // receives a non-null SDK message.
        lxMessage.setDirection(LXMsgDirection.SEND);
        // set send time
        lxMessage.setSendTime(System.currentTimeMillis());
        lxMessage.setSource(source);

        // set client-os
        if (lxMessage.getSender() != null && lxMessage.getSender().getDeviceType() == 0) {
            // Only a zero device type is overwritten, so a value set by the caller is kept; with
            // the default field value, 0 becomes 2.
            lxMessage.getSender().setDeviceType(deviceType);
        }
        Message rongMessage = converter.toRong(lxMessage);
        // The SDK reports the attached message and then success or error through the callback
        // below, and each stage updates this same lxMessage object.
        RongIMClient.getInstance().sendMessage(rongMessage, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
                // The attach and success callbacks below are skipped when the SDK message is null,
                // so the caller hears nothing for that stage.
                if (callback != null && message != null) {
                    // 实际发送时间
                    lxMessage.setSendTime(message.getSentTime());
                    lxMessage.setMsgId(String.valueOf(message.getMessageId()));
                    callback.onAttached(lxMessage);
                }
            }

            @Override
            public void onSuccess(Message message) {
                // log it
                if (message != null) {
                    // Only successful sends with a non-null SDK message are logged, and the
                    // logging happens on the logger's background thread.
                    ImMessageLogger.logSent(message);
                }
                if (callback != null && message != null) {
                    // 实际发送时间
                    lxMessage.setSendTime(message.getSentTime());
                    lxMessage.setMsgId(String.valueOf(message.getMessageId()));
                    callback.onSuccess(lxMessage);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // log it
                int errCode = 0;
                String errMesage = "";
                // With a null error code, the caller sees code 0 and an empty message.
                if (errorCode != null) {
                    errCode = errorCode.getValue();
                    errMesage = errorCode.getMessage();
                }
                if (message != null) {
                    ImMessageLogger.logSendError(errCode, errMesage, message);
                }
                if (callback != null) {
                    if (message != null) {
                        // 实际发送时间
                        lxMessage.setSendTime(message.getSentTime());
                        lxMessage.setMsgId(String.valueOf(message.getMessageId()));
                    }
                    // The error callback fires even when the SDK message is null. In that case
                    // lxMessage keeps the local send time and whatever id it already had.
                    callback.onError(lxMessage, errCode, errMesage);
                }
            }
        });
    }

}
