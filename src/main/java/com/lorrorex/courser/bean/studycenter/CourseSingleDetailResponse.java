/*
 * Wraps a CourseSingleDetail under JSON key rpbd on top of BaseData; rpbd stays null when the key
 * is missing.
 */
package com.lorrorex.courser.bean.studycenter;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class CourseSingleDetailResponse extends BaseData {

    @SerializedName("rpbd")
    private CourseSingleDetail rpbd;

    public CourseSingleDetail getRpbd() {
        return rpbd;
    }

    public void setRpbd(final CourseSingleDetail rpbd) {
        this.rpbd = rpbd;
    }
}
