/*
 * Gift payload whose data holds a GiftDetail. The same two keys, gift_image_url and gift_count,
 * are also read at the top level into the deprecated fields, so a message can carry them in either
 * place and each is read independently.
 */
package com.lorrorex.im.payload;

import com.google.gson.annotations.SerializedName;

public class GiftPayload extends BasePayload<GiftPayload.GiftDetail> {

    /**
     * @see {@link GiftDetail#imageUrl}
     */
    @SerializedName("gift_image_url")
    @Deprecated
    private String imageUrl;
    /**
     * @see {@link GiftDetail#count}
     */
    @SerializedName("gift_count")
    @Deprecated
    private int count;

    @Deprecated
    public String getImageUrl() {
        return imageUrl;
    }

    @Deprecated
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns 0 when the top-level gift_count key is absent, because the field is an int.
     */
    @Deprecated
    public int getCount() {
        return count;
    }

    @Deprecated
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Maps the same two JSON keys, nested inside data. It has no setters, so its values are fixed
     * once constructed or deserialized.
     */
    public static class GiftDetail {
        @SerializedName("gift_image_url")
        private String imageUrl;
        @SerializedName("gift_count")
        private int count;

        public GiftDetail(String imageUrl, int count) {
            this.imageUrl = imageUrl;
            this.count = count;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getCount() {
            return count;
        }
    }
}
