/*
 * Event subtype with no extra state. create() returns a new instance with default fields.
 */
package com.lorrorex.base.event;

public class EventBeta extends EventBase {

    public static EventBeta create() {
        EventBeta event = new EventBeta();
        return event;
    }

}
