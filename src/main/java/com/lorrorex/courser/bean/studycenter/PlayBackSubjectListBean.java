/*
 * Gson-mapped response whose BaseDataV2 type argument is a list of DataBean, one per subject. Each
 * DataBean carries a subject code, a subject name and a playBackLessonCount.
 */
package com.lorrorex.courser.bean.studycenter;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

public class PlayBackSubjectListBean extends BaseDataV2<List<PlayBackSubjectListBean.DataBean>> {


    public static class DataBean {
        @SerializedName("playBackLessonCount")
        public int playBackLessonCount;
        @SerializedName("subjectCode")
        public String subjectCode;
        @SerializedName("subjectName")
        public String subjectName;

        /**
         * Prints all three fields, with the two strings in single quotes. For example:
         * DataBean{playBackLessonCount=4, subjectCode='x', subjectName='y'}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "playBackLessonCount=" + playBackLessonCount +
                    ", subjectCode='" + subjectCode + '\'' +
                    ", subjectName='" + subjectName + '\'' +
                    '}';
        }

        public int getPlayBackLessonCount() {
            return playBackLessonCount;
        }

        public void setPlayBackLessonCount(int playBackLessonCount) {
            this.playBackLessonCount = playBackLessonCount;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}
