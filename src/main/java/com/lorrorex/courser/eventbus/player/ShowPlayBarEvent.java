/*
 * Keyed event holding one show flag; build sets both the inherited eventKey and the flag in a
 * single call.
 */
package com.lorrorex.courser.eventbus.player;

import com.lorrorex.base.event.EventBase;

/**
 * 是否显示播放控制栏
 */

public class ShowPlayBarEvent extends EventBase {

    public boolean show;

    public static ShowPlayBarEvent build(String key,boolean show) {
        ShowPlayBarEvent event = new ShowPlayBarEvent();
        event.eventKey = key;
        event.show = show;
        return event;
    }

}
