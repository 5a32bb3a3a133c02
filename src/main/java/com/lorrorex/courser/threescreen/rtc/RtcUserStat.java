/*
 * Mutable holder for one participant's RTC figures: an id, display name and avatar URL, round-trip
 * time, packet loss and jitter as ints, and send and receive quality as text. It has no logic of
 * its own. Every field starts at its Java default (0 or null) until its setter is called.
 */
package com.lorrorex.courser.threescreen.rtc;

/**
 * rtc网络质量信息
 */

public class RtcUserStat {
    /**
     * Kept as a long so it can hold the unsigned value of an int id; RtcUserStatList.addItem
     * stores the id masked with 0xFFFFFFFFL here.
     */
    private long userId;
    private String nickname;
    private String avatarUrl;
    private int rtt;
    private int packetLoss;
    private int jitter;
    private String txQuality;
    private String rxQuality;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getRtt() {
        return rtt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public int getJitter() {
        return jitter;
    }

    public void setJitter(int jitter) {
        this.jitter = jitter;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTxQuality() {
        return txQuality;
    }

    public void setTxQuality(String txQuality) {
        this.txQuality = txQuality;
    }

    public String getRxQuality() {
        return rxQuality;
    }

    public void setRxQuality(String rxQuality) {
        this.rxQuality = rxQuality;
    }
}
