/*
 * Only the inherited eventState flag is filled by build; eventKey stays unset, so the boolean is
 * all receivers get.
 */
package com.lorrorex.courser.eventbus.player;

import com.lorrorex.base.event.EventBase;

/**
 * 电话状态变化事件
 */

public class PhoneReceiverEvent extends EventBase {

    public static PhoneReceiverEvent build(boolean eventState) {
        PhoneReceiverEvent event = new PhoneReceiverEvent();
        event.eventState = eventState;
        return event;
    }

}
