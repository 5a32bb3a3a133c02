/*
 * Grade entry that Gson reads from the short keys lpvna and lasb. The fields isSelect and
 * gradeType are not renamed, so they match keys of the same name.
 */
package com.lorrorex.courser.bean.user;

import com.google.gson.annotations.SerializedName;

public class Grade {
    /**
     * 老格式
     */
    @SerializedName("lpvna")
    public String gradeName;
    @SerializedName("lasb")
    public int gradeId;

    /**
     * 标识当前grade是否被选中
     */
    public boolean isSelect;

    /**
     * 1: 小学 2: 初中 3: 高中
     */
    public int gradeType;
}
