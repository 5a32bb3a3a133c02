/*
 * Fieldless event; build stores the given key in the inherited eventKey, the only value that
 * distinguishes one instance from another.
 */
package com.lorrorex.courser.eventbus.pay;

import com.lorrorex.base.event.EventBase;

/**
 * 支付成功后的eventBus
 */

public class OnPaySuccessEvent extends EventBase {
    public static OnPaySuccessEvent build(String eventKey) {
        OnPaySuccessEvent event = new OnPaySuccessEvent();
        event.eventKey = eventKey;
        return event;
    }
}
