/*
 * Holds one goods item as public fields filled from JSON, with nested beans for lesson info,
 * opening time, validity, labels, teachers and activities. getGoodType combines the goodsType text
 * with lessonInfo.lessonType to pick a GoodsType. isShowStartTime and LessonOpenTimeBean.getText
 * decide on and build the start-time text. Everything else is plain data.
 */
package com.lorrorex.courser.bean.main;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.courser.bean.product.GoodsType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * data class :新版的商品实体
 */
public class NewGoodsInformation {
    public boolean recommended;
    public String goodsName;
    public long goodsId;
    public long lessonCount;
    public long originalPrice;
    public long mallPrice;
    public long inventory;
    public long playCount;
    public long salesCount;
    public String goodsTitle;
    public String goodsType;
    public String stage;
    public long showSalesCount;
    public long showInventory;
    public boolean showCourseTypeName;
    public boolean inCart;
    // 课时信息
    public LessonInfoBean lessonInfo;
    // 课时开始学习时间
    public LessonOpenTimeBean lessonOpenTime;
    // 商品有效期
    public GoodsEffectiveTimeBean goodsEffectiveTime;
    public String goodsDetail;
    public String timeShowType;
    public List<LabelBean> gradeList;
    public List<LabelBean> typeLabelList;
    public List<LabelBean> subjectList;
    public List<LabelBean> describeLabelList;

    public List<Teacher> teacherList;

    @SerializedName("courseType")
    @CourseTypeValue
    public String courseType;

    @SerializedName("courseTypeName")
    public String courseTypeName;

    public List<String> schoolNameList;
    public List<GoodsActivitiesBean> goodsActivities;
    public String goodsPayType;

    public String attractProperty;

    /**
     * 是否需要重新下单
     * */
    public boolean isReSubmitActive = false;

    /**
     * True only for the exact string lessonOpenTime; because the constant is the receiver of
     * equals, a null timeShowType gives false instead of throwing.
     */
    public boolean isShowStartTime() {
        return "lessonOpenTime".equals(timeShowType);
    }

    /**
     * 课时商品按课时类型区分为点播或直播商品，无法解析时按课程处理
     */
    public GoodsType getGoodType() {
        GoodsType type = GoodsType.parse(goodsType);
        // Reached whenever GoodsType.parse returns null for the goodsType text.
        if (type == null) {
            return GoodsType.COURSE;
        }
        // Only LESSON is refined further; any other parsed type is returned unchanged.
        if (GoodsType.LESSON.equals(type)) {
            // A null lessonInfo, a null lessonType or "vod" all skip this branch and end as
            // VIDEO_GOOD; any other non-null lessonType comes in here.
            if (lessonInfo != null && lessonInfo.lessonType != null && !"vod".equals(lessonInfo.lessonType)) {
                // Only "live" switches to LIVE_GOOD; any other value, such as "audio", leaves the
                // type as LESSON.
                if ("live".equals(lessonInfo.lessonType)) {
                    type = GoodsType.LIVE_GOOD;
                }
            } else {
                type = GoodsType.VIDEO_GOOD;
            }
        }
        return type;
    }

    public static class Teacher {
        public int teacherId;
        public String userIcon;
        public String teacherName;
    }

    public static class LessonOpenTimeBean {
        // 课时开始学习时间
        public long lessonOpenTimeFrom;
        // 课时结束时间
        public long lessonOpenTimeTo;
        // 显示用的文字
        public String openTimeDisplay;

        /**
         * Joins the label and openTimeDisplay as given; a null display gives the label followed by
         * "null".
         */
        public String getText() {
            return "开课时间：" + openTimeDisplay;
        }
    }

    public static class GoodsEffectiveTimeBean {
        //有效期类型
        public int effectiveTimeType;
        //有效期结束时间
        public long effectiveEndTime;
        //有效期开始时间
        public long effectiveStartTime;
        //有效期天数
        public long effectiveDuration;

    }


    public static class LessonInfoBean {
        public long lessonId;
        public String lessonName;
        public String lessonType;
        //直播课程开始时间
        public long liveStartTime;
        // 结束时间
        public long liveEndTime;
        //是否支持录播
        public boolean enableVod;
        //点播课程文件时长
        public long fileDuration;
        /**
         * This refers to LiveButtonStatus in the class GoodsInformation, not the LiveButtonStatus
         * declared in this file.
         */
        @GoodsInformation.LiveButtonStatus
        public String liveButtonStatus;

        public int liveStatus;
        public long lessonDuration;
        public int playCount;
        public String stage;
        //课时类型描述
        public String lessonTypeDesc;
    }

    //可能出现的按钮状态
    @Retention(RetentionPolicy.CLASS)
    public @interface LiveButtonStatus {
        //进入教室
        String JOIN_LIVE_ROOM = "joinLiveRoom";
        //未开始
        String  LIVE_NOT_STARTED = "liveNotStarted";
        //直播中
        String LIVING = "living";
        //回放
        String PLAY_BACK = "playback";
        //直播结束
        String LIVE_FINISHED = "liveFinished";

    }

    /**
     * labelId is an int and stays 0 when the key is absent.
     */
    public static class LabelBean {
        public String labelCode;
        public int labelId;
        public String labelName;
        public String stage;
    }

    /**
     * Times, record id and price are longs left at 0 when missing; showStartTime and showEndTime
     * are ints, unlike activityStatTime and activityEndTime.
     */
    public static class GoodsActivitiesBean {
        //活动开售时间
        public long activityStatTime;
        //活动结束时间
        public long activityEndTime;
        //活动记录id
        public long activityRecordId;
        //活动价格
        public long activityPrice;
        //活动文案
        public String activityTitle;
        //活动状态
        public int activityStatus;
        public int showStartTime;

        public int showEndTime;

        public String showLabel;

        public String promotionType;

    }

}
