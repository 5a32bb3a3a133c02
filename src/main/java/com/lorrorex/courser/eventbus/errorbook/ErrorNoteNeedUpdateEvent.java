/*
 * Tells listeners that an error note's detail data needs handling in one of three modes: update,
 * remove or create. The event also records its creation time.
 */
package com.lorrorex.courser.eventbus.errorbook;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ErrorNoteNeedUpdateEvent extends EventBase {

    public static final int MODE_UPDATE = 0;
    public static final int MODE_REMOVE = 1;
    public static final int MODE_CREATE = 2;
    /**
     * Set from System.currentTimeMillis() in the constructor, so it holds epoch milliseconds from
     * the moment build was called.
     */
    public long sendTime;

    @Retention(RetentionPolicy.SOURCE)
    @interface Mode {

    }

    /**
     * Meant to hold one of the MODE_ constants, though the int itself accepts any value.
     */
    public int mode;

    public ErrorNoteDetailData data;

    private ErrorNoteNeedUpdateEvent(@Mode int mode, ErrorNoteDetailData data) {
        this.mode = mode;
        this.data = data;
        sendTime = System.currentTimeMillis();
    }

    public static ErrorNoteNeedUpdateEvent build(@Mode int mode, ErrorNoteDetailData data) {
        return new ErrorNoteNeedUpdateEvent(mode, data);
    }
}
