/*
 * Models the course-outline reply: the top level holds rpbd plus two strings, rpds and rped.
 * RpbdBean groups one CourseCardBean, one CourseOutlineBean, the QQ group details and an
 * unfinished-homework link. The outline lists CourseClassListBean entries, each with its own
 * LessonListBean list, beside an outline-level lesson list, while the card carries
 * TeacherInfosBean entries. Every field except timeShowType pins its JSON key with
 * @SerializedName. All accessors only store and return references, so the lists and arrays handed
 * out are the live ones inside the bean.
 */
package com.lorrorex.courser.bean.studycenter;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * desc : 描述:课程大纲信息
 */

public class CourseDetailResponse extends BaseData {


    /**
     * Null when the payload has no rpbd, so check it before reaching for the card or the outline.
     */
    @SerializedName("rpbd")
    private RpbdBean rpbd;

    /**
     * rpds and rped are kept as raw strings beside rpbd; nothing in this class parses them.
     */
    @SerializedName("rpds")
    private String rpds;

    @SerializedName("rped")
    private String rped;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    public String getRpds() {
        return rpds;
    }

    public void setRpds(String rpds) {
        this.rpds = rpds;
    }

    public String getRped() {
        return rped;
    }

    public void setRped(String rped) {
        this.rped = rped;
    }

    /**
     * Static, so it can be built without an enclosing CourseDetailResponse.
     */
    public static class RpbdBean {
        /**
         * 课程卡
         */
        @SerializedName("courseCard")
        private CourseCardBean courseCard;
        /**
         * 课程大纲
         */
        @SerializedName("courseOutline")
        private CourseOutlineBean courseOutline;

        /**
         * QQ群号
         */
        @SerializedName("qqNumber")
        private String qqNumber;
        /**
         * androidQqKey is stored as received; this class never combines it with qqNumber.
         */
        @SerializedName("androidQqKey")
        private String androidQqKey;
        /**
         * 未完成作业链接
         */
        @SerializedName("unFinishHomeworkUrl")
        private String unFinishHomeworkUrl;

        public CourseCardBean getCourseCard() {
            return courseCard;
        }

        public void setCourseCard(CourseCardBean courseCard) {
            this.courseCard = courseCard;
        }

        public CourseOutlineBean getCourseOutline() {
            return courseOutline;
        }

        public void setCourseOutline(CourseOutlineBean courseOutline) {
            this.courseOutline = courseOutline;
        }

        public String getQqNumber() {
            return qqNumber;
        }

        public void setQqNumber(String qqNumber) {
            this.qqNumber = qqNumber;
        }

        public String getAndroidQqKey() {
            return androidQqKey;
        }

        public void setAndroidQqKey(String androidQqKey) {
            this.androidQqKey = androidQqKey;
        }

        public String getUnFinishHomeworkUrl() {
            return unFinishHomeworkUrl;
        }

        public void setUnFinishHomeworkUrl(String unFinishHomeworkUrl) {
            this.unFinishHomeworkUrl = unFinishHomeworkUrl;
        }
    }

    /**
     * 课程卡详细信息
     */
    public static class CourseCardBean {
        /**
         * 课程id
         */
        @SerializedName("goodsId")
        private long goodsId;
        /**
         * 课程名称
         */
        @SerializedName("goodsName")
        private String goodsName;
        /**
         * 课程类型(1:分享课程和收费课程 2:免费视频课程和视频直播课，3:收费体验课，4:家访课和一对一,5:面授课）
         */
        @SerializedName("courseType")
        private int courseType;
        /**
         * 包含学科数组
         */
        @SerializedName("subjectNames")
        private String[] subjectNames;
        /**
         * 老师信息列表
         */
        @SerializedName("teacherInfos")
        private List<TeacherInfosBean> teacherInfos;
        /**
         * 课程有效时间
         */
        @SerializedName("validEndTime")
        private long validEndTime;
        /**
         * 增加的课时数
         */
        @SerializedName("addLessonCount")
        private int addLessonCount;
        /**
         * 完成课时数--直播课已播课时数
         */
        @SerializedName("finishLessonCount")
        private int finishLessonCount;
        /**
         * 更新的课时数--直播课待播课时数
         */
        @SerializedName("newOnlineLessonCount")
        private int newOnlineLessonCount;
        /**
         * 预设课时数
         */
        @SerializedName("presetLessonCount")
        private int presetLessonCount;
        /**
         * 下一个课时的上线时间--预生效时间
         */
        @SerializedName("openTimeDisplay")
        private String openTimeDisplay;
        /**
         * lessonOpenTime =0, effectiveTime =1,报名前预生效
         */
        @TimeShowType
        private String timeShowType;

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        /**
         * courseType is an int code stored unchanged, so a value outside the codes listed on the
         * field passes through as is. A missing key reads as 0.
         */
        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        /**
         * Returns the array itself, so writing into it changes the bean. It is null when
         * subjectNames is absent.
         */
        public String[] getSubjectNames() {
            return subjectNames;
        }

