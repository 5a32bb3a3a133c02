/*
 * Response whose BaseDataV2 type argument is a list of DataBean, each holding one subject code and
 * name bound by @SerializedName.
 */
package com.lorrorex.courser.bean.studycenter;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

public class StudyRecordSubjectBean extends BaseDataV2<List<StudyRecordSubjectBean.DataBean>> {

    public static class DataBean {
        @SerializedName("subjectCode")
        public String subjectCode;
        @SerializedName("subjectName")
        public String subjectName;

        /**
         * Prints both fields in single quotes, for example DataBean{subjectCode='x',
         * subjectName='y'}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "subjectCode='" + subjectCode + '\'' +
                    ", subjectName='" + subjectName + '\'' +
                    '}';
        }
    }
}
