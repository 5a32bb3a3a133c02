/*
 * Plain data holder for a list of question pages under rpbd. Each MyQuestionBean carries cur, siz,
 * tot and a cot list of CotBean entries, and each entry nests the asking user's details in
 * UserInfoResponseBean. No method does more than read or write one field, so whatever fills these
 * fields decides their values.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class MyQuestion extends BaseData {

    /**
     * Public and possibly null; nothing here supplies a default list.
     */
    public List<MyQuestionBean> rpbd;

    /**
     * Static nested class, so it can be created without a MyQuestion instance.
     */
    public static class MyQuestionBean {
        private int cur;
        private int siz;
        private int tot;
        /**
         * Has no default value; getCot returns null until setCot or another writer stores a list.
         */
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

        /**
         * Stores the caller's list reference as is, so later changes to that list show through
         * getCot.
         */
        public void setCot(List<CotBean> cot) {
            this.cot = cot;
        }

        /**
         * One question entry; its boolean and numeric fields stay false and zero when nothing sets
         * them.
         */
        public static class CotBean {

            /**
             * Declared as Object, so the getter returns whatever value was stored and callers must
             * check its runtime type before use. topicTitle, imageDetailList and the user's
             * userSpaceUrl, userTeacher and sex fields work the same way.
             */
            private Object wannaAskCount;
            private int answerQuestionCount;
            private String questionId;
            private UserInfoResponseBean userInfoResponse;
            private int subjectId;
            private String topicId;
            private Object topicTitle;
            private String questionTextContent;
            private Object imageDetailList;
            /**
             * hasWantAsk and hasOwnerQuestion are independent flags, each read through its own
             * is-prefixed getter.
             */
            private boolean hasWantAsk;
            private boolean hasOwnerQuestion;
            /**
             * Kept as a raw long; this class applies no formatting or unit conversion.
             */
            private long createTime;

            public Object getWannaAskCount() {
                return wannaAskCount;
            }

            public void setWannaAskCount(Object wannaAskCount) {
                this.wannaAskCount = wannaAskCount;
            }

            public int getAnswerQuestionCount() {
                return answerQuestionCount;
            }

            public void setAnswerQuestionCount(int answerQuestionCount) {
                this.answerQuestionCount = answerQuestionCount;
            }

            public String getQuestionId() {
                return questionId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public UserInfoResponseBean getUserInfoResponse() {
                return userInfoResponse;
            }

            public void setUserInfoResponse(UserInfoResponseBean userInfoResponse) {
                this.userInfoResponse = userInfoResponse;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public String getTopicId() {
                return topicId;
            }

            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            public Object getTopicTitle() {
                return topicTitle;
            }

            public void setTopicTitle(Object topicTitle) {
                this.topicTitle = topicTitle;
            }

            public String getQuestionTextContent() {
                return questionTextContent;
            }

            public void setQuestionTextContent(String questionTextContent) {
                this.questionTextContent = questionTextContent;
            }

            public Object getImageDetailList() {
                return imageDetailList;
            }

            public void setImageDetailList(Object imageDetailList) {
                this.imageDetailList = imageDetailList;
            }

            public boolean isHasWantAsk() {
                return hasWantAsk;
            }

            public void setHasWantAsk(boolean hasWantAsk) {
                this.hasWantAsk = hasWantAsk;
            }

            public boolean isHasOwnerQuestion() {
                return hasOwnerQuestion;
            }

            public void setHasOwnerQuestion(boolean hasOwnerQuestion) {
                this.hasOwnerQuestion = hasOwnerQuestion;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            /**
             * Nested inside CotBean; uid is a primitive int, so an absent value reads as 0 rather
             * than null.
             */
            public static class UserInfoResponseBean {

                private int uid;
                private Object userSpaceUrl;
                private Object userTeacher;
                private String userIcon;
                private String userName;
                private Object sex;

                public int getUid() {
                    return uid;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }

                public Object getUserSpaceUrl() {
                    return userSpaceUrl;
                }

                public void setUserSpaceUrl(Object userSpaceUrl) {
                    this.userSpaceUrl = userSpaceUrl;
                }

                public Object getUserTeacher() {
                    return userTeacher;
                }

                public void setUserTeacher(Object userTeacher) {
                    this.userTeacher = userTeacher;
                }

                public String getUserIcon() {
                    return userIcon;
                }

                public void setUserIcon(String userIcon) {
                    this.userIcon = userIcon;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public Object getSex() {
                    return sex;
                }

                public void setSex(Object sex) {
                    this.sex = sex;
                }
            }
        }
    }
}
