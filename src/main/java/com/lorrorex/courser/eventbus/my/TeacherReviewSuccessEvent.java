/*
 * Carries only the inherited eventKey; build creates a new instance and copies the given key into
 * it, null included.
 */
package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;

public class TeacherReviewSuccessEvent extends EventBase {

    public TeacherReviewSuccessEvent() {
    }

    public static TeacherReviewSuccessEvent build(String key) {
        TeacherReviewSuccessEvent e = new TeacherReviewSuccessEvent();
        e.eventKey = key;
        return e;
    }

}
