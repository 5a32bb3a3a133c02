/*
 * Groups the per-room configuration sections that Gson fills from the JSON keys in each
 * SerializedName: chat room settings, live settings, the hanwushi section, notice settings and a
 * list of pull settings. Any section absent from the JSON stays null, so callers must check it
 * before reaching into it. No defaults are built here.
 */
package com.lorrorex.courser.bean.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveRoomConf {
    @SerializedName("chatRoomConf")
    private LiveRoomChatRoomConf chatRoomConf;

    @SerializedName("liveConfData")
    private LiveRoomConfData liveConfData;

    @SerializedName("hanwushiConf")
    private LiveRoomHanWuShiConf hanwushiConf;


    @SerializedName("noticeConfData")
    private LiveRoomNoticeData noticeConfData;

    /**
     * Null rather than empty when the key is absent, because the field has no initializer.
     */
    @SerializedName("pullConfs")
    private List<LiveRoomPullConf> pullConfs;

    public LiveRoomChatRoomConf getChatRoomConf() {
        return chatRoomConf;
    }

    public void setChatRoomConf(LiveRoomChatRoomConf chatRoomConf) {
        this.chatRoomConf = chatRoomConf;
    }

    public LiveRoomConfData getLiveConfData() {
        return liveConfData;
    }

    public void setLiveConfData(LiveRoomConfData liveConfData) {
        this.liveConfData = liveConfData;
    }

    public LiveRoomNoticeData getNoticeConfData() {
        return noticeConfData;
    }

    public void setNoticeConfData(LiveRoomNoticeData noticeConfData) {
        this.noticeConfData = noticeConfData;
    }

    public List<LiveRoomPullConf> getPullConfs() {
        return pullConfs;
    }

    public void setPullConfs(List<LiveRoomPullConf> pullConfs) {
        this.pullConfs = pullConfs;
    }

    public void setHanwushiConf(LiveRoomHanWuShiConf hanwushiConf) {
        this.hanwushiConf = hanwushiConf;
    }

    public LiveRoomHanWuShiConf getHanwushiConf() {
        return hanwushiConf;
    }
}
