/*
 * Keyed marker event with no own fields; build stores its argument in the inherited eventKey and
 * returns the new instance.
 */
package com.lorrorex.courser.eventbus.seckill;

import com.lorrorex.base.event.EventBase;

/**
 * 秒杀课程支付成功后的eventBus
 */

public class OnSecKillPaySuccessEvent extends EventBase {

    public static OnSecKillPaySuccessEvent build(String key) {
        OnSecKillPaySuccessEvent event = new OnSecKillPaySuccessEvent();
        event.eventKey = key;
        return event;
    }

}
