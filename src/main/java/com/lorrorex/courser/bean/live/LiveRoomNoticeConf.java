/*
 * Plain Serializable holder for the rtm sign-in details of an interactive class room, with JSON
 * keys fixed by @SerializedName.
 */
package com.lorrorex.courser.bean.live;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.courser.bean.threescreen.LiveRoomRtmTeacherIdLiveInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 互动班直播间的信令(rtm)配置: 登录 rtm 的 token 和 userId, 以及班主任在 rtm 里的 id.
 * Kept in SplitInteractive, which is Serializable, so the list elements are Serializable too.
 */
public class LiveRoomNoticeConf implements Serializable {

    /**
     * Fixed, so the serialized form stays readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("token")
    private String token;

    /**
     * A String here, while LiveRoomAnchorLiveInfo keeps its userId as an int.
     */
    @SerializedName("userId")
    private String userId;

    /**
     * The declared List type is not Serializable itself; the list object that gets stored must be.
     */
    @SerializedName("managerNoticeInfos")
    private List<LiveRoomRtmTeacherIdLiveInfo> managerNoticeInfos;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<LiveRoomRtmTeacherIdLiveInfo> getManagerNoticeInfos() {
        return managerNoticeInfos;
    }

    public void setManagerNoticeInfos(List<LiveRoomRtmTeacherIdLiveInfo> managerNoticeInfos) {
        this.managerNoticeInfos = managerNoticeInfos;
    }
}
