/*
 * Each create call returns a new instance; the event carries no data, only its type.
 */
package com.lorrorex.base.event;

/**
 * Posted when the user's experience (trial) state was reset, so the main page loads it again.
 */
public class ExperienceResetEvent extends EventBase {

    public static ExperienceResetEvent create() {
        return new ExperienceResetEvent();
    }
}
