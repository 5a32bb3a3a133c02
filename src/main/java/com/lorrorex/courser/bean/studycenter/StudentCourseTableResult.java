/*
 * Response whose BaseDataV2 type argument is a single StudentCourseTableBean: a schedule date
 * together with its list of LiveLessonBean.
 */
package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

/**
 * 学习计划回放课程列表实体
 */
public class StudentCourseTableResult extends BaseDataV2<StudentCourseTableResult.StudentCourseTableBean> {

    public class StudentCourseTableBean {

        public String scheduleDate;// 学习计划回放时间
        public List<LiveLessonBean> liveLessons;
    }
}
