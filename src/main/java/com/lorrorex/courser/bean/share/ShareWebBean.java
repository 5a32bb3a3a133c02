/*
 * Plain holder for share content: title, description, image URL, share link and a visibility flag.
 */
package com.lorrorex.courser.bean.share;

public class ShareWebBean {
    public String title;
    public String description;
    public String imageUrl;
    public String shareUrl;
    public boolean isShow;
}
