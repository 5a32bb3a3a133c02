/*
 * Plain Serializable holder for one screenshot lesson, with a getter and setter for each field and
 * JSON keys fixed by @SerializedName.
 */
package com.lorrorex.courser.bean.errorbook;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One lesson of a course in which the user took screenshots: the lesson, its title and how many
 * topics (screenshot groups) were taken in it.
 */
public class ErrorNoteLessonsShot implements Serializable {

    /**
     * A long, unlike the String ids of the note beans, so ids beyond the int range fit.
     */
    @SerializedName("lessonId")
    private long lessonId;
    @SerializedName("lessonTitle")
    private String lessonTitle;
    /**
     * Counts topics, not single screenshots, since one topic can hold several.
     */
    @SerializedName("topicNum")
    private int topicNum;

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }
}
