/*
 * Event reporting that a load has finished. It carries an event key, a LoadDataType saying whether
 * the data came from cache, a refresh or a load-more, and an optional data payload.
 */
package com.lorrorex.courser.eventbus.base;

import com.lorrorex.base.event.EventBase;

public class LoadDataCompletedEvent extends EventBase {
    private LoadDataType type;
    private Object data;

    public LoadDataCompletedEvent() {
        super();
    }

    /**
     * This overload leaves data null, so getData returns null for events built with it.
     */
    public static LoadDataCompletedEvent build(String eventKey, LoadDataType type) {
        LoadDataCompletedEvent event = new LoadDataCompletedEvent();
        event.eventKey = eventKey;
        event.type = type;
        return event;
    }

    public static LoadDataCompletedEvent build(String eventKey, LoadDataType type, Object data) {
        LoadDataCompletedEvent event = new LoadDataCompletedEvent();
        event.eventKey = eventKey;
        event.type = type;
        event.data = data;
        return event;
    }


    public Object getData() {
        return data;
    }

    public LoadDataType getType() {
        return type;
    }

    public void setType(LoadDataType type) {
        this.type = type;
    }
}
