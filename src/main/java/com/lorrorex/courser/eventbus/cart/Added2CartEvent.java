/*
 * Event with no data and no key. build just returns a new instance.
 */
package com.lorrorex.courser.eventbus.cart;

import com.lorrorex.base.event.EventBase;

public class Added2CartEvent extends EventBase {
    public static Added2CartEvent build() {
        Added2CartEvent event = new Added2CartEvent();
        return event;
    }

}
