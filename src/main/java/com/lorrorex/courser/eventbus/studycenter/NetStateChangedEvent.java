/*
 * Event keyed by a string. START_ALL_TASKS and PAUSE_ALL_TASKS are keys a sender can pass to
 * build, which stores the key in the inherited eventKey unchecked.
 */
package com.lorrorex.courser.eventbus.studycenter;

import com.lorrorex.base.event.EventBase;

/**
 * Desc ${网络状态变化}
 */

public class NetStateChangedEvent extends EventBase {

    public static final String START_ALL_TASKS = "start_all_tasks";
    public static final String PAUSE_ALL_TASKS = "pause_all_tasks";

    /**
     * 构造函数
     */
    public static NetStateChangedEvent build(String eventKey) {
        NetStateChangedEvent event = new NetStateChangedEvent();
        event.eventKey = eventKey;
        return event;
    }

}
