/*
 * Gson model of a teacher's numeric id, name and icon string, filled from the keys in the
 * SerializedName annotations; an absent id reads as zero, absent strings as null.
 */
package com.lorrorex.im.model.product;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a teacher of a product.
 */
public class LXIMTeacher {

    @SerializedName("teacherId")
    private int teacherId;
    @SerializedName("teacherName")
    private String teacherName;
    @SerializedName("userIcon")
    private String userIcon;

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
