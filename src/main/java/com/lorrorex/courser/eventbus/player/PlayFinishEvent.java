/*
 * Fieldless event; build only copies its key into the inherited eventKey for receivers to match
 * on.
 */
package com.lorrorex.courser.eventbus.player;

import com.lorrorex.base.event.EventBase;

/**
 * 播放结束
 */

public class PlayFinishEvent extends EventBase {

    public static PlayFinishEvent build(String key) {
        PlayFinishEvent event = new PlayFinishEvent();
        event.eventKey = key;
        return event;
    }

}
