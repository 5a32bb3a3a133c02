/*
 * Fieldless event type; build copies the given key into the inherited eventKey and leaves
 * everything else at its default.
 */
package com.lorrorex.courser.eventbus.pay;

import com.lorrorex.base.event.EventBase;

public class OnOrderExpressEvent extends EventBase {

    public static OnOrderExpressEvent build(String eventKey) {
        OnOrderExpressEvent event = new OnOrderExpressEvent();
        event.eventKey = eventKey;
        return event;
    }

}
