/*
 * Carries a title and an integer point value, both set by the two-argument constructor.
 */
package com.lorrorex.courser.eventbus.credit;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.event.EventBase;

public class GetCreditEvent extends EventBase {

    /**
     * The SerializedName annotations let Gson map these fields to and from JSON keys named "title"
     * and "point".
     */
    @SerializedName("title")
    public String title;
    @SerializedName("point")
    public int point;

    public GetCreditEvent(String t, int p) {
        this.title = t;
        this.point = p;
    }
}
