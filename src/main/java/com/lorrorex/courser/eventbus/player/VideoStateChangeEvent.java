/*
 * Reports a video state change as three numbers under a key.
 */
package com.lorrorex.courser.eventbus.player;

import com.lorrorex.base.event.EventBase;

/**
 * 视频状态变化
 */

public class VideoStateChangeEvent extends EventBase {

    public long uid;
    public int state;
    public int reason;

    /**
     * uid arrives as an int and widens to the long field, so values above Integer.MAX_VALUE cannot
     * be passed; state and reason are stored as given.
     */
    public static VideoStateChangeEvent build(String key,int uid,int state,int reason) {
        VideoStateChangeEvent event = new VideoStateChangeEvent();
        event.eventKey = key;
        event.uid = uid;
        event.state = state;
        event.reason = reason;
        return event;
    }

}
