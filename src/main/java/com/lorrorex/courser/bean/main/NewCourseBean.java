/*
 * Course entry as public fields; @SerializedName keeps prna's JSON key even if the field is
 * renamed.
 */
package com.lorrorex.courser.bean.main;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新版课程信息类
 */
public class NewCourseBean {
    public String prco;
    public long prid;
    @SerializedName("prna")
    public String prna;
    public List<String> tenas;
}
