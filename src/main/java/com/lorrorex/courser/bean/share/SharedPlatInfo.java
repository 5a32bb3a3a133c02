/*
 * Holds one share platform's title, two int images for the enabled and disenabled states, and an
 * enable flag.
 */
package com.lorrorex.courser.bean.share;

/**
 * desc   : 分享平台信息
 */
public class SharedPlatInfo {
    public String sharedTitle;
    public int sharedImage;
    public int disenableImage;
    public boolean enable;
}
