/*
 * Marker event with no data; build returns a new instance and sets nothing, not even the inherited
 * eventKey.
 */
package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;

public class UpdateUserInfoEvent extends EventBase {

    public UpdateUserInfoEvent(){

    }

    public static UpdateUserInfoEvent build() {
        UpdateUserInfoEvent updateUserInfoEvent = new UpdateUserInfoEvent();

        return updateUserInfoEvent;
    }

}
