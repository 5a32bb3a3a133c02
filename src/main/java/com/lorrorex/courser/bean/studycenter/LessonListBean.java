/*
 * Holds one lesson row decoded by Gson from the keys given in @SerializedName, with accessors that
 * read or write fields directly and convert nothing. The string constants for lessonType and the
 * int constants for liveStatus are static fields next to two empty marker annotations, which carry
 * no values or checks. lessonNumber has no key annotation and, under Gson's default naming, is
 * filled only by a JSON key of that exact name or by setLessonNumber.
 */
package com.lorrorex.courser.bean.studycenter;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class LessonListBean {
    /**
     * Empty and SOURCE-retained, so the compiler drops it and it restricts nothing; the allowed
     * values are the LESSON_TYPE constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LessonType {

    }

    public static final String LESSON_TYPE_LIVE = "live";
    public static final String LESSON_TYPE_VOD = "vod";
    public static final String LESSON_TYPE_BOTH = "both";

    /**
     * Likewise empty and dropped at compile time; the LIVE_STATUS constants hold the codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveStatue {
    }

    public static final int LIVE_STATUS_NOT_START = 1;
    public static final int LIVE_STATUS_LIVING = 2;
    public static final int LIVE_STATUS_OVER = 3;

    /**
     * goodsId and classId are int while lessonId is long; Gson fails to decode a row whose goodsId
     * or classId number lies outside int range.
     */
    @SerializedName("goodsId")
    private int goodsId;
    @SerializedName("classId")
    private int classId;
    @SerializedName("lessonId")
    private long lessonId;
    @SerializedName("lessonName")
    private String lessonName;
    @SerializedName("lessonType")
    private
    @LessonType
    String lessonType;
    @SerializedName("compositeLessonType")
    private String compositeLessonType;
    @SerializedName("fileDuration")
    private int fileDuration;
    /**
     * An int here, whereas LastLearningResult keeps watchProgress as text.
     */
    @SerializedName("watchProgress")
    private int watchProgress;
    @SerializedName("newOnlineFlag")
    private boolean newOnlineFlag;
    @SerializedName("lastWatchFlag")
    private boolean lastWatchFlag;
    @SerializedName("cacheFlag")
    private boolean cacheFlag;
    /**
     * The two live times are long values stored as received; nothing here checks their unit or
     * their order.
     */
    @SerializedName("liveEndTime")
    private long liveEndTime;
    @SerializedName("liveStartTime")
    private long liveStartTime;
    /**
     * Stays 0 when liveStatus is absent, matching none of LIVE_STATUS_NOT_START,
     * LIVE_STATUS_LIVING or LIVE_STATUS_OVER.
     */
    @SerializedName("liveStatus")
    private
    @LiveStatue
    int liveStatus;
    @SerializedName("freeVideo")
    private boolean freeVideo;
    @SerializedName("freeVideoUrl")
    private String freeVideoUrl;
    //额外的 是否能点播
    @SerializedName("enableVod")
    private boolean enableVod;
    @SerializedName("hasLearned")
    private boolean hasLearned;
    //系统的最后观看一条时间戳
    @SerializedName("lastWatchTimeStamp")
    private long lastWatchTimeStamp;
    /**
     * Null when the key is absent; getSubjectNames returns this same array, so element changes by
     * callers land here.
     */
    @SerializedName("subjectNames")
    private String[] subjectNames;
    /**
     * Elements are CourseDetailResponse's nested TeacherInfosBean, not a type from this file.
     */
    @SerializedName("teacherInfos")
    private List<CourseDetailResponse.TeacherInfosBean> teacherInfos;

    private int lessonNumber;


    /**
     * Boolean getter with a get prefix, unlike isEnableVod and the other is-prefixed getters.
     */
    public boolean getFreeVideo() {
        return freeVideo;
    }

    public void setFreeVideo(final boolean freeVideo) {
        this.freeVideo = freeVideo;
    }

    public String getFreeVideoUrl() {
        return freeVideoUrl;
    }

    public void setFreeVideoUrl(final String freeVideoUrl) {
        this.freeVideoUrl = freeVideoUrl;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(final int goodsId) {
        this.goodsId = goodsId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(final int classId) {
        this.classId = classId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(final long lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(final String lessonName) {
        this.lessonName = lessonName;
    }

    public String getLessonType() {
        return lessonType;
    }

    /**
     * Has no setter, so outside code can't change compositeLessonType; only decoding fills it.
     */
    public String getCompositeLessonType() {
        return compositeLessonType;
    }

    /**
     * Takes any string; nothing checks it against the LESSON_TYPE constants.
     */
    public void setLessonType(final String lessonType) {
        this.lessonType = lessonType;
    }

    public int getFileDuration() {
        return fileDuration;
    }

    public void setFileDuration(final int fileDuration) {
        this.fileDuration = fileDuration;
    }

    public int getWatchProgress() {
        return watchProgress;
    }

    public void setWatchProgress(final int watchProgress) {
        this.watchProgress = watchProgress;
    }

    public boolean isLastWatchFlag() {
        return lastWatchFlag;
    }

    public void setLastWatchFlag(final boolean lastWatchFlag) {
        this.lastWatchFlag = lastWatchFlag;
    }

    public boolean isNewOnlineFlag() {
        return newOnlineFlag;
    }

    public void setNewOnlineFlag(final boolean newOnlineFlag) {
        this.newOnlineFlag = newOnlineFlag;
    }

    public String[] getSubjectNames() {
        return subjectNames;
    }

    public void setSubjectNames(final String[] subjectNames) {
        this.subjectNames = subjectNames;
    }

    public List<CourseDetailResponse.TeacherInfosBean> getTeacherInfos() {
        return teacherInfos;
    }

    public void setTeacherInfos(final List<CourseDetailResponse.TeacherInfosBean> teacherInfos) {
        this.teacherInfos = teacherInfos;
    }

    public boolean isCacheFlag() {
        return cacheFlag;
    }

    public void setCacheFlag(final boolean cacheFlag) {
        this.cacheFlag = cacheFlag;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(final long liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(final long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    /**
     * Returns the raw code for comparison with the LIVE_STATUS constants; setLiveStatus stores any
     * int.
     */
    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(final int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getLessonNumber() {
        return lessonNumber;
    }

    public void setLessonNumber(final int lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    public boolean isEnableVod() {
        return enableVod;
    }

    public void setEnableVod(final boolean enableVod) {
        this.enableVod = enableVod;
    }

    public boolean isHasLearned() {
        return hasLearned;
    }

    public void setHasLearned(boolean hasLearned) {
        this.hasLearned = hasLearned;
    }

    public long getLastWatchTimeStamp() {
        return lastWatchTimeStamp;
    }

    public void setLastWatchTimeStamp(long lastWatchTimeStamp) {
        this.lastWatchTimeStamp = lastWatchTimeStamp;
    }
}
