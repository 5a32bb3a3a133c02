/*
 * Event with no fields of its own. build only sets the event key, using setEventKey.
 */
package com.lorrorex.courser.eventbus.cafe;

import com.lorrorex.base.event.EventBase;

public class VoicePlayCompletedEvent extends EventBase {
    public static VoicePlayCompletedEvent build(String key){
        VoicePlayCompletedEvent event = new VoicePlayCompletedEvent();
        event.setEventKey(key);
        return event;
    }
}
