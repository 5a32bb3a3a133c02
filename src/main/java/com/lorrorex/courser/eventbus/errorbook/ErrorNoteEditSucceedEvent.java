package com.lorrorex.courser.eventbus.errorbook;

import com.lorrorex.base.event.EventBase;

public class ErrorNoteEditSucceedEvent extends EventBase {

    private ErrorNoteEditSucceedEvent() {

    }

    public static ErrorNoteEditSucceedEvent build() {
        return new ErrorNoteEditSucceedEvent();
    }
}
