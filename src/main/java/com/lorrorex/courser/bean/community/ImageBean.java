/*
 * Describes one image with size, storage names, URL and two thumbnail fields, thumUrl and
 * thumbnailUrl.
 */
package com.lorrorex.courser.bean.community;

import java.io.Serializable;

/**
 * <p>description：图片上传的描述
 */
public class ImageBean implements Serializable {
    public int height;
    public int width;
    public String imageToken;
    public String storeName;
    public String originalName;
    public String url;
    public String thumbnailUrl;
    public String thumUrl;
}
