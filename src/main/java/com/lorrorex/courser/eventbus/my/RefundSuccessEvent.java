/*
 * Carries only the inherited eventKey; build creates an instance and sets that key, null included.
 */
package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;

public class RefundSuccessEvent extends EventBase {

    public RefundSuccessEvent() {
    }

    public static RefundSuccessEvent build(String key) {
        RefundSuccessEvent e = new RefundSuccessEvent();
        e.eventKey = key;
        return e;
    }

}
