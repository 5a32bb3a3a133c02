/*
 * A read-only Gson model: fields are filled from JSON by key and exposed through getters only.
 */
package com.lorrorex.im.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a question put to the room: its id and type, the options and the correct ones.
 */
public class LXAnswer {

    @SerializedName("problemId")
    private String problemId;
    /**
     * 抢答还是答题
     */
    @SerializedName("problemType")
    private String problemType;
    /**
     * Both lists stay null when their key is missing from the JSON.
     */
    @SerializedName("options")
    private List<String> options;
    /**
     * 正确答案
     */
    @SerializedName("correct")
    private List<String> correct;

    public String getProblemId() {
        return problemId;
    }

    public String getProblemType() {
        return problemType;
    }

    public List<String> getOptions() {
        return options;
    }

    public List<String> getCorrect() {
        return correct;
    }
}
