/*
 * Carries one public isShow flag, set by build and false on an instance made with the default
 * constructor.
 */
package com.lorrorex.courser.eventbus.messagebox;

import com.lorrorex.base.event.EventBase;

public class MyMsgRedPointUpdateEvent extends EventBase {

    public boolean isShow;
    public static MyMsgRedPointUpdateEvent build(boolean isShow){
        MyMsgRedPointUpdateEvent myMsgDataUpdateEvent = new MyMsgRedPointUpdateEvent();
        myMsgDataUpdateEvent.isShow = isShow;
        return myMsgDataUpdateEvent;
    }
}
