/*
 * Pairs the inherited eventKey with a long price; build stores the price as given, with no range
 * check, so zero or negative values pass through.
 */
package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;

public class ChooseRechargeTypeEvent extends EventBase {

    public long price;

    public ChooseRechargeTypeEvent() {
    }

    public static ChooseRechargeTypeEvent build(String key, long price) {
        ChooseRechargeTypeEvent e = new ChooseRechargeTypeEvent();
        e.eventKey = key;
        e.price = price;
        return e;
    }

}
