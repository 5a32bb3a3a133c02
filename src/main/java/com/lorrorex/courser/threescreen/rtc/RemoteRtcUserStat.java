/*
 * Holds the extra delay and audio figures for one remote user's RTC statistics on top of what
 * RtcUserStat keeps, as plain fields with getters and setters. No value is checked or converted:
 * each setter stores what it is given.
 */
package com.lorrorex.courser.threescreen.rtc;

/**
 * 远端用户的 rtc 统计: 在 RtcUserStat 之上加上延迟和音频质量.
 */
public class RemoteRtcUserStat extends RtcUserStat {
    /**
     * The delay fields and audioLossRate read 0, and audioQuality reads null, until their setters
     * are called.
     */
    private int delay;
    private int networkTransportDelay;
    private int jitterBufferDelay;
    private int audioLossRate;
    private String audioQuality;

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getNetworkTransportDelay() {
        return networkTransportDelay;
    }

    public void setNetworkTransportDelay(int networkTransportDelay) {
        this.networkTransportDelay = networkTransportDelay;
    }

    public int getJitterBufferDelay() {
        return jitterBufferDelay;
    }

    public void setJitterBufferDelay(int jitterBufferDelay) {
        this.jitterBufferDelay = jitterBufferDelay;
    }

    public int getAudioLossRate() {
        return audioLossRate;
    }

    public void setAudioLossRate(int audioLossRate) {
        this.audioLossRate = audioLossRate;
    }

    public String getAudioQuality() {
        return audioQuality;
    }

    public void setAudioQuality(String audioQuality) {
        this.audioQuality = audioQuality;
    }
}
