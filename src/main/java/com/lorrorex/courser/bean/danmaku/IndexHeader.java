/*
 * Plain holder for the fixed fields at the head of a danmaku index file, with one getter and
 * setter for each.
 */
package com.lorrorex.courser.bean.danmaku;

/**
 * Head of a danmaku index file: video id, format version, the length of one index record, when the file was made and how many records follow.
 */
public class IndexHeader {
    private int vid;
    private int ver;
    /**
     * Together with count, this gives the size of the record area: 100 records of 20 each take
     * 2000.
     */
    private int index_record_length;
    /**
     * A long, unlike the other fields, which are int, so it can hold values beyond
     * Integer.MAX_VALUE.
     */
    private long timestamp;
    private int count;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public int getIndex_record_length() {
        return index_record_length;
    }

    public void setIndex_record_length(int index_record_length) {
        this.index_record_length = index_record_length;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
