/*
 * Keyed boolean event with the same shape as ShowPlayBarEvent; build assigns the inherited
 * eventKey and the show flag together.
 */
package com.lorrorex.courser.eventbus.player;

import com.lorrorex.base.event.EventBase;

/**
 * 滑动时是否显示播放控制栏
 */

public class ShowPlayBarScrollEvent extends EventBase {

    public boolean show;

    public static ShowPlayBarScrollEvent build(String key, boolean show) {
        ShowPlayBarScrollEvent event = new ShowPlayBarScrollEvent();
        event.eventKey = key;
        event.show = show;
        return event;
    }

}
