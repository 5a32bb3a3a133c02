/*
 * Event carrying a coupon choice; the static build factory is the only place in the class that
 * fills its fields, so an instance made with new keeps null, false and 0.
 */
package com.lorrorex.courser.eventbus.pay;

import com.lorrorex.base.event.EventBase;

public class OnChooseCouponEvent extends EventBase {

    public String con;
    public boolean showFaceValue;
    public long pid;
    public String name;
    public long cop;

    /**
     * Argument order (pid, con, cop) differs from field order, and swapping the two long values
     * still compiles.
     */
    public static OnChooseCouponEvent build(String eventKey, long pid, String con, long cop,
                                            boolean showFaceValue, String name) {
        OnChooseCouponEvent event = new OnChooseCouponEvent();
        event.eventKey = eventKey;
        event.pid = pid;
        event.con = con;
        event.cop = cop;
        event.showFaceValue = showFaceValue;
        event.name = name;
        return event;
    }

}
