package com.lorrorex.courser.threescreen.rtc;

/**
 * 本地用户的 rtc 统计: 在 RtcUserStat 之上加上整体码率、丢包和 CPU 占用.
 */
public class LocalRtcUserStat extends RtcUserStat {
    private int lastMileDelay;
    private int txVideoKBitRate;
    private int rxVideoKBitRate;
    private int txAudioKBitRate;
    private int rxAudioKBitRate;
    private double cpuAppUsage;
    private double cpuUsage;
    private int txPacketLossRate;
    private int rxPacketLossRate;

    public int getLastMileDelay() {
        return lastMileDelay;
    }

    public void setLastMileDelay(int lastMileDelay) {
        this.lastMileDelay = lastMileDelay;
    }

    public int getTxVideoKBitRate() {
        return txVideoKBitRate;
    }

    public void setTxVideoKBitRate(int txVideoKBitRate) {
        this.txVideoKBitRate = txVideoKBitRate;
    }

    public int getRxVideoKBitRate() {
        return rxVideoKBitRate;
    }

    public void setRxVideoKBitRate(int rxVideoKBitRate) {
        this.rxVideoKBitRate = rxVideoKBitRate;
    }

    public int getTxAudioKBitRate() {
        return txAudioKBitRate;
    }

    public void setTxAudioKBitRate(int txAudioKBitRate) {
        this.txAudioKBitRate = txAudioKBitRate;
    }

    public int getRxAudioKBitRate() {
        return rxAudioKBitRate;
    }

    public void setRxAudioKBitRate(int rxAudioKBitRate) {
        this.rxAudioKBitRate = rxAudioKBitRate;
    }

    public double getCpuAppUsage() {
        return cpuAppUsage;
    }

    public void setCpuAppUsage(double cpuAppUsage) {
        this.cpuAppUsage = cpuAppUsage;
    }

    public double getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(double cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public int getTxPacketLossRate() {
        return txPacketLossRate;
    }

    public void setTxPacketLossRate(int txPacketLossRate) {
        this.txPacketLossRate = txPacketLossRate;
    }

    public int getRxPacketLossRate() {
        return rxPacketLossRate;
    }

    public void setRxPacketLossRate(int rxPacketLossRate) {
        this.rxPacketLossRate = rxPacketLossRate;
    }
}
