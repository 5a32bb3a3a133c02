/*
 * Holds the detail of one lesson as decoded by Gson: each field is filled from the JSON key in its
 * @SerializedName, and a key missing from the payload leaves the field at its Java default of 0,
 * false or null. The accessors read or write a field directly with no checks. Most are named after
 * the wire key rather than the field, so getRid returns roomId and getTstm returns
 * startTimeMillis. The nested LessonType and LiveState annotations only list the constants
 * expected in lessonType and liveStatus; nothing here enforces them.
 */
package com.lorrorex.courser.bean.studycenter;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, and Gson calls it before setting fields;
 * adding a constructor that takes parameters without keeping a no-argument one changes how Gson
 * creates instances.
 */
public class CourseSingleDetail {

    /**
     * Filled from key rid and reached through getRid and setRid, which keep the wire name.
     */
    @SerializedName("rid")
    private long roomId;
    @SerializedName("classId")
    private long classId;
    @SerializedName("className")
    private String className;
    @SerializedName("csid")
    private long courseSeriesId;
    @SerializedName("haveVideo")
    private boolean haveVideo;
    /**
     * Gson binds this field by the key isAssigned, not by the Java name; its accessors are
     * isAssigned and setAssigned.
     */
    @SerializedName("isAssigned")
    private boolean isAssigned;
    /*课堂中，重播是普通视频还是直播视频的回放*/
    @SerializedName("liveVideoReplaced")
    private boolean liveVideoReplaced;
    /**
     * Read through getIsHaveStudyReport, which uses a get prefix, unlike the is-prefixed boolean
     * getters elsewhere in the class.
     */
    @SerializedName("isHaveStudyReport")
    private boolean isHaveStudyReport;
    @SerializedName("haveData")
    private boolean haveData;
    /**
     * The long values from tstm, tsta, tedm, tstcut and tsen are each reached through an accessor
     * named after its own key, so pick the accessor by key rather than by the field name.
     */
    @SerializedName("tstm")
    private long startTimeMillis;
    @SerializedName("vpres")
    private long videoPresent;
    @SerializedName("rsturd")
    private String resourceUrl;
    @SerializedName("tstcut")
    private long startTimeCut;
    @SerializedName("tctp")
    private int courseCategoryType;
    @SerializedName("ibty")
    private int itemBuyType;
    @SerializedName("tsta")
    private long startTimeMs;
    @SerializedName("tedm")
    private long endTimeMs;
    @SerializedName("sltas")
    private int selectionTags;
    @SerializedName("cover")
    private String cover;
    @SerializedName("atct")
    private int attendCount;
    @SerializedName("tftl")
    private int titleFlag;
    @SerializedName("trs")
    private String trsText;
    /**
     * Reached through isPens and setPens; false when pens is absent.
     */
    @SerializedName("pens")
    private boolean paidEnabled;
    @SerializedName("pnum")
    private int periodNumber;
    @SerializedName("subjectId")
    private int subjectId;
    @SerializedName("subjectName")
    private String subjectName;
    @SerializedName("cstt")
    private String courseStatus;
    @SerializedName("iby")
    private int itemBuyFlag;
    @SerializedName("goodsType")
    private String goodsType;
    @SerializedName("prnme")
    private String parentName;
    /**
     * ishda and ishvo also use the wire key as their field name; their getters are isIshda and
     * isIshvo.
     */
    @SerializedName("ishda")
    private boolean ishda;
    @SerializedName("ishvo")
    private boolean ishvo;
    /**
     * Stays null when trbs is absent; getTrbs returns this same list object, so changes a caller
     * makes to it are seen here too.
     */
    @SerializedName("trbs")
    private List<Teacher> teachers;
    @SerializedName("blul")
    private String blurb;
    @SerializedName("icdv")
    private int iconDisplayValue;
    @SerializedName("tsen")
    private long sessionEndMs;
    @SerializedName("cta")
    private int ctaLabel;
    /**
     * The LessonType annotation only marks the expected strings; any text from the payload, or
     * null, is stored unchanged.
     */
    @SerializedName("lessonType")
    private
    @LessonType
    String lessonType;
    /**
     * Stays 0 when liveStatus is absent, which matches none of the LiveState values 1, 2 and 3, so
     * code branching on it needs a default case.
     */
    @SerializedName("liveStatus")
    private
    @LiveState
    int liveStatus;

    @SerializedName("homeworkUrl")
    private String homeworkUrl;

    @SerializedName("homeworkStatus")
    private String homeworkStatus;

    @SerializedName("studyReportJumpUrl")
    private String studyReportJumpUrl;

    /**
     * Defaults to 0 when topicNum is missing from the payload.
     */
    @SerializedName("topicNum")
    private int topicNum;


    /**
     * Serves as a holder for the lessonType strings; with CLASS retention it is kept in the class
     * file but is not visible through reflection at run time, so Gson never reads it.
     */
    @Retention(RetentionPolicy.CLASS)
    public static @interface LessonType {
        String TYPE_LIVE = "live";
        String TYPE_VOD = "vod";
        String TYPE_BOTH = "both";
    }

    /**
     * Holds the int codes for liveStatus under the same retention as LessonType; a value such as 0
     * or 4 is accepted without complaint.
     */
    @Retention(RetentionPolicy.CLASS)
    public static @interface LiveState {
        int STATE_NOT_START = 1;
        int STATE_STARTED = 2;
        int STATE_OVER = 3;
    }

