/*
 * Plain data holder; thumbnail is another ImageInfo, so it carries its own width, height and url.
 */
package com.lorrorex.courser.bean.coffee;

/**
 * A picked picture of an upload (see UploadFileData): its size in pixels, its url once uploaded
 * and the thumbnail uploaded with it.
 */
public class ImageInfo {
    public int width;
    public int height;
    public String url;
    public ImageInfo thumbnail;
}
