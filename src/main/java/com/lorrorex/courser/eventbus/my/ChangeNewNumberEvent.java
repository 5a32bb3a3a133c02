/*
 * Marker event with no data; build returns a new instance and sets no inherited field.
 */
package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;

public class ChangeNewNumberEvent extends EventBase {


    public static ChangeNewNumberEvent build() {
        ChangeNewNumberEvent changeNewNumberEvent = new ChangeNewNumberEvent();
        return changeNewNumberEvent;
    }
}
