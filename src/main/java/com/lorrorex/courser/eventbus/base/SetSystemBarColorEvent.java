/*
 * Event carrying an event key and an int color value for the system bars, both filled in by build.
 */
package com.lorrorex.courser.eventbus.base;

import com.lorrorex.base.event.EventBase;

public class SetSystemBarColorEvent extends EventBase {

    public int color;

    public static SetSystemBarColorEvent build(String eventKey,int color) {
        SetSystemBarColorEvent event = new SetSystemBarColorEvent();
        event.eventKey = eventKey;
        event.color = color;
        return event;
    }

}
