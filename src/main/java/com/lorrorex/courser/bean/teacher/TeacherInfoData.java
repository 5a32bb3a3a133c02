/*
 * Carries the same teacher profile fields as TeacherHomeData plus teacherUserId, in a static
 * nested RpbdBean.
 */
package com.lorrorex.courser.bean.teacher;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class TeacherInfoData extends BaseData  {


    public RpbdBean rpbd;

    public static class RpbdBean {
        public String teacherName;
        /**
         * teacherId and teacherUserId are separate ints and both stay 0 when missing.
         */
        public int teacherId;
        public int teacherUserId;
        public String degree;
        public String teacherHomepageImage;
        public String teacherIntroduction;
        public int userSex;
        public String userIcon;
        public String shareTeacherUrl;
        public String graduatedSchool;
        public int isCollectionTeacher;
        public List<String> commonLabels;
        public List<String> symbolLabels;
        public List<String> teacherSubjects;
    }
}
