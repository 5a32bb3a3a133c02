/*
 * Event with no payload; the private constructor leaves build as the only way to create one.
 */
package com.lorrorex.courser.eventbus.errorbook;

import com.lorrorex.base.event.EventBase;

public class ErrorNoteCreateSucceedEvent extends EventBase {

    private ErrorNoteCreateSucceedEvent() {

    }

    public static ErrorNoteCreateSucceedEvent build() {
        return new ErrorNoteCreateSucceedEvent();
    }
}
