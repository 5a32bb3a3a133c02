/*
 * Serializable grade entry whose four annotated fields map JSON keys spelled like the field names,
 * plus an unannotated isSelect flag for selection state.
 */
package com.lorrorex.courser.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Title:    GradeShowListBean (年级展示List)
 */
public class GradeShowListBean implements Serializable {
    @SerializedName("gradeCode")
    public int gradeCode;
    @SerializedName("gradeId")
    public int gradeId;
    @SerializedName("gradeName")
    public String gradeName;
    @SerializedName("order")
    public int order;

    //是否选中
    public boolean isSelect;

    @Override
    public String toString() {
        return "GradeShowListBean{" +
                "gid=" + gradeId +
                ", gname='" + gradeName + '\'' +
                ", order=" + order +
                ", isSelect=" + isSelect +
                '}';
    }
}
