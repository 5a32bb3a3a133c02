/*
 * Immutable check-in cell: the bean count, mark URL and checked-in flag are set once by the
 * constructor and only read afterwards, since there are no setters.
 */
package com.lorrorex.courser.bean.goldenbean;

public class CheckInItem {
    private int beanCount;

    private String markUrl;

    private boolean isCheckIn;

    public CheckInItem(int beanCount, String markUrl, boolean isCheckIn){
        this.beanCount = beanCount;
        this.markUrl = markUrl;
        this.isCheckIn = isCheckIn;
    }

    public int getBeanCount() {
        return beanCount;
    }

    public String getMarkUrl() {
        return markUrl;
    }

    public boolean isCheckIn() {
        return isCheckIn;
    }
}
