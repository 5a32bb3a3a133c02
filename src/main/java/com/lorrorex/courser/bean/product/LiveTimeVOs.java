/*
 * Describes one live time option for a class, giving its class id, display name, live state and
 * opening date text through plain accessors.
 */
package com.lorrorex.courser.bean.product;

import java.io.Serializable;

public class LiveTimeVOs  implements Serializable {
    /**
     * Boxed Long, so it stays null until set and getClassId can return null; unboxing that null
     * into a long throws NullPointerException.
     */
    private Long classId;
    private String liveTimeName;
    // 直播状态
    private int checkLiveState;
    private String openingDateStr;

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public String getLiveTimeName() {
        return liveTimeName;
    }

    public void setLiveTimeName(String liveTimeName) {
        this.liveTimeName = liveTimeName;
    }

    public int getCheckLiveState() {
        return checkLiveState;
    }

    public void setCheckLiveState(int checkLiveState) {
        this.checkLiveState = checkLiveState;
    }

    public String getOpeningDateStr() {
        return openingDateStr;
    }

    public void setOpeningDateStr(String openingDateStr) {
        this.openingDateStr = openingDateStr;
    }
}
