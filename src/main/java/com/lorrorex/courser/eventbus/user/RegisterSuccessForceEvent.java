/*
 * Event with no payload; build returns a new instance and sets no inherited field, the same shape
 * as RegisterSuccessEvent.
 */
package com.lorrorex.courser.eventbus.user;

import com.lorrorex.base.event.EventBase;

/**
 * Desc ${修改密码成功-用于登录页-强制发送事件}
 */

public class RegisterSuccessForceEvent extends EventBase {

    /**
     * 构造函数
     */
    public static RegisterSuccessForceEvent build() {
        RegisterSuccessForceEvent event = new RegisterSuccessForceEvent();
        return event;
    }

}
