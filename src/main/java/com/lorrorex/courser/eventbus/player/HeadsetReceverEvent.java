/*
 * build sets only the inherited eventState flag and leaves eventKey unset, so the flag is the
 * event's sole payload.
 */
package com.lorrorex.courser.eventbus.player;

import com.lorrorex.base.event.EventBase;

/**
 * 耳机状态变化事件
 */

public class HeadsetReceverEvent extends EventBase {

    public static HeadsetReceverEvent build(boolean eventState) {
        HeadsetReceverEvent event = new HeadsetReceverEvent();
        event.eventState = eventState;
        return event;
    }

}
