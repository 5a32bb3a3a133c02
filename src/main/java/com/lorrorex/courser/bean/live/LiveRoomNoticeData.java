/*
 * Wraps the notice settings under a single app key read by Gson; the LiveRoomNoticeConf stays null
 * when that key is missing.
 */
package com.lorrorex.courser.bean.live;

import com.google.gson.annotations.SerializedName;

public class LiveRoomNoticeData {
    @SerializedName("app")
    private LiveRoomNoticeConf app;

    public LiveRoomNoticeConf getApp() {
        return app;
    }

    public void setApp(LiveRoomNoticeConf app) {
        this.app = app;
    }
}
