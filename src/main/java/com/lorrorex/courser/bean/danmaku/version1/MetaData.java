/*
 * One record with a long meta_id, an int meta_length and a string meta_body. Nothing here checks
 * meta_length against the body, and the accessors store and return values unchanged.
 */
package com.lorrorex.courser.bean.danmaku.version1;

public class MetaData {
    private long meta_id;
    private int meta_length;
    private String meta_body;

    public long getMeta_id() {
        return meta_id;
    }

    public void setMeta_id(long meta_id) {
        this.meta_id = meta_id;
    }

    public int getMeta_length() {
        return meta_length;
    }

    public void setMeta_length(int meta_length) {
        this.meta_length = meta_length;
    }

    public String getMeta_body() {
        return meta_body;
    }

    public void setMeta_body(String meta_body) {
        this.meta_body = meta_body;
    }
}
