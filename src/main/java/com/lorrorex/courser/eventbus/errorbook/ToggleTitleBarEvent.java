/*
 * Event with no payload; build returns a new instance from the default constructor on each call.
 */
package com.lorrorex.courser.eventbus.errorbook;

import com.lorrorex.base.event.EventBase;

public class ToggleTitleBarEvent extends EventBase {


    public static ToggleTitleBarEvent build() {
        return new ToggleTitleBarEvent();
    }
}
