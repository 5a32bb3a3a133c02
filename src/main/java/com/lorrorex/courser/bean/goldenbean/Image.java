package com.lorrorex.courser.bean.goldenbean;

import java.io.Serializable;

/**
 * 任务图标、弹窗图片等：图片地址与宽高（像素，未知时为 0）。
 */
public class Image implements Serializable {

    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
