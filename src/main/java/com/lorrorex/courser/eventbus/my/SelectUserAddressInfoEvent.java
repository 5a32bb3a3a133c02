/*
 * Pairs the inherited eventKey with a UserAddressInfo reference; build stores both unchanged, so
 * the receiver sees the same object the sender passed, or null.
 */
package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.my.UserAddressInfo;

public class SelectUserAddressInfoEvent extends EventBase {
    public UserAddressInfo userAddressInfo;

    public SelectUserAddressInfoEvent() {
    }

    public static SelectUserAddressInfoEvent build(String eventkey, UserAddressInfo userAddressInfo) {
        SelectUserAddressInfoEvent e = new SelectUserAddressInfoEvent();
        e.eventKey = eventkey;
        e.userAddressInfo = userAddressInfo;
        return e;
    }
}
