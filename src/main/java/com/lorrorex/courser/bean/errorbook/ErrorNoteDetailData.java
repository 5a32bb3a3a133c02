/*
 * Full record of one note as Gson reads it from a response. Every field is marked @Expose, so it
 * is kept even when Gson is built to skip fields without that mark. It holds identity (topicId,
 * userId, lorrorexId), subject and tag data, a playback context such as playType, videoId and
 * shotTime, timestamps, the screenshots as ScreenShotInNoteDetail items, and an annotation.
 * Getters and setters only read and write fields. clone gives a shallow copy, so the copy and the
 * original share the same types and screenshots lists and the items inside them.
 */
package com.lorrorex.courser.bean.errorbook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Implements Cloneable so that the inherited Object.clone used in clone() copies the fields
 * instead of throwing.
 */
public class ErrorNoteDetailData implements Cloneable {

    @Expose
    @SerializedName("topicId")
    private String topicId;
    /**
     * This is a long, while lorrorexId is a String. Gson fails to parse a userId value that is not
     * numeric.
     */
    @Expose
    @SerializedName("userId")
    private long userId;
    @Expose
    @SerializedName("lorrorexId")
    private String lorrorexId;
    @Expose
    @SerializedName("subjectId")
    private String subjectId;
    @Expose
    @SerializedName("subjectName")
    private String subjectName;
    /**
     * keyPoint is a primitive boolean, so a response without it reads as false.
     */
    @Expose
    @SerializedName("keyPoint")
    private boolean keyPoint;
    @Expose
    @SerializedName("source")
    private WrongTopicTagsBean.Source source;
    @Expose
    @SerializedName("courseId")
    private String courseId;
    @Expose
    @SerializedName("goodsId")
    private String goodsId;
    @Expose
    @SerializedName("cardId")
    private String cardId;
    @Expose
    @SerializedName("playType")
    private String playType;
    /**
     * Like createTime and updateTime, a primitive long that is 0 when the response omits it.
     * Nothing here converts or checks its unit.
     */
    @Expose
    @SerializedName("shotTime")
    private long shotTime;
    @Expose
    @SerializedName("videoId")
    private String videoId;
    @Expose
    @SerializedName("videoType")
    private String videoType;
    @Expose
    @SerializedName("dnsAnalyse")
    private boolean dnsAnalyse;
    @Expose
    @SerializedName("authCause")
    private String authCause;
    /**
     * businessType is not a field of ErrorNoteCreateRequestBean; neither are keyPoint, createTime,
     * updateTime, questionId, courseTitle, playerId or answerCount.
     */
    @Expose
    @SerializedName("businessType")
    private String businessType;
    @Expose
    @SerializedName("createTime")
    private long createTime;
    @Expose
    @SerializedName("updateTime")
    private long updateTime;

    @Expose
    @SerializedName("types")
    private List<WrongTopicTagsBean.Types> types;
    /**
     * Gson fills each item from the keys topicId, shotId, imageUrl, thumbnailUrl and shotIndex.
     * Note that imageUrl lands in imgUrl and shotIndex in the String field imgIndex.
     */
    @Expose
    @SerializedName("screenshots")
    private List<ScreenShotInNoteDetail> screenshots;
    @Expose
    @SerializedName("annotation")
    private String annotation;
    @Expose
    @SerializedName("dn")
    private String dn;
    @Expose
    @SerializedName("questionId")
    private String questionId;
    @Expose
    @SerializedName("courseTitle")
    private String courseTitle;
    @Expose
    @SerializedName("playerId")
    private String playerId;
    /**
     * Kept as a String, so Gson reads a numeric JSON value as its text, e.g. 12 becomes "12".
     * Callers must parse it before doing any arithmetic.
     */
    @Expose
    @SerializedName("answerCount")
    private String answerCount;

    /**
     * These are the values for playType, but the setter accepts any string.
     * ErrorNoteCreateRequestBean repeats the same three.
     */
    public static final String PLAY_TYPE_VIDEO = "VIDEO";
    public static final String PLAY_TYPE_LIVE = "LIVE";
    public static final String PLAY_TYPE_IMAGE = "IMAGE";

    /**
     * Gson calls this no-arg constructor when it builds the object. No field has an initializer,
     * so every field starts at its Java default until parsing sets it.
     */
    public ErrorNoteDetailData() {
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * Returns 0 when the response had no userId.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getLorrorexId() {
        return lorrorexId;
    }

    public void setLorrorexId(String lorrorexId) {
        this.lorrorexId = lorrorexId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public WrongTopicTagsBean.Source getSource() {
        return source;
    }

    public void setSource(WrongTopicTagsBean.Source source) {
        this.source = source;
    }

    public boolean isKeyPoint() {
        return keyPoint;
    }

    public void setKeyPoint(boolean keyPoint) {
        this.keyPoint = keyPoint;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public long getShotTime() {
        return shotTime;
    }

    public void setShotTime(long shotTime) {
        this.shotTime = shotTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public boolean isDnsAnalyse() {
        return dnsAnalyse;
    }

    public void setDnsAnalyse(boolean dnsAnalyse) {
        this.dnsAnalyse = dnsAnalyse;
    }

    public String getAuthCause() {
        return authCause;
    }

    public void setAuthCause(String authCause) {
        this.authCause = authCause;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<WrongTopicTagsBean.Types> getTypes() {
        return types;
    }

    public void setTypes(List<WrongTopicTagsBean.Types> types) {
        this.types = types;
    }

    public List<ScreenShotInNoteDetail> getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(List<ScreenShotInNoteDetail> screenshots) {
        this.screenshots = screenshots;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    /**
     * super.clone copies each field as is. Strings are immutable, so sharing them is fine, but the
     * types and screenshots lists are the same objects in both copies: adding or removing a
     * screenshot through the copy changes the original too. Copy the lists and their items when an
     * independent copy is needed. Callers must cast the Object result.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached while the class implements Cloneable; if it were reached, the trace is
            // printed and null is returned, so a caller casting the result would get null.
            e.printStackTrace();
        }
        return null;
    }

}
