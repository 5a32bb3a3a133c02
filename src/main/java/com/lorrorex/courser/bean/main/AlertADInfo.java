/*
 * Serializable record of one popup id and the epoch-millisecond time it was shown; ADUtils stores
 * lists of these as JSON and compares alertTime against today's bounds.
 */
package com.lorrorex.courser.bean.main;

import java.io.Serializable;

/**
 * 记录弹窗的信息
 */
public class AlertADInfo implements Serializable {

    //弹窗的ID
    private String popup_id;

    //弹窗的时间
    private long alertTime;

    /**
     * Used for a user's first save, followed by the setters.
     */
    public AlertADInfo() {
    }

    /**
     * Used when appending to an existing history.
     */
    public AlertADInfo(String popup_id, long alertTime) {
        this.popup_id = popup_id;
        this.alertTime = alertTime;
    }

    public String getPopup_id() {
        return popup_id;
    }

    public void setPopup_id(String popup_id) {
        this.popup_id = popup_id;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(long alertTime) {
        this.alertTime = alertTime;
    }

    @Override
    public String toString() {
        return "AlertADInfo{" +
                "popup_id='" + popup_id + '\'' +
                ", alertTime=" + alertTime +
                '}';
    }
}
