/*
 * Plain Serializable holder for one ad, with a getter and setter for each field.
 */
package com.lorrorex.courser.bean.main;

import java.io.Serializable;

/**
 * One advertisement (banner, popup or entry) as the pages show it: its title, picture and the
 * forward (furi) that a tap opens. Built from a BannerAdBodyBean resource.
 */
public class AdBean implements Serializable {

    /**
     * An int id, 0 until set.
     */
    private int id;
    private String title;
    /**
     * Picture address as given, null until set; nothing here checks it.
     */
    private String picUri;
    /**
     * The forward opened on a tap; kept as given, and null until set.
     */
    private String furi;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUri() {
        return picUri;
    }

    public void setPicUri(String picUri) {
        this.picUri = picUri;
    }

    public String getFuri() {
        return furi;
    }

    public void setFuri(String furi) {
        this.furi = furi;
    }
}
