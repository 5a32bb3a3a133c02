/*
 * Response of the error book entry, whose rpbd list gives one RpbdBean per subject; every field is
 * read-only, with getters and no setters.
 */
package com.lorrorex.courser.bean.errorbook;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 错题本入口: the subjects that have notes, each with its icon and the number of notes in it.
 */
public class ErrorNoteEnterBean extends BaseData {

    /**
     * Null unless the response filled it; nothing here turns a missing list into an empty one.
     */
    @SerializedName("rpbd")
    private List<RpbdBean> rpbd;

    public List<RpbdBean> getRpbd() {
        return rpbd;
    }

    public static class RpbdBean {
        @SerializedName("subjectId")
        private String subjectId;
        @SerializedName("subjectName")
        private String subjectName;
        @SerializedName("subjectCode")
        private String subjectCode;
        @SerializedName("iconUrl")
        private String iconUrl;
        /**
         * Number of notes in the subject, an int that is 0 when not given.
         */
        @SerializedName("count")
        private int count;

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getCount() {
            return count;
        }
    }
}
