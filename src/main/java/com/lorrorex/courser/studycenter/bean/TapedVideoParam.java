/*
 * Serializable set of values for one recorded lesson video: identifiers, title, access data, a
 * free video address, live mode, a replacement flag and error-note parameters. It does not extend
 * BaseJumpParam, and it stores subjectId as a long rather than a String. Instances come from the
 * nested Builder. The lesson category is never passed in; it is copied from the access data at
 * construction and again whenever setAutoData is called.
 */
package com.lorrorex.courser.studycenter.bean;

import com.lorrorex.courser.bean.player.TapedVideoAuth;

import java.io.Serializable;

public class TapedVideoParam implements Serializable{
    /**
     * Fixed stream version for Java serialization; changing it makes objects stored with the old
     * value unreadable.
     */
    private static final long serialVersionUID = -7313628837247671902L;
    private long productId;
    private long subjectId;
    private long classId;
    private long lessonId;
    private String rsturd;
    private String title;
    private TapedVideoAuth authData;
    private String freeVideoUrl;
    /**
     * Holds 0 when the Builder's setLiveMode was never called, because the fallback to MODE_NORMAL
     * happens only inside that setter.
     */
    private @LiveMode int liveMode;
    /**
     * Boxed, so it has three states: true, false, or null when the Builder never set it. Unboxing
     * a null value into a boolean throws NullPointerException.
     */
    private Boolean liveVideoReplaced;
    private ErrorNoteParam errorNote;
    /**
     * Derived rather than passed in: it is taken from authData.lessonCategory and stays null when
     * authData is null at construction.
     */
    private @LessonCategory String lessonCategory;

    private TapedVideoParam(long productId, long subjectId, long classId, long lessonId, String rsturd, String title, TapedVideoAuth authData, String freeVideoUrl, int liveMode, Boolean liveVideoReplaced, ErrorNoteParam errorNote) {
        this.productId = productId;
        this.subjectId = subjectId;
        this.classId = classId;
        this.lessonId = lessonId;
        this.rsturd = rsturd;
        this.title = title;
        this.authData = authData;
        this.freeVideoUrl = freeVideoUrl;
        this.liveMode = liveMode;
        this.liveVideoReplaced = liveVideoReplaced;
        this.errorNote = errorNote;
        // Guards the field read, so with a null authData the category simply stays null.
        if(authData != null) {
            this.lessonCategory = authData.lessonCategory;
        }
    }

    public long getProductId() {
        return productId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public long getClassId() {
        return classId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public String getRsturd() {
        return rsturd;
    }

    public String getTitle() {
        return title;
    }

    public TapedVideoAuth getAuthData() {
        return authData;
    }

    public String getFreeVideoUrl() {
        return freeVideoUrl;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public Boolean getLiveVideoReplaced() {
        return liveVideoReplaced;
    }

    public ErrorNoteParam getErrorNote() {
        return errorNote;
    }

    /**
     * Replaces the access data and copies its category again. Passing null clears authData but
     * keeps whatever category was copied before, so getLessonCategory can still return a value
     * from earlier access data.
     */
    public void setAutoData(TapedVideoAuth authData){
        this.authData = authData;
        if(authData != null) {
            this.lessonCategory = authData.lessonCategory;
        }
    }

    public String getLessonCategory() {
        return lessonCategory;
    }

    /**
     * Collects values through chained setters; each build() call makes a new TapedVideoParam from
     * the current values.
     */
    public static class Builder {
        private long productId;
        private long subjectId;
        private long classId;
        private long lessonId;
        private String rsturd;
        private String title;
        private TapedVideoAuth authData;
        private String freeVideoUrl;
        private int liveMode;
        private Boolean liveVideoReplaced;
        private ErrorNoteParam errorNote;

        public Builder setProductId(long productId) {
            this.productId = productId;
            return this;
        }

        public Builder setSubjectId(long subjectId) {
            this.subjectId = subjectId;
            return this;
        }

        public Builder setClassId(long classId) {
            this.classId = classId;
            return this;
        }

        public Builder setLessonId(long lessonId) {
            this.lessonId = lessonId;
            return this;
        }

        public Builder setRsturd(String rsturd) {
            this.rsturd = rsturd;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAuthData(TapedVideoAuth authData) {
            this.authData = authData;
            return this;
        }

        public Builder setFreeVideoUrl(String freeVideoUrl) {
            this.freeVideoUrl = freeVideoUrl;
            return this;
        }

        /**
         * Normalises non-positive input: 0 and -2 both become MODE_NORMAL (1). Positive values
         * pass through unchanged, so 4 stays MODE_SPLIT_VIDEO_CALL and 9 stays 9.
         */
        public Builder setLiveMode(@LiveMode int playMode) {
            if(playMode <= 0){
                this.liveMode = LiveMode.MODE_NORMAL;
            }else{
                this.liveMode = playMode;
            }
            return this;
        }

        public Builder setLiveVideoReplaced(Boolean liveVideoReplaced) {
            this.liveVideoReplaced = liveVideoReplaced;
            return this;
        }

        public Builder setErrorNote(ErrorNoteParam errorNote) {
            this.errorNote = errorNote;
            return this;
        }

        /**
         * Does no validation. The authData set here is what fills the category in the constructor,
         * so set it before build() if getLessonCategory is needed.
         */
        public TapedVideoParam build() {
            return new TapedVideoParam(productId, subjectId, classId, lessonId, rsturd, title, authData, freeVideoUrl,
                    liveMode, liveVideoReplaced, errorNote);
        }
    }
}
