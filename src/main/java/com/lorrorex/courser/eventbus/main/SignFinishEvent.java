/*
 * Carries only the inherited eventKey, set by build; the class relies on the default constructor.
 */
package com.lorrorex.courser.eventbus.main;

import com.lorrorex.base.event.EventBase;

public class SignFinishEvent extends EventBase {

    public static SignFinishEvent build(String eventKey) {
        SignFinishEvent event = new SignFinishEvent();
        event.eventKey = eventKey;
        return event;
    }
}
