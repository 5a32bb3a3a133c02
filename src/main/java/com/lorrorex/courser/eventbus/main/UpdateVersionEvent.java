/*
 * Marker event with no data; build returns a new instance on each call.
 */
package com.lorrorex.courser.eventbus.main;

import com.lorrorex.base.event.EventBase;

public class UpdateVersionEvent extends EventBase {
    public static UpdateVersionEvent build() {
        return new UpdateVersionEvent();
    }
}
