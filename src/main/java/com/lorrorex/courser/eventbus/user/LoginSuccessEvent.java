/*
 * Event with no payload of its own; build returns a new instance without setting any inherited
 * field.
 */
package com.lorrorex.courser.eventbus.user;

import com.lorrorex.base.event.EventBase;

/**
 * Desc ${登录成功事件}
 */

public class LoginSuccessEvent extends EventBase {

    /**
     * 构造函数
     */
    public static LoginSuccessEvent build() {
        LoginSuccessEvent event = new LoginSuccessEvent();
        return event;
    }

}
