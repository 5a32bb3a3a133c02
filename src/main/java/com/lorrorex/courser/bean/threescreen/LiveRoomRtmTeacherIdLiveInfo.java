/*
 * One teacher id entry in the signalling data, Serializable with a fixed serialVersionUID; the
 * type number tells the entries apart.
 */
package com.lorrorex.courser.bean.threescreen;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 老师在 rtm 信令里的 id: type 为 1 的是连麦时点对点消息的接收方.
 */
public class LiveRoomRtmTeacherIdLiveInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The Gson names equal the field names, so renaming a field in Java keeps the names on the
     * wire.
     */
    @SerializedName("userId")
    private String userId;

    @SerializedName("type")
    private int type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
