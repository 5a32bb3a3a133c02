/*
 * Event carrying an event key and a network status string, both set by build. netStatus stays null
 * if the event is constructed directly.
 */
package com.lorrorex.courser.eventbus.base;

import com.lorrorex.base.event.EventBase;

public class NetWorkChangeEvent extends EventBase {
    public String netStatus = null;

    public static NetWorkChangeEvent build(String key,String networkType) {
        NetWorkChangeEvent event = new NetWorkChangeEvent();
        event.netStatus = networkType;
        event.eventKey = key;
        return event;
    }
}
