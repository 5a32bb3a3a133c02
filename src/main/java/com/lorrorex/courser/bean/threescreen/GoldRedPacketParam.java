/*
 * Plain holder for batchRedPacketId and liveRoomId, both Strings; unlike the response beans it
 * extends no base class, and its fields start null.
 */
package com.lorrorex.courser.bean.threescreen;

public class GoldRedPacketParam {
    private String batchRedPacketId;
    private String liveRoomId;

    public String getBatchRedPacketId() {
        return batchRedPacketId;
    }

    public void setBatchRedPacketId(String batchRedPacketId) {
        this.batchRedPacketId = batchRedPacketId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }
}
