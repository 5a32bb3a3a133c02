/*
 * Same shape as the refresh event: no fields of its own, and build just stamps the given eventKey
 * onto a new instance.
 */
package com.lorrorex.courser.eventbus.experience;

import com.lorrorex.base.event.EventBase;

public class ExperienceShowEvent extends EventBase {
    public ExperienceShowEvent(){

    }
    public static ExperienceShowEvent build(String eventKey) {
        ExperienceShowEvent e = new ExperienceShowEvent();
        e.eventKey = eventKey;
        return e;
    }

}
