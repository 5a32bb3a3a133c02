/*
 * Carries two values that are set only in build(), and there are no setters, so a receiver reads
 * exactly what the sender passed. An event created with the implicit constructor reports scene 0
 * and a null openId.
 */
package com.lorrorex.courser.eventbus.user;

import com.lorrorex.base.event.EventBase;

/**
 * Desc ${微信订阅消息的结果}: the user agreed in WeChat to a subscribe message; carries the scene
 * the request was made with and the user's openId, which the template request needs.
 */
public class WXSubscribeEvent extends EventBase {
    private int scene;
    private String openId;

    public static WXSubscribeEvent build(int scene, String openId) {
        WXSubscribeEvent event = new WXSubscribeEvent();
        event.scene = scene;
        event.openId = openId;
        return event;
    }

    public int getScene() {
        return scene;
    }

    public String getOpenId() {
        return openId;
    }
}