        public void setSubjectNames(String[] subjectNames) {
            this.subjectNames = subjectNames;
        }

        public List<TeacherInfosBean> getTeacherInfos() {
            return teacherInfos;
        }

        public void setTeacherInfos(List<TeacherInfosBean> teacherInfos) {
            this.teacherInfos = teacherInfos;
        }

        /**
         * validEndTime is a raw long passed through untouched; any unit conversion is up to the
         * caller.
         */
        public long getValidEndTime() {
            return validEndTime;
        }

        public void setValidEndTime(long validEndTime) {
            this.validEndTime = validEndTime;
        }

        public int getAddLessonCount() {
            return addLessonCount;
        }

        public void setAddLessonCount(int addLessonCount) {
            this.addLessonCount = addLessonCount;
        }

        /**
         * Per their field comments, finishLessonCount and newOnlineLessonCount mean something
         * different for live courses, so a caller must know the course kind before labelling them.
         */
        public int getFinishLessonCount() {
            return finishLessonCount;
        }

        public void setFinishLessonCount(int finishLessonCount) {
            this.finishLessonCount = finishLessonCount;
        }

        public int getNewOnlineLessonCount() {
            return newOnlineLessonCount;
        }

        public void setNewOnlineLessonCount(int newOnlineLessonCount) {
            this.newOnlineLessonCount = newOnlineLessonCount;
        }

        /**
         * presetLessonCount and addLessonCount are independent values from the payload; no method
         * here adds them together.
         */
        public int getPresetLessonCount() {
            return presetLessonCount;
        }

        public void setPresetLessonCount(int presetLessonCount) {
            this.presetLessonCount = presetLessonCount;
        }

        public String getOpenTimeDisplay() {
            return openTimeDisplay;
        }

        public void setOpenTimeDisplay(String openTimeDisplay) {
            this.openTimeDisplay = openTimeDisplay;
        }

        /**
         * With CLASS retention the annotation is not visible to reflection at runtime. Nothing
         * stops another string, or null, from being stored in timeShowType.
         */
        @TimeShowType
        public String getTimeShowType() {
            return timeShowType;
        }

        /**
         * Pass TimeShowType.LessonOpenTime or TimeShowType.EffectiveTime; the value is stored
         * without validation, so any comparison must use equals.
         */
        public void setTimeShowType(@TimeShowType String timeShowType) {
            this.timeShowType = timeShowType;
        }

        /**
         * Fields in an annotation type are implicitly public static final, so these are constants
         * reached as TimeShowType.LessonOpenTime and TimeShowType.EffectiveTime. timeShowType
         * holds their string values, not the Java names.
         */
        @Retention(RetentionPolicy.CLASS)
        public @interface TimeShowType {
            //正常时间 课程有效期
            String LessonOpenTime = "lessonOpenTime";
            //预生效时间 上线的时间
            String EffectiveTime = "effectiveTime";
        }
    }

    /**
     * 课程列表
     */
    public static class CourseOutlineBean {

        /**
         * Declared before the field it reads; the order of members inside a class body has no
         * effect in Java.
         */
        public int getTrialLessonCount() {
            return trialLessonCount;
        }

        public void setTrialLessonCount(int trialLessonCount) {
            this.trialLessonCount = trialLessonCount;
        }

        /**
         * 课程类型
         * HomeVisit家访课
         * FaceLesson面授课
         */
        @SerializedName("goodsType")
        private String goodsType;

        /**
         * 课程总节数
         */
        @SerializedName("lessonCount")
        private int lessonCount;
        /**
         * 共包含课程班级数量
         */
        @SerializedName("classCount")
        private int classCount;
        /**
         * 试听课课时数
         */
        @SerializedName("trialLessonCount")
        private int trialLessonCount;
        /**
         * 吸引点
         */
        @SerializedName("attractProperty")
        private String attractProperty;

        /**
         * 课程班级名称集合
         */
        @SerializedName("courseClassList")
        private List<CourseClassListBean> courseClassList;

        /**
         * 该班无课时信息
         */
        @SerializedName("lessonList")
        private List<LessonListBean> lessonList;

        /**
         * Unlike the int courseType on the card, this is a string, so comparisons must use equals
         * and match case exactly.
         */
        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public List<CourseClassListBean> getCourseClassList() {
            return courseClassList;
        }

        public void setCourseClassList(List<CourseClassListBean> courseClassList) {
            this.courseClassList = courseClassList;
        }

