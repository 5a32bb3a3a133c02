/*
 * Gson model of one ranking row: Gson fills each field from the JSON key named in its
 * SerializedName annotation, and the getters only read them back, with no setters, defaults beyond
 * Java's or checks.
 */
package com.lorrorex.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one class's place in a classroom ranking (sign-in or answer card).
 */
public class LXIMRank {

    @SerializedName("rank")
    private int rank;
    @SerializedName("subClassId")
    private String subClassId;
    @SerializedName("subClassName")
    private String subClassName;
    /**
     * 比率，原样显示
     */
    @SerializedName("rate")
    private String rate;

    public int getRank() {
        return rank;
    }

    public String getSubClassId() {
        return subClassId;
    }

    public String getSubClassName() {
        return subClassName;
    }

    public String getRate() {
        return rate;
    }
}
