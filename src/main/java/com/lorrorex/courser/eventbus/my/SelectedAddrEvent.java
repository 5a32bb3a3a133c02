/*
 * Pairs the inherited eventKey with one address string held in attressString; build stores both as
 * given, without checks.
 */
package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;

public class SelectedAddrEvent extends EventBase {

    public String attressString;
    public SelectedAddrEvent() {
    }

    public static SelectedAddrEvent build(String eventkey, String s) {
        SelectedAddrEvent e = new SelectedAddrEvent();
        e.eventKey = eventkey;
        e.attressString = s;
        return e;
    }
}
