/*
 * Marker event with no data; build wraps the default constructor and sets no inherited field.
 */
package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;

public class ChooseDecorateSuccessEvent extends EventBase {
    public static ChooseDecorateSuccessEvent build() {
        ChooseDecorateSuccessEvent e = new ChooseDecorateSuccessEvent();
        return e;
    }
}
