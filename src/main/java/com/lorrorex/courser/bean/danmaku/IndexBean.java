/*
 * Holder for a header and a list of IndexData entries, with plain getters and setters.
 */
package com.lorrorex.courser.bean.danmaku;

import java.util.ArrayList;

public class IndexBean {
    IndexHeader header;


    private ArrayList<IndexData> IndexData;


    public IndexHeader getHeader() {
        return header;
    }

    public void setHeader(IndexHeader header) {
        this.header = header;
    }

    /**
     * Returns the stored list itself, not a copy; it stays null until setIndexData is called.
     */
    public ArrayList<com.lorrorex.courser.bean.danmaku.IndexData> getIndexData() {
        return IndexData;
    }

    public void setIndexData(ArrayList<com.lorrorex.courser.bean.danmaku.IndexData> indexData) {
        IndexData = indexData;
    }
}
