/*
 * Test-paper payload whose data is a string and whose JSON "extra" object maps to an LXTestPaper;
 * getTestPaper returns null when extra is absent.
 */
package com.lorrorex.im.payload;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.im.model.LXTestPaper;

/**
 * 试卷 payload
 */
public class TestPaperPayload extends BasePayload<String> {

    @SerializedName("extra")
    private LXTestPaper testPaper;

    public LXTestPaper getTestPaper() {
        return testPaper;
    }

    public void setTestPaper(LXTestPaper testPaper) {
        this.testPaper = testPaper;
    }
}
