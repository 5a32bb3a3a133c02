/*
 * Response for short room actions, described by the class comment. The same result fields (action,
 * boolRes, intRes, topicId, shotIds, topicIds) appear twice: flat on the bean and again inside the
 * nested rpbd object, as the sample JSON shows. The outer fields bind by their Java names.
 * RpbdBean renames its copies with an X suffix and maps them back to the plain JSON keys through
 * annotations. The two copies are separate fields: setting one never changes the other.
 */
package com.lorrorex.courser.bean.screen;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 功能：指数主要是用于点赞、下麦、举手返回Bean
 */

public class ScreenDelBean extends BaseData {

    /**
     * These outer fields have no annotations, so Gson binds each to the JSON key spelled exactly
     * like the field name.
     */
    private String action;
    private boolean boolRes;
    private int intRes;
    /**
     * Nested copy of the result. Stays null when the response has no rpbd key or sends it as null.
     */
    private RpbdBean rpbd;
    private String topicId;
    /**
     * Both lists may be null rather than empty; the sample sends shotIds and topicIds as null.
     */
    private List<String> shotIds;
    private List<String> topicIds;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isBoolRes() {
        return boolRes;
    }

    public void setBoolRes(boolean boolRes) {
        this.boolRes = boolRes;
    }

    public int getIntRes() {
        return intRes;
    }

    public void setIntRes(int intRes) {
        this.intRes = intRes;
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

    public List<String> getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(List<String> topicIds) {
        this.topicIds = topicIds;
    }

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    /**
     * {"rped":null,"rpds":null,"action":"CMD_REPLY_LIKE","boolRes":true,"intRes":1,"topicId":"","ncbks":null,"shotIds":null,"reserve":null,"topicIds":null}
     * rpbd : {"action":"CMD_REPLY_LIKE","boolRes":true,"intRes":1,"topicId":"","ncbks":null,"shotIds":null,"reserve":null,"topicIds":null}
     */


    public static class RpbdBean {
        /**
         * action : CMD_REPLY_LIKE
         * boolRes : true
         * intRes : 1
         * topicId :
         * ncbks : null
         * shotIds : null
         * reserve : null
         * topicIds : null
         */

        @SerializedName("action")
        private String actionX;
        /**
         * The X suffix exists only on the Java side. Each annotation maps the field back to the
         * plain key, here "boolRes". Sample keys with no matching field, such as ncbks or reserve,
         * are skipped by Gson.
         */
        @SerializedName("boolRes")
        private boolean boolResX;
        @SerializedName("intRes")
        private int intResX;
        @SerializedName("topicId")
        private String topicIdX;
        @SerializedName("shotIds")
        private List<String> shotIdsX;
        @SerializedName("topicIds")
        private List<String> topicIdsX;

        /**
         * Accessors in RpbdBean read and write only the X fields. They never touch the outer
         * bean's same-named fields.
         */
        public String getActionX() {
            return actionX;
        }

        public void setActionX(String actionX) {
            this.actionX = actionX;
        }

        public boolean isBoolResX() {
            return boolResX;
        }

        public void setBoolResX(boolean boolResX) {
            this.boolResX = boolResX;
        }

        public int getIntResX() {
            return intResX;
        }

        public void setIntResX(int intResX) {
            this.intResX = intResX;
        }

        public String getTopicIdX() {
            return topicIdX;
        }

        public void setTopicIdX(String topicIdX) {
            this.topicIdX = topicIdX;
        }

        public List<String> getShotIdsX() {
            return shotIdsX;
        }

        public void setShotIdsX(List<String> shotIdsX) {
            this.shotIdsX = shotIdsX;
        }

        public List<String> getTopicIdsX() {
            return topicIdsX;
        }

        public void setTopicIdsX(List<String> topicIdsX) {
            this.topicIdsX = topicIdsX;
        }
    }
}
