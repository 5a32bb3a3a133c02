/*
 * One pull route of a live room, mapped by @SerializedName, plus a local selected flag.
 */
package com.lorrorex.courser.bean.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 直播拉流线路: 名称、rtmp 地址和可靠度 (播放时默认选可靠度最高的一条).
 * selected is local state of the route list, not sent by the server.
 */
public class LiveRoomPullConf implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String name;

    /**
     * Kept as given; nothing here checks its form.
     */
    @SerializedName("rtmpUrl")
    private String rtmpUrl;

    /**
     * Higher means more reliable: of two routes rated 3 and 5, the one rated 5 is the default.
     */
    @SerializedName("reliable")
    private int reliable;

    /**
     * false until set; nothing here keeps only one route selected at a time.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public int getReliable() {
        return reliable;
    }

    public void setReliable(int reliable) {
        this.reliable = reliable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
