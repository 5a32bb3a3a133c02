/*
 * A long date and a list of Record items, each with int points and two type strings.
 */
package com.lorrorex.courser.bean.my.credit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyCreditRecord {

    /**
     * Stored as a long, so it is 0 when the key is absent.
     */
    @SerializedName("date")
    public long date;

    @SerializedName("records")
    public List<Record> records;

    public static class Record {

        @SerializedName("creditPoint")
        public int creditPoint;

        @SerializedName("recordType")
        public String recordType;

        @SerializedName("recordTypeName")
        public String recordTypeName;
    }
}
