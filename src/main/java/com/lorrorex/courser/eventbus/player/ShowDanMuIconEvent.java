/*
 * Tells receivers where the danmu icon goes, tagged with a key; build sets both the key and the
 * placement.
 */
package com.lorrorex.courser.eventbus.player;

import com.lorrorex.base.event.EventBase;

/**
 * 弹幕图标显示
 */

public class ShowDanMuIconEvent extends EventBase {

    /**
     * A ready-made key value, but build does not apply it by itself; callers must pass it, or
     * another key, explicitly.
     */
    public static final String KEY = "ShowDanMuIconEvent";
    public DanmuType danmuType;

    public static ShowDanMuIconEvent build(String key, DanmuType danmuType) {
        ShowDanMuIconEvent event = new ShowDanMuIconEvent();
        event.eventKey = key;
        event.danmuType = danmuType;
        return event;
    }

    public enum DanmuType {
        /**
         * 显示在左侧
         */
        LEFT,
        /**
         * 显示在顶部
         */
        TOP,
        /**
         * 不显示
         */
        CLOSE

    }

}
