package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseDataV2;

import java.io.Serializable;

/**
 * 首页直播浮层 (edulearn/home/page/liveFloat): the live lesson that the home page floats an
 * entrance for, while show is true.
 */
public class LiveFloatBean extends BaseDataV2<LiveFloatBean.DataBean> {

    public static class DataBean implements Serializable {
        private boolean show;
        private int goodsId;
        private int classId;
        private int lessonId;
        private String lessonName;
        private long liveStartTime;
        private long liveEndTime;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public long getLiveStartTime() {
            return liveStartTime;
        }

        public void setLiveStartTime(long liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public long getLiveEndTime() {
            return liveEndTime;
        }

        public void setLiveEndTime(long liveEndTime) {
            this.liveEndTime = liveEndTime;
        }
    }
}
