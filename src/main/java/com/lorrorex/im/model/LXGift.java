/*
 * A mutable Gson model with a getter and a setter for each field. Only giftUrl and count are
 * stored under JSON keys that differ from their field names.
 */
package com.lorrorex.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a gift: its image url and count (the keys GiftPayload uses), and the text shown
 * with it.
 */
public class LXGift {

    @SerializedName("gift_image_url")
    private String giftUrl;
    /**
     * An int, so a missing gift_count leaves it at 0.
     */
    @SerializedName("gift_count")
    private int count;
    @SerializedName("content")
    private String content;

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
