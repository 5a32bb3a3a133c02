/*
 * Marker event with no data of its own; build returns a new instance and sets no inherited field.
 */
package com.lorrorex.courser.eventbus.main;

import com.lorrorex.base.event.EventBase;

/**
 * 通知登录状态改变
 */
public class NoticeLoginEvent extends EventBase {

    public NoticeLoginEvent(){
    }

    public static NoticeLoginEvent build() {
        NoticeLoginEvent noticeLoginEvent = new NoticeLoginEvent();
        return noticeLoginEvent;
    }

}
