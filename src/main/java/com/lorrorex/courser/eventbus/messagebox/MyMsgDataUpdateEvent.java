/*
 * Carries an optional type and subType, set only through the three build overloads and read
 * through the getters.
 */
package com.lorrorex.courser.eventbus.messagebox;

import com.lorrorex.base.event.EventBase;

public class MyMsgDataUpdateEvent extends EventBase {
    private String type;
    private String subType;
    public MyMsgDataUpdateEvent(){

    }

    /**
     * No-argument form, after which both getType and getSubType return null.
     */
    public static MyMsgDataUpdateEvent build(){
        MyMsgDataUpdateEvent myMsgDataUpdateEvent = new MyMsgDataUpdateEvent();
        return myMsgDataUpdateEvent;
    }

    public static MyMsgDataUpdateEvent build(String type, String subType){
        MyMsgDataUpdateEvent myMsgDataUpdateEvent = new MyMsgDataUpdateEvent();
        myMsgDataUpdateEvent.type = type;
        myMsgDataUpdateEvent.subType = subType;
        return myMsgDataUpdateEvent;
    }

    /**
     * Sets type only, so getSubType returns null for an instance built this way.
     */
    public static MyMsgDataUpdateEvent build(String type){
        MyMsgDataUpdateEvent myMsgDataUpdateEvent = new MyMsgDataUpdateEvent();
        myMsgDataUpdateEvent.type = type;
        return myMsgDataUpdateEvent;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }
}
