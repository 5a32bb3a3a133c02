/*
 * Serializable class schedule info with opening date text, a list of live times and a date check
 * state, each behind a getter and setter.
 */
package com.lorrorex.courser.bean.product;

import java.io.Serializable;
import java.util.List;

public class CourseClass implements Serializable {

    private String openingDateStr;//开课日 可空
    private List<LiveTimeVOs> liveTimeVOs; //直播时间 可空

    private int checkDateState;//0不可 1可以

    public String getOpeningDateStr() {
        return openingDateStr;
    }

    public void setOpeningDateStr(String openingDateStr) {
        this.openingDateStr = openingDateStr;
    }

    /**
     * Returns the stored list itself, which may be null as the field note says, so changes to it
     * affect this object.
     */
    public List<LiveTimeVOs> getLiveTimeVOs() {
        return liveTimeVOs;
    }

    public void setLiveTimeVOs(List<LiveTimeVOs> liveTimeVOs) {
        this.liveTimeVOs = liveTimeVOs;
    }

    public int getCheckDateState() {
        return checkDateState;
    }

    public void setCheckDateState(int checkDateState) {
        this.checkDateState = checkDateState;
    }
}
