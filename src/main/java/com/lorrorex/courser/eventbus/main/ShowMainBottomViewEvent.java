/*
 * Carries a single flag in the inherited eventState field; build is where it is set, and the class
 * relies on the default constructor.
 */
package com.lorrorex.courser.eventbus.main;

import com.lorrorex.base.event.EventBase;

public class ShowMainBottomViewEvent extends EventBase {


    public static ShowMainBottomViewEvent build(boolean state) {
        ShowMainBottomViewEvent showMainBottomViewEvent = new ShowMainBottomViewEvent();
        showMainBottomViewEvent.eventState = state;
        return showMainBottomViewEvent;
    }
}
