/*
 * Typed response whose payload StudentHomeBean carries leId, an icon, a nickname, a background
 * image, an int profile completion rate, grade and school names, an int userSex and two nested
 * objects. UserGraphBean holds a decoration icon and a list of privilege icon strings.
 * StudyDataBean holds credit level, icon, points and rank, study days and hours, and a completed
 * lesson count. Every field is bound by SerializedName to a JSON key identical to its name, so
 * renaming a Java field leaves the wire keys unchanged.
 */
package com.lorrorex.courser.bean.my;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

public class StudentHomeResult extends BaseDataV2<StudentHomeResult.StudentHomeBean> {



    /**
     * StudentHomeBean and its nested beans are non-static inner classes, so each instance is tied
     * to an enclosing instance.
     */
    public class StudentHomeBean {

        @SerializedName("leId")
        public String leId;
        @SerializedName("userIcon")
        public String userIcon;
        @SerializedName("userNick")
        public String userNick;
        @SerializedName("backgroundImage")
        public String backgroundImage;
        @SerializedName("profileCompletionRate")
        public int profileCompletionRate;
        @SerializedName("userGraph")
        public UserGraphBean userGraph;
        @SerializedName("studyData")
        public StudyDataBean studyData;
        @SerializedName("gradeName")
        public String gradeName;
        @SerializedName("schoolName")
        public String schoolName;
        @SerializedName("userSex")
        public int userSex;

        public class UserGraphBean {

            @SerializedName("decorationIcon")
            public String decorationIcon;
            @SerializedName("privilegeIcons")
            public List<String> privilegeIcons;
        }

        public class StudyDataBean {
            @SerializedName("creditLevel")
            public int creditLevel;
            @SerializedName("creditLevelIcon")
            public String creditLevelIcon;
            @SerializedName("totalStudyDays")
            public int totalStudyDays;
            @SerializedName("weekStudyHours")
            public double weekStudyHours;
            @SerializedName("totalStudyHours")
            public double totalStudyHours;
            @SerializedName("creditPoint")
            public int creditPoint;
            /**
             * A double; nothing here fixes whether it is a fraction from 0 to 1 or a value from 0
             * to 100.
             */
            @SerializedName("creditPointPercentageRank")
            public double creditPointPercentageRank;
            @SerializedName("totalCompleteLessonCount")
            public int totalCompleteLessonCount;
        }
    }
}
