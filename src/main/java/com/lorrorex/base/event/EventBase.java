/*
 * Base event holding a boolean state and a string key. They stay false and null until their
 * setters run.
 */
package com.lorrorex.base.event;

public class EventBase {
    protected boolean eventState;
    protected String eventKey;

    public boolean isEventState() {
        return eventState;
    }

    public void setEventState(boolean eventState) {
        this.eventState = eventState;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }
}
