/*
 * Holds one event as serialized JSON text together with its timestamp, and create() turns a live
 * JSONObject into such a holder.
 */
package com.lorrorex.courser.database.greendao.bean;

import org.json.JSONObject;

/**
 * @作用描述: 数据事件表, 未能上报的统计事件先存在这里, 联网后再补报.
 */
public class LxDataEvent {
    private Long id;
    private String eventData; //事件 JSON
    private long timestamp; //事件时间戳

    public LxDataEvent(Long id, String eventData, long timestamp) {
        this.id = id;
        this.eventData = eventData;
        this.timestamp = timestamp;
    }

    public LxDataEvent() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventData() {
        return this.eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns null for a null event, so nothing is stored for it.
     */
    public static LxDataEvent create(JSONObject eventData, long timestamp) {
        if (eventData == null) {
            return null;
        }
        // The JSON is kept as text through toString(), so a later reader must parse it back; id
        // stays null because the new object has no key yet, and timestamp is copied as given.
        return new LxDataEvent(null, eventData.toString(), timestamp);
    }

}
