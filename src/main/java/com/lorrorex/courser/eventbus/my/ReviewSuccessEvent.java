/*
 * Carries only the inherited eventKey; build makes a new instance and assigns the given key
 * unchecked.
 */
package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;

public class ReviewSuccessEvent extends EventBase {

    public ReviewSuccessEvent() {
    }

    public static ReviewSuccessEvent build(String key) {
        ReviewSuccessEvent e = new ReviewSuccessEvent();
        e.eventKey = key;
        return e;
    }

}
