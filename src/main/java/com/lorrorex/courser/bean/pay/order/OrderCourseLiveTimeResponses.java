/*
 * Holds one course's opening date text, live time text and id; each Gson key equals its field
 * name.
 */
package com.lorrorex.courser.bean.pay.order;

import com.google.gson.annotations.SerializedName;

public class OrderCourseLiveTimeResponses {

    @SerializedName("openingDateStr")
    public String openingDateStr;
    @SerializedName("liveTimeQuantum")
    public String liveTimeQuantum;
    @SerializedName("courseId")
    public long courseId;
}
