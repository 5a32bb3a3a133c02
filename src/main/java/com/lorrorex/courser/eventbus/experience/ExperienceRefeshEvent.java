/*
 * Carries only the inherited eventKey: build makes a fresh instance and sets that key, passing
 * null through unchanged.
 */
package com.lorrorex.courser.eventbus.experience;

import com.lorrorex.base.event.EventBase;

public class ExperienceRefeshEvent extends EventBase {
    public ExperienceRefeshEvent(){

    }
    public static ExperienceRefeshEvent build(String eventKey) {
        ExperienceRefeshEvent e = new ExperienceRefeshEvent();
        e.eventKey = eventKey;
        return e;
    }

}
