/*
 * Event subtype with no extra state. create() returns a new instance with default fields.
 */
package com.lorrorex.base.event;

public class EventAlpha extends EventBase {

    public static EventAlpha create() {
        EventAlpha event = new EventAlpha();
        return event;
    }

}
