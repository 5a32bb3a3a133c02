/*
 * Pairs the inherited eventKey with a DecorateData reference; build stores both as given, so the
 * receiver gets the sender's object, or null.
 */
package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.my.choosedecorate.DecorateData;

public class ChooseDecorateEvent extends EventBase {

    public DecorateData data;

    public ChooseDecorateEvent() {
    }

    public static ChooseDecorateEvent build(String key, DecorateData data) {
        ChooseDecorateEvent e = new ChooseDecorateEvent();
        e.eventKey = key;
        e.data = data;
        return e;
    }

}
