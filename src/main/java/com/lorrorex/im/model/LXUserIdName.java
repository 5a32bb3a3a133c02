/*
 * Gson model holding a user's id, display name and avatar string, each filled from the matching
 * JSON key; fields absent from the JSON stay null and are only read through the getters.
 */
package com.lorrorex.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a user named in a praise or a forbid/relieve message.
 */
public class LXUserIdName {

    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("avatar")
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }
}
