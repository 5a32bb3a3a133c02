/*
 * Fixed once built: build() is the only place code is set and there is no setter, so an event made
 * with the implicit constructor returns null.
 */
package com.lorrorex.courser.eventbus.user;

import com.lorrorex.base.event.EventBase;

/**
 * Desc ${微信授权的结果}: the code WeChat returned for a SendAuth request (login or binding).
 */
public class WXBindEvent extends EventBase {
    private String code;

    public static WXBindEvent build(String code) {
        WXBindEvent event = new WXBindEvent();
        event.code = code;
        return event;
    }

    public String getCode() {
        return code;
    }
}
