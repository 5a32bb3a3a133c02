/*
 * A mutable Gson model whose name and content each map to a JSON key of the same name. Each has a
 * getter and a setter, and both stay null when absent.
 */
package com.lorrorex.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the message a reply quotes: who wrote it and what it said.
 */
public class LXIMQuoted {

    @SerializedName("name")
    private String name;
    @SerializedName("content")
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
