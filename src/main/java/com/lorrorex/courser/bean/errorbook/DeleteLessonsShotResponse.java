/*
 * Gson response model whose rpbd object pairs a boolean result with a lessonId; the outer class
 * adds only this payload to BaseData.
 */
package com.lorrorex.courser.bean.errorbook;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class DeleteLessonsShotResponse extends BaseData {

    /**
     * Stays null when the JSON has no rpbd key, so check it before calling getRpbd().isBoolRes().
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
         * When the key is absent this stays false, which reads the same as an explicit false.
         */
        @SerializedName("boolRes")
        private boolean boolRes;
        @SerializedName("lessonId")
        private String lessonId;
        public boolean isBoolRes() {
            return boolRes;
        }

        public void setBoolRes(boolean boolRes) {
            this.boolRes = boolRes;
        }

        public String getLessonId() {
            return lessonId;
        }

        public void setLessonId(String lessonId) {
            this.lessonId = lessonId;
        }
    }
}
