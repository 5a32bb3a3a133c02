/*
 * Payload-free event; build returns a new instance without setting eventKey.
 */
package com.lorrorex.courser.eventbus.product;

import com.lorrorex.base.event.EventBase;

public class ToSchoolListEvent extends EventBase {

    public static ToSchoolListEvent build() {
        return new ToSchoolListEvent();
    }
}
