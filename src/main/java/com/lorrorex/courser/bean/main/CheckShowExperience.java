/*
 * Payload of CheckShowExperienceResponse with on/off switch strings for an experience center and a
 * learning center, the learning center URL and experience center scheme, and a school id and
 * detail URL. Gson fills each field from the JSON key in its annotation. The nested Switch
 * annotation holds the two switch strings, "on" and "off".
 */
package com.lorrorex.courser.bean.main;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CheckShowExperience {

    //体验开关
    @SerializedName("experienceCenterSwitch")
    private String experienceCenterSwitch;

    //中心
    @SerializedName("learningCenterSwitch")
    private String learningCenterSwitch;

    /**
     * 学习中心的Url
     */
    @SerializedName("learningCenterUrl")
    private String learningCenterUrl;

    /**
     * 体验中心的URL Scheme
     */
    @SerializedName("experienceCenterScheme")
    private String experienceCenterScheme;

    /**
     * Stays 0 when the key is missing from the JSON.
     */
    @SerializedName("schoolId")
    private long schoolId;

    @SerializedName("schoolDetailUrl")
    private String schoolDetailUrl;

    public String getExperienceCenterScheme() {
        return experienceCenterScheme;
    }

    public void setExperienceCenterScheme(String experienceCenterScheme) {
        this.experienceCenterScheme = experienceCenterScheme;
    }

    @Switch
    public String getExperienceCenterSwitch() {
        return experienceCenterSwitch;
    }

    public void setExperienceCenterSwitch(@Switch String experienceCenterSwitch) {
        this.experienceCenterSwitch = experienceCenterSwitch;
    }

    public String getLearningCenterSwitch() {
        return learningCenterSwitch;
    }

    public void setLearningCenterSwitch(@Switch String learningCenterSwitch) {
        this.learningCenterSwitch = learningCenterSwitch;
    }

    @Switch
    public String getLearningCenterUrl() {
        return learningCenterUrl;
    }

    public void setLearningCenterUrl(String learningCenterUrl) {
        this.learningCenterUrl = learningCenterUrl;
    }

    public String getSchoolDetailUrl() {
        return schoolDetailUrl;
    }

    public void setSchoolDetailUrl(String schoolDetailUrl) {
        this.schoolDetailUrl = schoolDetailUrl;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * CLASS retention keeps the annotation in class files only, so it cannot be read by reflection
     * at run time.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Switch {
        String ON = "on";
        String OFF = "off";
    }
}
