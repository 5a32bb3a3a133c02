/*
 * Marker event with no fields and no build method, so callers create it with the constructor.
 */
package com.lorrorex.courser.eventbus.main;

import com.lorrorex.base.event.EventBase;

public class EnrollCourseEvent extends EventBase {
    public EnrollCourseEvent(){

    }
}
