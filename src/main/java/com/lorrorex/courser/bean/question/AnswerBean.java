/*
 * Holds one answer record: answerScene and bstp as int codes, duration as a long, and the
 * problemId and select strings. Each field sits behind a getter and setter that store or return
 * the value unchanged. No setter checks its input, so nulls and negative durations pass straight
 * through.
 */
package com.lorrorex.courser.bean.question;

import com.lorrorex.base.bean.BaseData;

public class AnswerBean extends BaseData {

    private int answerScene;
    private int bstp;
    private long duration;
    private String problemId;
    private String select;

    public int getAnswerScene() {
        return answerScene;
    }

    public void setAnswerScene(int answerScene) {
        this.answerScene = answerScene;
    }

    public int getBstp() {
        return bstp;
    }

    public void setBstp(int bstp) {
        this.bstp = bstp;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }
}
