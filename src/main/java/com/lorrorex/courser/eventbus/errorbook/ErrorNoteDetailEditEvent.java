/*
 * Wraps an error note's detail data for editing; build is the only entry point, and it stores the
 * given reference in data.
 */
package com.lorrorex.courser.eventbus.errorbook;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailData;

public class ErrorNoteDetailEditEvent extends EventBase {

    public ErrorNoteDetailData data;

    private ErrorNoteDetailEditEvent(ErrorNoteDetailData data) {
        this.data = data;
    }

    public static ErrorNoteDetailEditEvent build(ErrorNoteDetailData data) {
        return new ErrorNoteDetailEditEvent(data);
    }
}
