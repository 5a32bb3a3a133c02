/*
 * Plain Serializable holder for one stream's anchor, mapped by @SerializedName.
 */
package com.lorrorex.courser.bean.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 直播间里一路音视频流的主播信息: rtc 的 userId 和流的类型
 * (2 摄像头画面, 3/4 主画面; 其他类型按学生处理).
 */
public class LiveRoomAnchorLiveInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("userId")
    private int userId;

    /**
     * An int code; 2, 3 and 4 each have their own meaning, and any other value, 0 included, counts
     * as a student stream.
     */
    @SerializedName("type")
    private int type;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
