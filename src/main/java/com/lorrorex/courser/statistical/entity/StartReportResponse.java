/*
 * Holds the server's reply to a cold-start report. Gson fills the three fields from the JSON keys
 * named in their @SerializedName annotations, so renaming a field in Java does not change which
 * key is read. The getters and setters only read and write the fields.
 */
package com.lorrorex.courser.statistical.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Description： 冷启动事件的响应
 */

public class StartReportResponse {
    /**
     * If the JSON has no value for a key, the int fields stay 0 and title stays null.
     */
    @SerializedName("continueReportCount")
    private int continueReportCount;
    @SerializedName("title")
    private String title;
    @SerializedName("creditPoint")
    private int creditPoint;

    public int getContinueReportCount() {
        return continueReportCount;
    }

    public void setContinueReportCount(int continueReportCount) {
        this.continueReportCount = continueReportCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCreditPoint() {
        return creditPoint;
    }

    public void setCreditPoint(int creditPoint) {
        this.creditPoint = creditPoint;
    }
}
