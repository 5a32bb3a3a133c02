/*
 * Models a paged response of collected questions: the inherited BaseData part plus rpbd, which
 * carries the page number, page size, total count and the records in cot. Each CotBean pairs a
 * question's id, text, subject and answer count with collection values and an embedded author
 * profile. All state sits in private fields behind getters and setters, apart from the public rpbd
 * field. getCur is the only getter that changes a value as it reads it.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class StoreQuestionList extends BaseData{
    /**
     * Stays null unless assigned, so readers need a null check before touching any page data.
     */
    public RpbdBean rpbd;

    public static class RpbdBean  {
        private int cur;
        private int siz;
        private int tot;

        /**
         * Records on this page; getCot returns the field as it is, so it may be null.
         */
        private List<CotBean> cot;

        /**
         * Treats 0, the int default when no page number was set, as page 1, so a fresh RpbdBean
         * reports page 1. Any other value, negatives included, passes through unchanged.
         */
        public int getCur() {
            return cur == 0 ? 1 : cur;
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

        /**
         * One record in cot: plain values plus one nested author profile, with every getter
         * returning its field unchanged.
         */
        public static class CotBean {
            private String collectRecordId;
            private long collectTime;
            private String questionId;
            private String questionTextContent;
            private int subjectId;
            private int userId;

            /**
             * This type name resolves to the nested UserInfoResponseBean declared below, not to
             * the top-level class of the same name in this package, because the member type
             * shadows it here.
             */
            private UserInfoResponseBean userInfoResponse;
            private int answerCount;

            public int getAnswerCount() {
                return answerCount;
            }

            public void setAnswerCount(int answerCount) {
                this.answerCount = answerCount;
            }

            public String getCollectRecordId() {
                return collectRecordId;
            }

            public void setCollectRecordId(String collectRecordId) {
                this.collectRecordId = collectRecordId;
            }

            public long getCollectTime() {
                return collectTime;
            }

            public void setCollectTime(long collectTime) {
                this.collectTime = collectTime;
            }

            public String getQuestionId() {
                return questionId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public String getQuestionTextContent() {
                return questionTextContent;
            }

            public void setQuestionTextContent(String questionTextContent) {
                this.questionTextContent = questionTextContent;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public UserInfoResponseBean getUserInfoResponse() {
                return userInfoResponse;
            }

            public void setUserInfoResponse(UserInfoResponseBean userInfoResponse) {
                this.userInfoResponse = userInfoResponse;
            }

            /**
             * Author profile used by CotBean. Unlike the top-level UserInfoResponseBean, it has no
             * fallbacks for empty names or icons, and it stores uid and tid as long.
             */
            public static class UserInfoResponseBean  {
                private long uid;
                private String userIcon;
                private String userName;
                private String userSpaceUrl;
                private boolean userTeacher;
                private long tid;
                private int sex;

                public int getSex() {
                    return sex;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public long getUid() {
                    return uid;
                }

                /**
                 * Takes an int and widens it into the long uid field.
                 */
                public void setUid(int uid) {
                    this.uid = uid;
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

                public String getUserSpaceUrl() {
                    return userSpaceUrl;
                }

                public void setUserSpaceUrl(String userSpaceUrl) {
                    this.userSpaceUrl = userSpaceUrl;
                }

                public boolean isUserTeacher() {
                    return userTeacher;
                }

                public void setUserTeacher(boolean userTeacher) {
                    this.userTeacher = userTeacher;
                }

                /**
                 * Exposes tid under the name teacherId; this class has no setter for tid.
                 */
                public long getTeacherId() {
                    return tid;
                }
            }
        }
    }
}
