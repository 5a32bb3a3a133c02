/*
 * Holds a paged list of TeacherSummaryInfo entries inside an inner Rpbd, each entry a shorter
 * teacher profile without userIcon, shareTeacherUrl or isCollectionTeacher.
 */
package com.lorrorex.courser.bean.teacher;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class TeacherListData extends BaseData {

    public Rpbd rpbd;

    public class Rpbd {
        public int tot;
        public int siz;
        public int cur;
        public List<TeacherSummaryInfo> cot;

        /**
         * Inner class of the inner Rpbd, so creating one in code takes an Rpbd instance first.
         */
        public class TeacherSummaryInfo {
            public int teacherId;
            public String teacherName;
            public List<String> teacherSubjects;
            public String degree;
            public int userSex;
            public String graduatedSchool;
            public String teacherIntroduction;
            public String teacherHomepageImage;
            public List<String> commonLabels;
            public List<String> symbolLabels;



        }
    }
}
