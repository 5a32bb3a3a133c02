/*
 * A Gson model of an image's url, width and height, where only url has a getter and a setter.
 */
package com.lorrorex.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an image (a user's icon or a sent picture): its url and size.
 */
public class LXIMImage {

    @SerializedName("url")
    private String url;
    /**
     * Integer rather than int, so a missing size stays null instead of 0.
     */
    @SerializedName("width")
    private Integer width;
    @SerializedName("height")
    private Integer height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
