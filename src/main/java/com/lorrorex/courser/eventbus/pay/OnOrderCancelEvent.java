/*
 * Marker event with no fields of its own; build only sets the inherited eventKey, the one value
 * that tells instances apart.
 */
package com.lorrorex.courser.eventbus.pay;

import com.lorrorex.base.event.EventBase;

/**
 * 订单取消或者删除事件
 */

public class OnOrderCancelEvent extends EventBase {

    public static OnOrderCancelEvent build(String eventKey) {
        OnOrderCancelEvent event = new OnOrderCancelEvent();
        event.eventKey = eventKey;
        return event;
    }

}
