/*
 * Wraps a single test-paper identifier read from the JSON key testPaperId; the field stays null
 * when that key is absent.
 */
package com.lorrorex.im.model;

import com.google.gson.annotations.SerializedName;

public class LXTestPaper {

    /**
     * 试卷ID
     */
    @SerializedName("testPaperId")
    private String testPaperId;

    public String getTestPaperId() {
        return testPaperId;
    }

    public void setTestPaperId(String testPaperId) {
        this.testPaperId = testPaperId;
    }
}
