/*
 * Response extending BaseData whose rpbd object describes free preview access for a lesson: lesson
 * and goods ids, the preview video address, a free flag, a live mode and a replaced flag. Each
 * field is exposed through a getter and setter pair.
 */
package com.lorrorex.courser.bean.product;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.io.Serializable;

/**
 * Description: 课程大纲免费试看链接
 */
public class SyllabusFreeUrlBean extends BaseData implements Serializable {

    /**
     * Every key in this file is given explicitly and equals the field name, so renaming a Java
     * field leaves its JSON key as it is.
     */
    @SerializedName("rpbd")
    private RpbdBean rpbd;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    public static class RpbdBean implements Serializable {

        /**
         * 课时ID
         */
        @SerializedName("lessonId")
        private int lessonId;

        /***
         * 免费视频地址
         */
        @SerializedName("videoUrl")
        private String videoUrl;

        /**
         * 是否支持免费试看
         */
        @SerializedName("isFree")
        private boolean isFree;

        /**
         * Absent keys leave the primitive fields at their defaults: 0 for the ids and liveMode,
         * false for isFree and liveVideoReplaced.
         */
        @SerializedName("goodsId")
        private int goodsId;

        /**
         * 直播课上课方式
         */
        @SerializedName("liveMode")
        private int liveMode;

        /**
         * 直播视频是否替换
         */
        @SerializedName("liveVideoReplaced")
        private boolean liveVideoReplaced;

        public boolean isLiveVideoReplaced() {
            return liveVideoReplaced;
        }

        public void setLiveVideoReplaced(boolean liveVideoReplaced) {
            this.liveVideoReplaced = liveVideoReplaced;
        }

        public int getLiveMode() {
            return liveMode;
        }

        public void setLiveMode(int liveMode) {
            this.liveMode = liveMode;
        }

        /**
         * The getter is named isIsFree because the field name already starts with is.
         */
        public boolean isIsFree() {
            return isFree;
        }

        public void setIsFree(boolean isFree) {
            this.isFree = isFree;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        /**
         * Returns null when the videoUrl key is absent, whatever the value of isFree.
         */
        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
