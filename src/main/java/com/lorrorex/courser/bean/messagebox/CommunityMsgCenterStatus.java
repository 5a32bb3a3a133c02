/*
 * Gson-mapped unread-message summary: rpbd carries a total unread count and a list of
 * SubjectMsgStatsBean entries, each naming a subject by id and name with its own unread count.
 * Both nested classes are static, so Gson can build them without an enclosing instance, and their
 * fields are private behind getters and setters.
 */
package com.lorrorex.courser.bean.messagebox;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class CommunityMsgCenterStatus extends BaseData {
    /**
     * rpbd : {"unreadTotal":2,"subjectMsgStats":[{"subjectId":6,"subjectName":"初中数学","unreadCount":1},{"subjectId":5,"subjectName":"初中物理","unreadCount":1}]}
     */

    @SerializedName("rpbd")
    private RpbdBean rpbd;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    public static class RpbdBean {
        /**
         * unreadTotal : 2
         * subjectMsgStats : [{"subjectId":6,"subjectName":"初中数学","unreadCount":1},{"subjectId":5,"subjectName":"初中物理","unreadCount":1}]
         */

        @SerializedName("unreadTotal")
        private int unreadTotal;
        /**
         * In the sample the two unreadCount values of 1 add up to unreadTotal 2, but both are read
         * as sent and nothing here recomputes or checks either.
         */
        @SerializedName("subjectMsgStats")
        private List<SubjectMsgStatsBean> subjectMsgStats;

        /**
         * A primitive, so a missing unreadTotal reads as 0.
         */
        public int getUnreadTotal() {
            return unreadTotal;
        }

        public void setUnreadTotal(int unreadTotal) {
            this.unreadTotal = unreadTotal;
        }

        /**
         * Returns the field itself, which is null when the JSON omits subjectMsgStats.
         */
        public List<SubjectMsgStatsBean> getSubjectMsgStats() {
            return subjectMsgStats;
        }

        public void setSubjectMsgStats(List<SubjectMsgStatsBean> subjectMsgStats) {
            this.subjectMsgStats = subjectMsgStats;
        }
    }

    public static class SubjectMsgStatsBean {
        /**
         * subjectId : 6
         * subjectName : 初中数学
         * unreadCount : 1
         */

        @SerializedName("subjectId")
        private long subjectId;
        @SerializedName("subjectName")
        private String subjectName;
        @SerializedName("unreadCount")
        private int unreadCount;

        public long getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(long subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }
}
