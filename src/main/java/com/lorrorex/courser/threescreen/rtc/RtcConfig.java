/*
 * Plain holder for the channel name, the quality index and the statistics flag; the setters store
 * values without checking them, so an index outside VIDEO_DIMENSIONS is kept as given.
 */
package com.lorrorex.courser.threescreen.rtc;

/**
 * 频道设置: 当前频道名、视频质量档位和是否显示统计.
 */
public class RtcConfig {
    private String channel;
    private int profileIndex;
    private boolean showStats;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Returns the same field as getChannel, so both names read one value.
     */
    public String getChannelName() {
        return channel;
    }

    public int getProfileIndex() {
        return profileIndex;
    }

    public void setProfileIndex(int profileIndex) {
        this.profileIndex = profileIndex;
    }

    public int getVideoProfileIndex() {
        return profileIndex;
    }

    public boolean isShowStats() {
        return showStats;
    }

    public void setShowStats(boolean showStats) {
        this.showStats = showStats;
    }
}
