/*
 * Marker event with no data; build returns a new instance and leaves every inherited field at its
 * default.
 */
package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;

public class UpdateUserNickEvent extends EventBase {

    public UpdateUserNickEvent(){

    }

    public static UpdateUserNickEvent build() {
        UpdateUserNickEvent updateUserNickEvent = new UpdateUserNickEvent();

        return updateUserNickEvent;
    }

}
