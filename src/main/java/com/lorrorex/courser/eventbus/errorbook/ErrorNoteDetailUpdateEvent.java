/*
 * Declares no fields of its own; the private constructor writes the given key into the inherited
 * eventKey field, and build simply forwards to it.
 */
package com.lorrorex.courser.eventbus.errorbook;

import com.lorrorex.base.event.EventBase;

public class ErrorNoteDetailUpdateEvent extends EventBase {

    private ErrorNoteDetailUpdateEvent(String eventKey) {
        this.eventKey = eventKey;
    }

    public static ErrorNoteDetailUpdateEvent build(String eventKey) {
        return new ErrorNoteDetailUpdateEvent(eventKey);
    }
}
