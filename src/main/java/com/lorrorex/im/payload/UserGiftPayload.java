/*
 * Standalone gift payload that does not extend BasePayload, so it carries no msgType, data or
 * source. It maps only userprofile and the top-level gift_image_url and gift_count keys. getCount
 * returns 0 and getImageUrl returns null when their keys are missing.
 */
package com.lorrorex.im.payload;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.im.model.LXUserInfo;

public class UserGiftPayload {

    @SerializedName("userprofile")
    private LXUserInfo userProfile;

    @SerializedName("gift_image_url")
    @Deprecated
    private String imageUrl;

    @SerializedName("gift_count")
    @Deprecated
    private int count;

    public LXUserInfo getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(LXUserInfo userProfile) {
        this.userProfile = userProfile;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
