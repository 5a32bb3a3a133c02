/*
 * Plain Serializable holder for one upload result, with a getter and setter for each field.
 */
package com.lorrorex.courser.bean.errorbook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One uploaded picture of an error note: its url, its thumbnail url and the name of the file that
 * was sent (callers match results back to their local files by that name).
 */
public class ImageUploadedData implements Serializable {

    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    /**
     * The key that pairs a result with a local file; two files with the same name cannot be told
     * apart by it.
     */
    @Expose
    @SerializedName("originalName")
    private String originalName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }
}
