/*
 * Gson response model whose rpbd payload carries a boolean outcome, a topicId and a list of
 * shotIds, on top of BaseData.
 */
package com.lorrorex.courser.bean.errorbook;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class ErrorNoteDeleteScreenPicBean extends BaseData {

    /**
     * Null when the response has no rpbd object, so check it before reading.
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
         * False both when the server sends false and when the key is absent.
         */
        @SerializedName("boolRes")
        private boolean boolRes;
        @SerializedName("topicId")
        private String topicId;
        /**
         * Null, not empty, when the key is missing, so iterate only after a null check.
         */
        @SerializedName("shotIds")
        private List<String> shotIds;

        public boolean isBoolRes() {
            return boolRes;
        }

        public void setBoolRes(boolean boolRes) {
            this.boolRes = boolRes;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public List<String> getShotIds() {
            return shotIds;
        }

        public void setShotIds(List<String> shotIds) {
            this.shotIds = shotIds;
        }
    }
}
