/*
 * Event that carries a network type string, which build sets on a new instance. The nested
 * annotation holds the three type constants a sender can pass; build does not check that the
 * string is one of them.
 */
package com.lorrorex.courser.eventbus.threescreen;

import com.lorrorex.base.event.EventBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Desc ${三屏互动网络状态变化}
 */

public class NetworkConnectionEvent extends EventBase {

    /**
     * 构造函数
     */
    public static NetworkConnectionEvent build(String netType) {
        NetworkConnectionEvent event = new NetworkConnectionEvent();
        event.netType = netType;
        return event;
    }

    public String netType;


    @Retention(RetentionPolicy.CLASS)
    public @interface NetworkConnectionType {
        String NET_TYPE_NONE = "net_type_none";
        String NET_TYPE_WIFI = "net_type_wifi";
        String NET_TYPE_MOBILE = "net_type_mobile";
    }

}
