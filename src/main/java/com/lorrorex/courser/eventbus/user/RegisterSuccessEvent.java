/*
 * Event with no payload of its own; build returns a new instance without setting any inherited
 * field.
 */
package com.lorrorex.courser.eventbus.user;

import com.lorrorex.base.event.EventBase;

/**
 * Desc ${注册成功事件}
 */

public class RegisterSuccessEvent extends EventBase {

    /**
     * 构造函数
     */
    public static RegisterSuccessEvent build() {
        RegisterSuccessEvent event = new RegisterSuccessEvent();
        return event;
    }

}
