/*
 * Carries one decibel reading, the payload AudioRecorderHelper posts on the EventBus each polling
 * round.
 */
package com.lorrorex.courser.coffee.view.widget.voiceview;

/**
 * 采集到的音量大小
 */
public class VoiceLevelEvent {

    public static final int DEFAULT_LEVEL = 35;

    public int decibel;

    public VoiceLevelEvent(int decibel){
        this.decibel = decibel;
    }
}
