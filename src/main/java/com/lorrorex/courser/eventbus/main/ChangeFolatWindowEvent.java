/*
 * Marker event with no data; build only wraps the no-argument constructor and sets no inherited
 * field.
 */
package com.lorrorex.courser.eventbus.main;

import com.lorrorex.base.event.EventBase;

public class ChangeFolatWindowEvent extends EventBase {

    public ChangeFolatWindowEvent(){

    }

    public static ChangeFolatWindowEvent build() {
        ChangeFolatWindowEvent event = new ChangeFolatWindowEvent();
        return event;
    }
}
