/*
 * Reads the JSON key rpbd into a list of RtmStudentInfo entries.
 */
package com.lorrorex.courser.bean.threescreen;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;

import java.util.List;

public class StudentBean extends BaseData {

    /**
     * The annotation, not the field name data, fixes the key, so renaming data is harmless.
     */
    @SerializedName("rpbd")
    public List<RtmStudentInfo> data;

}