        /**
         * This outline-level lessonList is separate from the one inside each CourseClassListBean;
         * each is filled from its own JSON key.
         */
        public List<LessonListBean> getLessonList() {
            return lessonList;
        }

        public void setLessonList(List<LessonListBean> lessonList) {
            this.lessonList = lessonList;
        }

        /**
         * Counts arrive from the payload as they are. classCount is not derived from
         * courseClassList.size(), so the two can differ.
         */
        public int getClassCount() {
            return classCount;
        }

        public int getLessonCount() {
            return lessonCount;
        }


        public String getAttractProperty() {
            return attractProperty;
        }

        public void setAttractProperty(String attractProperty) {
            this.attractProperty = attractProperty;
        }

        public void setClassCount(int classCount) {
            this.classCount = classCount;
        }

        public void setLessonCount(int lessonCount) {
            this.lessonCount = lessonCount;
        }

    }

    public static class TeacherInfosBean {
        /**
         * 老师头像链接
         */
        @SerializedName("tion")
        private String tion;
        /**
         * 老师昵称
         */
        @SerializedName("tnme")
        private String tnme;
        /**
         * 老师日天数
         */
        @SerializedName("drtul")
        private String drtul;

        /**
         * 思考（课程大纲中用作老师标签，以逗号隔开）
         */
        @SerializedName("hvcf")
        private String hvcf;

        /**
         * 老师id
         */
        @SerializedName("tid")
        private int tid;

        /**
         * 老师风格url
         */
        @SerializedName("tafr")
        private String tafr;

        /**
         * 老师擅长领域
         */
        @SerializedName("taqft")
        private String taqft;

        /**
         * 标签
         */
        @SerializedName("lbul")
        private List<String> lbul;

        public String getDrtul() {
            return drtul;
        }

        public void setDrtul(String drtul) {
            this.drtul = drtul;
        }

        /**
         * hvcf holds several tags in one string, and splitting it on commas is left to the caller.
         * lbul, by contrast, already arrives as a list.
         */
        public String getHvcf() {
            return hvcf;
        }

        public void setHvcf(String hvcf) {
            this.hvcf = hvcf;
        }

        public String getTafr() {
            return tafr;
        }

        public void setTafr(String tafr) {
            this.tafr = tafr;
        }

        public String getTaqft() {
            return taqft;
        }

        public void setTaqft(String taqft) {
            this.taqft = taqft;
        }

        /**
         * tid is an int, unlike the long goodsId and classId used elsewhere in this response.
         */
        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getTion() {
            return tion;
        }

        public void setTion(String tion) {
            this.tion = tion;
        }

        public String getTnme() {
            return tnme;
        }

        public void setTnme(String tnme) {
            this.tnme = tnme;
        }

        /**
         * Returns the live list, or null if lbul is missing.
         */
        public List<String> getLbul() {
            return lbul;
        }

        public void setLbul(List<String> lbul) {
            this.lbul = lbul;
        }
    }

    /**
     * goodsId and classId are longs here, matching the type of CourseCardBean.goodsId.
     */
    public static class CourseClassListBean {
        /**
         * 商品id
         */
        @SerializedName("goodsId")
        private long goodsId;
        /**
         * 班级id
         */
        @SerializedName("classId")
        private long classId;
        /**
         * 班级名称
         */
        @SerializedName("className")
        private String className;
        /**
         * 预设课时数
         */
        @SerializedName("presetLessonCount")
        private int presetLessonCount;

        /**
         * Uses the same key as the card-level addLessonCount but is read per class, so the two
         * values are independent.
         */
        @SerializedName("addLessonCount")
        private int addLessonCount;
        /**
         * 该班课时信息
         */
        @SerializedName("lessonList")
        private List<LessonListBean> lessonList;

        /**
         * 当前所有课时
         */
        @SerializedName("currentLessonCount")
        private int currentLessonCount;

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public long getClassId() {
            return classId;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getPresetLessonCount() {
            return presetLessonCount;
        }

        public void setPresetLessonCount(int presetLessonCount) {
            this.presetLessonCount = presetLessonCount;
        }

        public int getAddLessonCount() {
            return addLessonCount;
        }

        public void setAddLessonCount(int addLessonCount) {
            this.addLessonCount = addLessonCount;
        }

        public List<LessonListBean> getLessonList() {
            return lessonList;
        }

        public void setLessonList(List<LessonListBean> lessonList) {
            this.lessonList = lessonList;
        }

        /**
         * currentLessonCount is read from its own key and is never recomputed from lessonList, so
         * setting one does not update the other.
         */
        public int getCurrentLessonCount() {
            return currentLessonCount;
        }

        public void setCurrentLessonCount(int currentLessonCount) {
            this.currentLessonCount = currentLessonCount;
        }
    }

}
