/*
 * Describes the student's side of the live session as Gson reads it: a token, user id, channel and
 * type, nested lists of anchor and teacher notice entries, a flat manager list, and a separate sub
 * class channel and token. It implements Serializable with a fixed serial version, so every value
 * held in its fields must itself be serializable for an instance to be written.
 */
package com.lorrorex.courser.bean.live;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.courser.bean.threescreen.LiveRoomRtmTeacherIdLiveInfo;

import java.io.Serializable;
import java.util.List;

public class LiveRoomConfStudent implements Serializable{

    private static final long serialVersionUID = 6079737113943798165L;
    @SerializedName("token")
    private String token;

    @SerializedName("userId")
    private int userId;

    @SerializedName("channel")
    private String channel;

    @SerializedName("type")
    private int type;

    /**
     * A list of lists, where each inner list is one group of anchor entries. The outer list is
     * null when the key is absent and empty when the JSON array is empty.
     */
    @SerializedName("anchorLiveInfos")
    private List<List<LiveRoomAnchorLiveInfo>> anchorLiveInfos;

    /**
     * Same two-level shape as anchorLiveInfos, holding teacher notice entries from the threescreen
     * package.
     */
    @SerializedName("teacherNoticeInfos")
    private List<List<LiveRoomRtmTeacherIdLiveInfo>> teacherNoticeInfos;

    @SerializedName("managerLiveInfos")
    private List<LiveRoomAnchorLiveInfo> managerLiveInfos;

    @SerializedName("subClassChannel")
    private String subClassChannel;

    /**
     * Stored independently of subClassChannel, so either one can be present without the other.
     */
    @SerializedName("subClassToken")
    private String subClassToken;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<List<LiveRoomAnchorLiveInfo>> getAnchorLiveInfos() {
        return anchorLiveInfos;
    }

    public void setAnchorLiveInfos(List<List<LiveRoomAnchorLiveInfo>> leInfos) {
        this.anchorLiveInfos = leInfos;
    }

    public List<List<LiveRoomRtmTeacherIdLiveInfo>> getTeacherNoticeInfos() {
        return teacherNoticeInfos;
    }

    public void setTeacherNoticeInfos(List<List<LiveRoomRtmTeacherIdLiveInfo>> teacherNoticeInfos) {
        this.teacherNoticeInfos = teacherNoticeInfos;
    }

    public List<LiveRoomAnchorLiveInfo> getManagerLiveInfos() {
        return managerLiveInfos;
    }

    public void setManagerLiveInfos(List<LiveRoomAnchorLiveInfo> managerLiveInfos) {
        this.managerLiveInfos = managerLiveInfos;
    }

    public String getSubClassChannel() {
        return subClassChannel;
    }

    public void setSubClassChannel(String subClassChannel) {
        this.subClassChannel = subClassChannel;
    }

    public String getSubClassToken() {
        return subClassToken;
    }

    public void setSubClassToken(String subClassToken) {
        this.subClassToken = subClassToken;
    }
}
