/*
 * Routes events from the IM connection and incoming IM messages onto the default EventBus for the
 * UI to consume. It is a single eagerly created instance that serves as both the
 * ConnectionListener and the MessageFilter. Message-box messages whose content is one of four
 * known kinds set a matching SharedPreferences flag, then post sticky red-point and data-update
 * events. Every other message is posted as a ChatMessageEvent.
 */
package com.lorrorex.courser.im;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.eventbus.chat.ChatMessageEvent;
import com.lorrorex.courser.eventbus.chat.KickedOfflineByOtherClientEvent;
import com.lorrorex.courser.eventbus.chat.LorrorexImConnectChangeEvent;
import com.lorrorex.courser.eventbus.messagebox.MyMsgDataUpdateEvent;
import com.lorrorex.courser.eventbus.messagebox.MyMsgRedPointUpdateEvent;
import com.lorrorex.im.callback.ConnectionListener;
import com.lorrorex.im.callback.MessageFilter;
import com.lorrorex.im.msg.LXMessage;
import com.lorrorex.im.msg.LXMsgBoxMessage;

import org.greenrobot.eventbus.EventBus;

public class ImMessageDispatcher implements ConnectionListener, MessageFilter {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final ImMessageDispatcher instance = new ImMessageDispatcher();

    public static ImMessageDispatcher getInstance(){
        return instance;
    }

    private ImMessageDispatcher(){}

    @Override
    public void onConnectionChanged(int connectionStatus, String detialStatus) {
        // status 3: kicked offline by another client
        if (3 == connectionStatus) {
            EventBus.getDefault().post(new KickedOfflineByOtherClientEvent());
        } else {
            // Any status other than 3 is wrapped and forwarded as it is.
            EventBus.getDefault().post(LorrorexImConnectChangeEvent.build(connectionStatus));
        }
    }

    @Override
    public boolean accept(@NonNull LXMessage lxMessage, int i, boolean b) {
        // Every incoming message is serialized to JSON with a new Gson instance and logged at
        // error level.
        MyLogger.e("MSG", "data == >" + new Gson().toJson(lxMessage));
        if(lxMessage instanceof LXMsgBoxMessage){
            return handleMsgBoxMessage((LXMsgBoxMessage) lxMessage);
        }else {
            // The boolean argument is passed through to the chat event unchanged.
            EventBus.getDefault().post(ChatMessageEvent.build(lxMessage, b));
        }
        // Both branches report the message as accepted, since handleMsgBoxMessage also returns
        // true.
        return true;
    }

    private boolean handleMsgBoxMessage(LXMsgBoxMessage lxMessage) {
        if(lxMessage != null){
            String content = lxMessage.getContent();
            // Content outside these four values sets no flag and posts no event, but the message
            // is still accepted.
            if(content.equals("systemMsg") ||
                    content.equals("praiseMsg") ||
                    content.equals("commentMsg") ||
                    content.equals("productMsg")) {

                switch (content) {
                    case "systemMsg":
                        SharedPrefUtil.putValue(CourserApplication.getContext(),
                                "my_box_system_info", true);
                        break;
                    case "praiseMsg":
                        SharedPrefUtil.putValue(CourserApplication.getContext(),
                                "coffee_news_praise", true);
                        break;
                    case "commentMsg":
                        SharedPrefUtil.putValue(CourserApplication.getContext(),
                                "coffee_news_comment", true);
                        break;
                    case "productMsg":
                        SharedPrefUtil.putValue(CourserApplication.getContext(),
                                "my_box_product_evaluation", true);
                        break;
                }
                // Sticky posts keep the latest event of each type, so a screen that subscribes
                // later still learns there is unread content.
                EventBus.getDefault().postSticky(MyMsgRedPointUpdateEvent.build(true));
                EventBus.getDefault().postSticky(MyMsgDataUpdateEvent.build(content));
            }
        }
        return true;
    }

}
