/*
 * Holds one TeacherHomeInfo under the JSON key rpbd; its unannotated fields are matched to JSON
 * keys by their own names.
 */
package com.lorrorex.courser.bean.teacher;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class TeacherHomeData extends BaseData  {

    @SerializedName("rpbd")
    public TeacherHomeInfo rpbd;

    public static class TeacherHomeInfo {
        public String teacherName;
        public String degree;
        public String graduatedSchool;
        public String userIcon;
        public int userSex;
        public String shareTeacherUrl;
        public String teacherIntroduction;
        public int teacherId;
        /**
         * Held as an int, not a boolean, so an absent key leaves it at 0 and callers test a
         * number.
         */
        public int isCollectionTeacher;
        /**
         * The three String lists stay null, not empty, when their keys are absent, so guard before
         * iterating.
         */
        public List<String> commonLabels;
        public List<String> symbolLabels;
        public List<String> teacherSubjects;
        public String teacherHomepageImage;
    }
}
