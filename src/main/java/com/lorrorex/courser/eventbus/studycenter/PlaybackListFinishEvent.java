/*
 * Event that carries only a key: build stores the given string in the inherited eventKey of a new
 * instance and returns it.
 */
package com.lorrorex.courser.eventbus.studycenter;

import com.lorrorex.base.event.EventBase;

/**
 * Desc ${完成回放任务列表查询}
 */

public class PlaybackListFinishEvent extends EventBase {

    /**
     * 构造函数
     */
    public static PlaybackListFinishEvent build(String eventKey) {
        PlaybackListFinishEvent event = new PlaybackListFinishEvent();
        event.eventKey = eventKey;
        return event;
    }

}
