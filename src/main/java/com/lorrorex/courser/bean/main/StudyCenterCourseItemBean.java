/*
 * Extends BaseData with rpbd, which holds a liveCourseCount and a list of CoursesBean entries,
 * each with its own teacherInfos list. rped and rpds sit beside rpbd as Strings.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class StudyCenterCourseItemBean extends BaseData {
    public RpbdBean rpbd;

    public String rped;
    public String rpds;

    public static class RpbdBean {
        public int liveCourseCount;
        public List<CoursesBean> courses;

        public static class CoursesBean {
            public String subjectNames;

            private long lessonId;
            private String lessonName;
            private String liveStatus;
            private long goodsId;
            private String goodsName;
            private List<String> teachersName;
            private String liveEndTime;
            private String liveStartTime;
            /**
             * Starts at -1 rather than the int default 0, so a course whose count was never
             * assigned can be told apart from one with zero.
             */
            private int liveCount = -1;
            public List<TeacherInfosBean> teacherInfos;

            public static class TeacherInfosBean {

                public String tnme;
                public int tid;
                public String drtul;
                public String tafr;
                public String taqft;
                public String tion;
                public String hvcf;  //老师头像
                public List<String> lbul;  //老师标签
            }

        }
    }
}
