/*
 * Wraps the request bean for creating an error note; the private constructor forces callers
 * through build, which stores the bean in the public data field.
 */
package com.lorrorex.courser.eventbus.errorbook;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;

public class ErrorNoteDetailCreateEvent extends EventBase {

    public ErrorNoteCreateRequestBean data;

    private ErrorNoteDetailCreateEvent(ErrorNoteCreateRequestBean bean) {
        this.data = bean;
    }

    public static ErrorNoteDetailCreateEvent build(ErrorNoteCreateRequestBean bean) {
        return new ErrorNoteDetailCreateEvent(bean);
    }
}
