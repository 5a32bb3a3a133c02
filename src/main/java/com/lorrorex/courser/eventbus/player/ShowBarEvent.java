/*
 * Marker event whose sole content is the inherited eventKey, set by build from its argument.
 */
package com.lorrorex.courser.eventbus.player;

import com.lorrorex.base.event.EventBase;

/**
 * 显示控制栏
 */

public class ShowBarEvent extends EventBase {

    public static ShowBarEvent build(String key) {
        ShowBarEvent event = new ShowBarEvent();
        event.eventKey = key;
        return event;
    }

}
