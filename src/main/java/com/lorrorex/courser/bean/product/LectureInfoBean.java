/*
 * Holds a showTeacher flag and a list of TeacherListBean entries; each entry describes one
 * teacher, with subject and label lists and an introduction.
 */
package com.lorrorex.courser.bean.product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 导师列表信息
 */

public class LectureInfoBean implements Serializable {
    public boolean showTeacher;
    public List<TeacherListBean> teacherList;

    /**
     * Non-static inner class, so each instance belongs to an enclosing LectureInfoBean.
     */
    public class TeacherListBean implements Serializable {
        public String tnme;
        public String hvcf;
        public String taqft;
        public List<String> teacherSubjects = new ArrayList<>();
        public List<String> symbolLabels = new ArrayList<>();
        public String teacherIntroduction = "";
        public int tid;
        public String tion;
    }
}
