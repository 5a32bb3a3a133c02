/*
 * Event carrying a user id and a boolean focus-on state, both set in the constructor.
 */
package com.lorrorex.courser.eventbus.cafe;

import com.lorrorex.base.event.EventBase;

public class FocusOnChangeEvent extends EventBase {

    public boolean isFocusOn;
    public String userId;

    public FocusOnChangeEvent(boolean isFocusOn, String userId) {
        this.isFocusOn = isFocusOn;
        this.userId = userId;
    }
}
