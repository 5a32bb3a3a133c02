/*
 * Request model that callers fill through setters and that Gson turns into JSON under the
 * @SerializedName keys. It combines subject data, tags typed by WrongTopicTagsBean, a playback
 * context (playType, courseId, videoId, videoType, goodsId, cardId, shotTime) and a list of
 * ScreenshotsBean entries. No setter checks its value or links fields to each other, so whatever
 * the caller sets is sent as is. By default Gson leaves null strings and lists out of the output,
 * while the primitive fields are always written, as 0 or false when never set.
 */
package com.lorrorex.courser.bean.errorbook;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorNoteCreateRequestBean {
    @SerializedName("subjectId")
    private String subjectId;
    @SerializedName("subjectName")
    private String subjectName;
    @SerializedName("annotation")
    private String annotation;
    /**
     * Uses the tag types from WrongTopicTagsBean, so this request shares its source and types
     * shape with ErrorNoteDetailData.
     */
    @SerializedName("source")
    private WrongTopicTagsBean.Source source;
    @SerializedName("types")
    private List<WrongTopicTagsBean.Types> types;
    @SerializedName("cardId")
    private String cardId;
    @SerializedName("dn")
    private String dn;
    @SerializedName("authCause")
    private String authCause;
    @SerializedName("playType")
    private String playType;
    @SerializedName("lorrorexId")
    private String lorrorexId;
    @SerializedName("courseId")
    private String courseId;
    @SerializedName("videoType")
    private String videoType;
    @SerializedName("videoId")
    private String videoId;
    @SerializedName("goodsId")
    private String goodsId;
    /**
     * A primitive long, so an unset shot time is still sent as 0 rather than left out.
     */
    @SerializedName("shotTime")
    private long shotTime;
    /**
     * Each entry carries its own shotIndex, and this class does not tie the list order to those
     * indexes.
     */
    @SerializedName("screenshots")
    private List<ScreenshotsBean> screenshots;
    /**
     * A primitive boolean, so it is always written to JSON, as false when never set.
     */
    @SerializedName("dnsAnalyse")
    private boolean dnsAnalyse;

    /**
     * These are the values for playType, but setPlayType does not check that it gets one of them.
     * ErrorNoteDetailData declares the same three strings.
     */
    public static final String PLAY_TYPE_VIDEO = "VIDEO";
    public static final String PLAY_TYPE_LIVE = "LIVE";
    public static final String PLAY_TYPE_IMAGE = "IMAGE";

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Returns the primitive flag, so false cannot tell "never set" apart from an explicit false.
     */
    public boolean getDnsAnalyse() {
        return dnsAnalyse;
    }

    public void setDnsAnalyse(boolean dnsAnalyse) {
        this.dnsAnalyse = dnsAnalyse;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public long getShotTime() {
        return shotTime;
    }

    public void setShotTime(long shotTime) {
        this.shotTime = shotTime;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getAuthCause() {
        return authCause;
    }

    public void setAuthCause(String authCause) {
        this.authCause = authCause;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getLorrorexId() {
        return lorrorexId;
    }

    public void setLorrorexId(String lorrorexId) {
        this.lorrorexId = lorrorexId;
    }

    public WrongTopicTagsBean.Source getSource() {
        return source;
    }

    public void setSource(WrongTopicTagsBean.Source source) {
        this.source = source;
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

    public List<ScreenshotsBean> getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(List<ScreenshotsBean> screenshots) {
        this.screenshots = screenshots;
    }

    public List<WrongTopicTagsBean.Types> getTypes() {
        return types;
    }

    public void setTypes(List<WrongTopicTagsBean.Types> types) {
        this.types = types;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    /**
     * One screenshot entry of the request. shotIndex is an int here, while ScreenShotInNoteDetail
     * keeps the same JSON key as a String and WrongTopicAddBean as a long.
     */
    public static class ScreenshotsBean {
        /**
         * Defaults to 0, so a screenshot whose index was never set goes out with index 0, the same
         * as one explicitly set to 0.
         */
        @SerializedName("shotIndex")
        private int shotIndex;
        /**
         * Both URLs stay null until set, and Gson then leaves them out of the JSON by default.
         */
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("thumbnailUrl")
        private String thumbnailUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getShotIndex() {
            return shotIndex;
        }

        public void setShotIndex(int shotIndex) {
            this.shotIndex = shotIndex;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}
