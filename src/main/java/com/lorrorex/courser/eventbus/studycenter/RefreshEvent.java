/*
 * Event keyed by a string. The three constants are keys a sender can pass to build, which stores
 * the key in the inherited eventKey without checking that it is one of them.
 */
package com.lorrorex.courser.eventbus.studycenter;

import com.lorrorex.base.event.EventBase;

/**
 * Desc ${刷新}
 */

public class RefreshEvent extends EventBase {

    /**
     * 刷新缓存课程列表
     */
    public static final String REFRESH_CACHE_COURSE = "refresh_cache_course";

    /**
     * 刷新缓存课程笔记列表
     */
    public static final String REFRESH_CACHE_COURSE_NOTES = "refresh_cache_course_notes";

    /**
     * Third key constant; like the other two, it is only a value for eventKey.
     */
    public static final String REFRESH_BROWSE_DATA = "refresh_browse_data";

    /**
     * 构造函数
     */
    public static RefreshEvent build(String eventKey) {
        RefreshEvent event = new RefreshEvent();
        event.eventKey = eventKey;
        return event;
    }

}
