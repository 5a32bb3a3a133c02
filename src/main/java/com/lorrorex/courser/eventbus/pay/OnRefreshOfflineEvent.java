/*
 * Marker event with no own fields; build only assigns the inherited eventKey from its argument.
 */
package com.lorrorex.courser.eventbus.pay;

import com.lorrorex.base.event.EventBase;

public class OnRefreshOfflineEvent extends EventBase {
    public static OnRefreshOfflineEvent build(String eventKey) {
        OnRefreshOfflineEvent event = new OnRefreshOfflineEvent();
        event.eventKey = eventKey;
        return event;
    }
}
