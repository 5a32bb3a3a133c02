/*
 * Plain holder for liveRoomId, redPackageId and gameType, all Strings that start null; each setter
 * stores its argument unchanged.
 */
package com.lorrorex.courser.bean.threescreen;

public class RedPacketParam {
    private String liveRoomId;
    private String redPackageId;
    /**
     * gameType is a String, not an enum, so any value passes through unchecked.
     */
    private String gameType;

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getRedPackageId() {
        return redPackageId;
    }

    public void setRedPackageId(String redPackageId) {
        this.redPackageId = redPackageId;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}
