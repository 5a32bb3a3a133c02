/*
 * Plain holder for the header of a version 1 danmaku meta file, which lays out an index part and a
 * data part. Offsets and lengths are long, while record lengths and ids are int. Every field has a
 * getter and setter named after it, with the underscores kept.
 */
package com.lorrorex.courser.bean.danmaku.version1;

/**
 * Head of a version 1 meta file: video id, version, when it was made, where the index and data parts lie and how long their records are.
 */
public class MetaHeader {
    private int vid;
    private int ver;
    private long timestamp;
    /**
     * The index part runs from index_offset to index_offset + index_length: an offset of 64 and a
     * length of 2000 end at 2064.
     */
    private long index_offset;
    private long index_length;
    private int index_record_length;
    /**
     * Same layout as the index part: data_offset plus data_length marks where the data part ends.
     */
    private long data_offset;
    private long data_length;
    /**
     * Kept apart from index_record_length, so the two parts may use different record sizes.
     */
    private int data_record_length;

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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getIndex_offset() {
        return index_offset;
    }

    public void setIndex_offset(long index_offset) {
        this.index_offset = index_offset;
    }

    public long getIndex_length() {
        return index_length;
    }

    public void setIndex_length(long index_length) {
        this.index_length = index_length;
    }

    public int getIndex_record_length() {
        return index_record_length;
    }

    public void setIndex_record_length(int index_record_length) {
        this.index_record_length = index_record_length;
    }

    public long getData_offset() {
        return data_offset;
    }

    public void setData_offset(long data_offset) {
        this.data_offset = data_offset;
    }

    public long getData_length() {
        return data_length;
    }

    public void setData_length(long data_length) {
        this.data_length = data_length;
    }

    public int getData_record_length() {
        return data_record_length;
    }

    public void setData_record_length(int data_record_length) {
        this.data_record_length = data_record_length;
    }
}
