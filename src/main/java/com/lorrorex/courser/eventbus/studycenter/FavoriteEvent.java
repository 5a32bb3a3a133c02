/*
 * Event that carries only a key: build copies the given string into the inherited eventKey of a
 * new instance.
 */
package com.lorrorex.courser.eventbus.studycenter;

import com.lorrorex.base.event.EventBase;

/**
 * Desc ${收藏课程}
 */

public class FavoriteEvent extends EventBase {
    /**
     * 构造函数
     */
    public static FavoriteEvent build(String eventKey) {
        FavoriteEvent event = new FavoriteEvent();
        event.eventKey = eventKey;
        return event;
    }

}
