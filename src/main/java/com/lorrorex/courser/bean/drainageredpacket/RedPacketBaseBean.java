/*
 * Carries the ids, countdown, teacher details and dialog settings needed to claim a drainage red
 * packet and show its dialog. Values enter only through the nested Builder: each setter stores one
 * value and returns the builder for chaining, and build() hands the builder to the private
 * constructor, which copies every field. The bean has getters but no setters, so a built instance
 * keeps the values it was built with.
 */
package com.lorrorex.courser.bean.drainageredpacket;

/**
 * 引流红包领取所需基础bean
 */
public class RedPacketBaseBean {


    /**
     * 课程商品id
     */
    private long goodsId;

    /**
     * 课程id
     */
    private long lessonId;

    /**
     * 引流红包倒计时
     */
    private long redPacketCutDownTime;

    /**
     * 直播间id
     */
    private String liveRoomId;

    /**
     * 引流红包id
     */
    private String redPacketId;

    /**
     * 学生id
     */
    private long studentId;

    /**
     * 讲师姓名
     */
    private String teacherName;

    /**
     * 讲师头像
     */
    private String teacherHeadUrl;

    /**
     * 弹窗宽度
     */
    private int dialogWidth;

    /**
     * 弹窗高度
     */
    private int dialogHeight;

    /**
     * 1:样式一; 2:样式二
     */
    private int dialogViewStype;

    /**
     * 课程名称
     */
    private String lessonName;

    /**
     * Copies each builder field one to one; a builder field never set arrives as 0 for numbers or
     * null for strings. A new field has to be added here, in Builder and in toString.
     */
    private RedPacketBaseBean(Builder builder) {
        goodsId = builder.goodsId;
        lessonId = builder.lessonId;
        redPacketCutDownTime = builder.redPacketCutDownTime;
        liveRoomId = builder.liveRoomId;
        redPacketId = builder.redPacketId;
        studentId = builder.studentId;
        teacherName = builder.teacherName;
        teacherHeadUrl = builder.teacherHeadUrl;
        dialogWidth = builder.dialogWidth;
        dialogHeight = builder.dialogHeight;
        dialogViewStype = builder.dialogViewStype;
        lessonName = builder.lessonName;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes and numbers bare, so a null liveRoomId shows as
        // liveRoomId='null'.
        return "RedPacketBaseBean{" +
                "goodsId=" + goodsId +
                ", lessonId=" + lessonId +
                ", redPacketCutDownTime=" + redPacketCutDownTime +
                ", liveRoomId='" + liveRoomId + '\'' +
                ", redPacketId='" + redPacketId + '\'' +
                ", studentId=" + studentId +
                ", teacherName='" + teacherName + '\'' +
                ", teacherHeadUrl='" + teacherHeadUrl + '\'' +
                ", dialogWidth=" + dialogWidth +
                ", dialogHeight=" + dialogHeight +
                ", dialogViewStype=" + dialogViewStype +
                ", lessonName='" + lessonName + '\'' +
                '}';
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getLessonId() {
        return lessonId;
    }

    /**
     * Returns the countdown exactly as given to the builder; no unit or conversion is applied
     * here.
     */
    public long getRedPacketCutDownTime() {
        return redPacketCutDownTime;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public long getStudentId() {
        return studentId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherHeadUrl() {
        return teacherHeadUrl;
    }

    /**
     * Width and height are stored as given; nothing here checks that they are positive.
     */
    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    /**
     * Per the field comment, 1 selects style one and 2 style two; a builder that never set it
     * yields 0.
     */
    public int getDialogViewStype() {
        return dialogViewStype;
    }

    public String getLessonName() {
        return lessonName;
    }

    /**
     * Each call to build() makes a new bean from the builder's current values, so one builder can
     * produce several beans, and changing it afterwards does not alter beans already built.
     */
    public static final class Builder {
        private long goodsId;
        private long lessonId;
        private long redPacketCutDownTime;
        private String liveRoomId;
        private String redPacketId;
        private long studentId;
        private String teacherName;
        private String teacherHeadUrl;
        private int dialogWidth;
        private int dialogHeight;
        private int dialogViewStype;
        private String lessonName;

        public Builder() {
        }

        public Builder goodsId(long val) {
            goodsId = val;
            return this;
        }

        public Builder lessonId(long val) {
            lessonId = val;
            return this;
        }

        public Builder redPacketCutDownTime(long val) {
            redPacketCutDownTime = val;
            return this;
        }

        public Builder liveRoomId(String val) {
            liveRoomId = val;
            return this;
        }

        public Builder redPacketId(String val) {
            redPacketId = val;
            return this;
        }

        public Builder studentId(long val) {
            studentId = val;
            return this;
        }

        public Builder teacherName(String val) {
            teacherName = val;
            return this;
        }

        public Builder teacherHeadUrl(String val) {
            teacherHeadUrl = val;
            return this;
        }

        public Builder dialogWidth(int val) {
            dialogWidth = val;
            return this;
        }

        public Builder dialogHeight(int val) {
            dialogHeight = val;
            return this;
        }

        public Builder dialogViewStype(int val) {
            dialogViewStype = val;
            return this;
        }

        public Builder lessonName(String val) {
            lessonName = val;
            return this;
        }

        public RedPacketBaseBean build() {
            return new RedPacketBaseBean(this);
        }
    }
}
