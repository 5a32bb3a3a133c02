/*
 * Groups a header, an ordered list of MetaIndex entries and a map from string keys to MetaData.
 * MetaIndex and MetaData each carry a long meta_id. Accessors hand out and store the collections
 * themselves, without copying them.
 */
package com.lorrorex.courser.bean.danmaku.version1;

import java.util.ArrayList;
import java.util.Map;

public class MetaBean {
    private MetaHeader header;

    private ArrayList<MetaIndex> indexList;

    private Map<String, MetaData> dataMap;


    public MetaHeader getHeader() {
        return header;
    }

    public void setHeader(MetaHeader header) {
        this.header = header;
    }

    public ArrayList<MetaIndex> getIndexList() {
        return indexList;
    }

    public void setIndexList(ArrayList<MetaIndex> indexList) {
        this.indexList = indexList;
    }

    public Map<String, MetaData> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, MetaData> dataMap) {
        this.dataMap = dataMap;
    }
}
