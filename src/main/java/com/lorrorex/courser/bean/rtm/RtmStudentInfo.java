/*
 * Describes one student in real-time messaging. Gson binds each field through an explicit
 * SerializedName key equal to the field's name, so renaming a field in Java leaves its JSON key
 * unchanged.
 */
package com.lorrorex.courser.bean.rtm;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class RtmStudentInfo {
    //学生的头像
    @SerializedName("avatar")
    public String avatar;

    @SerializedName("unifiedId")
    public String unifiedId;

    //le_id
    @SerializedName("le_id")
    public String le_id;

    //学生姓名
    @SerializedName("name")
    public String name;

    //0PC，1Android，2Ios
    @SerializedName("deviceType")
    public int deviceType;

    //用户的子班id
    @SerializedName("subClassId")
    public String subClassId;

    //用户子班的名称
    @SerializedName("subClassName")
    public String subClassName;

    //应该是 音视频的设备iD
    @SerializedName("signal")
    public int signal;

    @Override
    public String toString() {
        return "RtmStudentInfo{" +
                "avatar='" + avatar + '\'' +
                ", unifiedId='" + unifiedId + '\'' +
                ", le_id='" + le_id + '\'' +
                ", name='" + name + '\'' +
                ", deviceType=" + deviceType +
                ", subClassId='" + subClassId + '\'' +
                ", subClassName='" + subClassName + '\'' +
                ", signal=" + signal +
                '}';
    }

    /**
     * Returns null, empty, or names of up to seven characters as they are. A longer name is cut to
     * its first seven characters plus "...", so "Alexandria" becomes "Alexand...". The public name
     * field still holds the full string.
     */
    public String getName() {
        return TextUtils.isEmpty(name) || name.length() <= 7 ? name : name.substring(0, 7) + "...";
    }

    public void setName(String name) {
        this.name = name;
    }
}
