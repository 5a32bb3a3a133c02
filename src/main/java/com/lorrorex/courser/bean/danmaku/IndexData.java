/*
 * Plain holder for one index record, read and written through its getters and setters.
 */
package com.lorrorex.courser.bean.danmaku;

/**
 * One record of a danmaku index file: where its block starts and the block's MD5 in hex.
 */
public class IndexData {
    /**
     * An int, so a block can start no further than Integer.MAX_VALUE.
     */
    private int offset;
    private String md5;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
