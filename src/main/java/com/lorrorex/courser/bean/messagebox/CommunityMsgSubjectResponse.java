/*
 * Gson-mapped response for community messages: rpbd holds a readTime value and a MessagesBean,
 * which holds cur, tot and siz values and the cot list of CotBean messages. Each CotBean carries
 * ids, a msgType marked with the CommunityMsgType annotation, the ActionUserBean who acted, and
 * the message body with its body type. The nested CommunityMsgType annotation both declares the
 * known msgType constants and marks the field, getter and setter that carry them.
 */
package com.lorrorex.courser.bean.messagebox;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 消息subject
 */
public class CommunityMsgSubjectResponse extends BaseData {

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
         * readTime : 1540190189000
         */

        @SerializedName("readTime")
        private long readTime;
        /**
         * Null when the JSON has no messages object, so callers of getMessages must check before
         * reading it.
         */
        @SerializedName("messages")
        private MessagesBean messages;

        public long getReadTime() {
            return readTime;
        }

        public void setReadTime(long readTime) {
            this.readTime = readTime;
        }

        public MessagesBean getMessages() {
            return messages;
        }

        public void setMessages(MessagesBean messages) {
            this.messages = messages;
        }
    }

    public static class MessagesBean {
        /**
         * cur : 1
         * tot : 1
         * siz : 20
         */

        @SerializedName("cur")
        private int cur;
        /**
         * The sample shows cur 1, tot 1 and siz 20; all three are taken as sent, and nothing here
         * relates them to each other or to the size of cot.
         */
        @SerializedName("tot")
        private int tot;
        @SerializedName("siz")
        private int siz;
        /**
         * cot is missing from the sample; when the JSON omits it, getCot returns null rather than
         * an empty list.
         */
        @SerializedName("cot")
        private List<CotBean> cot;

        public int getCur() {
            return cur;
        }

        public void setCur(int cur) {
            this.cur = cur;
        }

        public int getSiz() {
            return siz;
        }

        public void setSiz(int siz) {
            this.siz = siz;
        }

        public int getTot() {
            return tot;
        }

        public void setTot(int tot) {
            this.tot = tot;
        }

        public List<CotBean> getCot() {
            return cot;
        }

        public void setCot(List<CotBean> cot) {
            this.cot = cot;
        }
    }

    public static class CotBean {
        /**
         * An explicit no-argument constructor, which Gson uses to create CotBean instances instead
         * of allocating them without a constructor.
         */
        public CotBean() {
        }

        /**
         * msgType : 11
         * msgBody : 评论了你的问题
         * msgBodyType : 0
         */
        @SerializedName("msgId")
        private String msgId;
        /**
         * The annotation names the int values meant for this field, but Gson writes any integer
         * from the JSON here, and values outside the listed constants pass through unchanged.
         */
        @SerializedName("msgType")
        @CommunityMsgType
        private int msgType;
        @SerializedName("actionUser")
        private ActionUserBean actionUser;
        @SerializedName("msgBody")
        private String msgBody;
        /**
         * The sample gives 0; a missing msgBodyType also reads as 0 and cannot be told apart from
         * it.
         */
        @SerializedName("msgBodyType")
        private int msgBodyType;
        @SerializedName("relatedBizId")
        private String relatedBizId;
        @SerializedName("msgBodyId")
        private String msgBodyId;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        /**
         * Repeats the field's annotation on the return value and, below, on the setter parameter,
         * so both ends carry the same constant set.
         */
        @CommunityMsgType
        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(@CommunityMsgType int msgType) {
            this.msgType = msgType;
        }

        public ActionUserBean getActionUser() {
            return actionUser;
        }

        public void setActionUser(ActionUserBean actionUser) {
            this.actionUser = actionUser;
        }

        public String getMsgBody() {
            return msgBody;
        }

        public void setMsgBody(String msgBody) {
            this.msgBody = msgBody;
        }

        public int getMsgBodyType() {
            return msgBodyType;
        }

        public void setMsgBodyType(int msgBodyType) {
            this.msgBodyType = msgBodyType;
        }

        public String getMsgBodyId() {
            return msgBodyId;
        }

        public void setMsgBodyId(String msgBodyId) {
            this.msgBodyId = msgBodyId;
        }

        public String getRelatedBizId() {
            return relatedBizId;
        }

        public void setRelatedBizId(String relatedBizId) {
            this.relatedBizId = relatedBizId;
        }
    }

    /**
     * userId is an int while tid is a long; when missing, sex, tid and userTeacher default to 0, 0
     * and false, the same values as the sample.
     */
    public static class ActionUserBean {
        /**
         * sex : 0
         * tid : 0
         * userTeacher : false
         */

        @SerializedName("userId")
        private int userId;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("userSpaceUrl")
        private String userSpaceUrl;
        @SerializedName("userIcon")
        private String userIcon;
        @SerializedName("sex")
        private int sex;
        @SerializedName("tid")
        private long tid;
        @SerializedName("userTeacher")
        private boolean userTeacher;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserSpaceUrl() {
            return userSpaceUrl;
        }

        public void setUserSpaceUrl(String userSpaceUrl) {
            this.userSpaceUrl = userSpaceUrl;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }

        public boolean isUserTeacher() {
            return userTeacher;
        }

        public void setUserTeacher(boolean userTeacher) {
            this.userTeacher = userTeacher;
        }
    }

    /**
     * CLASS retention keeps the annotation in compiled classes but not at runtime, so reflection,
     * including Gson's, never sees it. Its members are implicitly public static final ints: the
     * three new-answer kinds share the tens as 10, 11 and 12, and each other kind takes its own
     * multiple of ten.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface CommunityMsgType {
        int TYPE_MY_QUESTION_NEW_ANSWER = 10;
        int TYPE_WANT_TO_ASK_QUESTION_NEW_ANSWER = 11;
        int TYPE_COLLECTION_QUESTION_NEW_ANSWER = 12;
        int TYPE_REPLAY_MY_ANSWER = 20;
        int TYPE_LIKE_MY_ANSWER = 30;
        int TYPE_APPROVE_MY_ANSWER = 40;
        int TYPE_ARTICLE_LIKE_COMMENT = 50;
    }
}