    public boolean isHaveData() {
        return haveData;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(final int topicNum) {
        this.topicNum = topicNum;
    }

    public void setHaveData(final boolean haveData) {
        this.haveData = haveData;
    }

    public boolean isHaveVideo() {
        return haveVideo;
    }

    public void setHaveVideo(final boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    public long getCsid() {
        return courseSeriesId;
    }

    public void setCsid(final long courseSeriesId) {
        this.courseSeriesId = courseSeriesId;
    }

    public long getRid() {
        return roomId;
    }

    public void setRid(final long roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns resourceUrl as decoded from rsturd, null when the key is absent.
     */
    public String getRsturd() {
        return resourceUrl;
    }

    public void setRsturd(final String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }


    public String getCover() {
        return cover;
    }

    public void setCover(final String cover) {
        this.cover = cover;
    }

    public String getCstt() {
        return courseStatus;
    }

    public void setCstt(final String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public int getTctp() {
        return courseCategoryType;
    }

    public void setTctp(final int courseCategoryType) {
        this.courseCategoryType = courseCategoryType;
    }

    public long getTstcut() {
        return startTimeCut;
    }

    public void setTstcut(final long startTimeCut) {
        this.startTimeCut = startTimeCut;
    }

    public long getTsta() {
        return startTimeMs;
    }

    public void setTsta(final long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public long getTedm() {
        return endTimeMs;
    }

    public void setTedm(final long endTimeMs) {
        this.endTimeMs = endTimeMs;
    }

    public int getSltas() {
        return selectionTags;
    }

    public void setSltas(final int selectionTags) {
        this.selectionTags = selectionTags;
    }


    public String getTrs() {
        return trsText;
    }

    public void setTrs(final String trsText) {
        this.trsText = trsText;
    }

    public boolean isPens() {
        return paidEnabled;
    }

    public void setPens(final boolean paidEnabled) {
        this.paidEnabled = paidEnabled;
    }

    public int getPnum() {
        return periodNumber;
    }

    public void setPnum(final int periodNumber) {
        this.periodNumber = periodNumber;
    }

    public boolean isIshda() {
        return ishda;
    }

    public void setIshda(final boolean ishda) {
        this.ishda = ishda;
    }

    public boolean isIshvo() {
        return ishvo;
    }

    public void setIshvo(final boolean ishvo) {
        this.ishvo = ishvo;
    }

    public int getAtct() {
        return attendCount;
    }

    public void setAtct(final int attendCount) {
        this.attendCount = attendCount;
    }

    public long getTstm() {
        return startTimeMillis;
    }

    public void setTstm(final long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public int getIby() {
        return itemBuyFlag;
    }

    public void setIby(final int itemBuyFlag) {
        this.itemBuyFlag = itemBuyFlag;
    }

    public int getIbty() {
        return itemBuyType;
    }

    public void setIbty(final int itemBuyType) {
        this.itemBuyType = itemBuyType;
    }

    public int getTftl() {
        return titleFlag;
    }

    public void setTftl(final int titleFlag) {
        this.titleFlag = titleFlag;
    }

    public long getVpres() {
        return videoPresent;
    }

    public void setVpres(final long videoPresent) {
        this.videoPresent = videoPresent;
    }

    public List<Teacher> getTrbs() {
        return teachers;
    }

    public void setTrbs(final List<Teacher> teachers) {
        this.teachers = teachers;
    }

    public String getBlul() {
        return blurb;
    }

    public void setBlul(final String blurb) {
        this.blurb = blurb;
    }

    public int getIcdv() {
        return iconDisplayValue;
    }

    public void setIcdv(final int iconDisplayValue) {
        this.iconDisplayValue = iconDisplayValue;
    }

    public long getTsen() {
        return sessionEndMs;
    }

    public void setTsen(final long sessionEndMs) {
        this.sessionEndMs = sessionEndMs;
    }


    public int getCta() {
        return ctaLabel;
    }

    public void setCta(final int ctaLabel) {
        this.ctaLabel = ctaLabel;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(final String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSubjectId(final int subjectId) {
        this.subjectId = subjectId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(final String goodsType) {
        this.goodsType = goodsType;
    }

    public String getPrnme() {
        return parentName;
    }

    public void setPrnme(final String parentName) {
        this.parentName = parentName;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(final long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(final String className) {
        this.className = className;
    }

    /**
     * The annotation on this getter and on the setter parameter documents intent only;
     * setLessonType stores whatever string it is given.
     */
    @LessonType
    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(@LessonType final String lessonType) {
        this.lessonType = lessonType;
    }

    /**
     * As with getLessonType, LiveState marks the expected codes, but a caller may pass any int to
     * setLiveStatus.
     */
    @LiveState
    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(@LiveState final int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public boolean isLiveVideoReplaced() {
        return liveVideoReplaced;
    }

    public void setLiveVideoReplaced(final boolean liveVideoReplaced) {
        this.liveVideoReplaced = liveVideoReplaced;
    }

    public boolean isAssigned() {
        return isAssigned;
    }

    /**
     * The parameter is named assigned, so the unqualified isAssigned on the left refers to the
     * field.
     */
    public void setAssigned(final boolean assigned) {
        isAssigned = assigned;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public void setHomeworkUrl(final String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    public String getHomeworkStatus() {
        return homeworkStatus;
    }

    public void setHomeworkStatus(final String homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }



    /*课程研习详情信息*/
    public boolean getIsHaveStudyReport() {
        return isHaveStudyReport;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this.
     */
    public void setIsHaveStudyReport(final boolean haveStudyReport) {
        isHaveStudyReport = haveStudyReport;
    }

    public String getStudyReportJumpUrl() {
        return studyReportJumpUrl;
    }

    public void setStudyReportJumpUrl(final String studyReportJumpUrl) {
        this.studyReportJumpUrl = studyReportJumpUrl;
    }
}
