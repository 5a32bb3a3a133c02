/*
 * Event that carries only a boolean, stored in the inherited eventState field; build sets it on a
 * new instance and never assigns eventKey.
 */
package com.lorrorex.courser.eventbus.studycenter;

import com.lorrorex.base.event.EventBase;

/**
 * Desc ${刷新粘贴title}
 */

public class CourseHeaderChangeEvent extends EventBase {

    /**
     * 构造函数
     */
    public static CourseHeaderChangeEvent build(boolean eventState) {
        CourseHeaderChangeEvent event = new CourseHeaderChangeEvent();
        event.eventState = eventState;
        return event;
    }
}
