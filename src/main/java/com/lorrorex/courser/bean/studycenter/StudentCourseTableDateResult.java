/*
 * Response whose BaseDataV2 type argument is a list of StudentCourseTableDateBean. Each entry
 * pairs a day with the live lesson ids scheduled on it.
 */
package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

/**
 * 学习计划回放课程日期列表实体
 */
public class StudentCourseTableDateResult extends BaseDataV2<List<StudentCourseTableDateResult.StudentCourseTableDateBean>> {

    public class StudentCourseTableDateBean {

        public long day;// 时间戳
        public String dayStr;// 转换过后的时间字段
        public List<String> liveLessonIds;// 直播课id
    }
}
