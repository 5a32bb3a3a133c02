/*
 * Recorded-course list response: rpbd holds three ints, siz, cur and tot, and a list cot of Cot
 * entries that each describe one course.
 */
package com.lorrorex.courser.bean.experience;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 录播课程列表数据
 *
 */
public class VideoData extends BaseData {

    public Rpbd rpbd;

    public class Rpbd {
        public int siz;
        public int cur;
        public int tot;
        public List<Cot> cot;
    }

    /**
     * gradeIds and subjectIds are integer lists kept beside the string lists grades and subjects.
     */
    public class Cot {
        // 录播课rsid
        public String rsid;

        // 所属年级
        public List<String> grades;

        // 所属科目
        public List<String> subjects;

        // 时间戳
        public long tsup;

        // 录播课id
        public String id;

        // 所属老师
        public List<String> teachers;

        // 开课时间戳
        public long bstp;

        // 状态
        public int status;

        // 创建时间
        public long tsct;

        // 标题
        public String title;

        // 年级id
        public List<Integer> gradeIds;

        // 科目id
        public List<Integer> subjectIds;
    }
}
