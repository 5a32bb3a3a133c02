/*
 * Gson-mapped envelope that the message payloads share, with JSON keys userprofile, msgType, data,
 * source and textColor. Each subclass fixes the type argument, and Gson resolves it through that
 * subclass, so for example a TextPayload reads "data" as a String. textColor is mapped but has no
 * accessor.
 */
package com.lorrorex.im.payload;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.im.model.LXUserInfo;

public class BasePayload<T> {
    /**
     * IM 用户信息
     */
    @SerializedName("userprofile")
    private LXUserInfo userProfile;

    /**
     * 消息类型
     */
    @SerializedName("msgType")
    private String msgType;

    /**
     * 消息数据
     */
    @SerializedName("data")
    private T data;

    /**
     * 消息来源
     */
    @SerializedName("source")
    private String source;

    /**
     * 消息颜色
     */
    @SerializedName("textColor")
    private String textColor;

    public LXUserInfo getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(LXUserInfo userProfile) {
        this.userProfile = userProfile;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * Returns null when the JSON has no "data" key.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
