/*
 * Holds one public-class goods record: its id, price, name, buy state, lesson count and teachers,
 * plus nested value objects for the lesson opening window, the effective period and the live-time
 * label. The string constants list goods kinds and time-display kinds. timeShowType and goodsType
 * are plain Strings, and the annotations on them carry no members, so any string is accepted.
 */
package com.lorrorex.courser.bean.main;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class PublicClassInfo {
    public static final String CLASS_COURSE = "course";                 //公开课
    public static final String SINGLE_LESSON = "lesson";                //单节课
    public static final String MULTI_LESSON = "multi_lesson";          //多节课
    public static final String PHYSICAL_GOODS = "physical_goods";        //实物商品
    public static final String COMPOSITE_GOODS = "composite_goods";      //复合商品

    public static final String LESSON_OPEN_TIME = "lessonOpenTime";             //开课时间
    public static final String EFFECTIVE_TIME = "effectiveTime";                 //有效时间

    public long goodsId;            //公开课ID
    public long mallPrice;          //公开课价格
    public String goodsName;        //公开课名
    public int buyType;             //购买状态

    @TimeShowType
    public String timeShowType;
    /**
     * lessonOpenTime, goodsEffectiveTime and livingTime have no initializer, so each stays null
     * unless assigned. Read their fields only after a null check.
     */
    public LessonOpenTime lessonOpenTime;
    public GoodsEffectiveTime goodsEffectiveTime;
    public boolean showLivingTime;
    public LivingTime livingTime;

    public int lessonCount;
    public List<TeacherInfo> teacherList;

    @GoodsType
    public String goodsType;

    @interface TimeShowType {
    }

    @interface GoodsType {

    }

    public static class LivingTime {
        public boolean textHighlight;
        public String livingTimeString;
        public boolean livingNow;
    }

    public static class LessonOpenTime {
        public String openTimeDisplay;
        public long lessonOpenTimeFrom;
        public long lessonOpenTimeTo;
    }

    public static class GoodsEffectiveTime {
        public static final int EXACTLY_DURATION = 1;   //固定时长
        public static final int RELATIVE_DURATION = 2;  //相对时长

        /**
         * Nothing here limits effectiveTimeType to the two constants above; any other int is
         * stored as is.
         */
        public int effectiveTimeType;
        public long effectiveDuration;
        public long effectiveStartTime;
        public long effectiveEndTime;

        @Retention(RetentionPolicy.SOURCE)
        public @interface Mode {
        }


    }

    public static class TeacherInfo {
        public long teacherId;
        public String teacherName;
        public String teacherIntroduction;
        public String teacherHomepageImage;
        public String userIcon;
    }
}
