/*
 * Plain data holder for a question: id, text, topic, creation time, images and the author's
 * profile. Inside this class, the name UserInfoResponseBean resolves to the nested class declared
 * here.
 */
package com.lorrorex.courser.bean.community;

import java.util.List;

public class EditAnswerOfQuestionResponseBean {

    public String questionId;
    public UserInfoResponseBean userInfoResponse;
    public long createTime;
    public String topicTitle;
    public String questionTextContent;
    public String topicId;
    public List<ImageBean> imageDetailList;

    public static class UserInfoResponseBean {

        public int uid;
        public String userName;
        public String userIcon;
        public int userType;
        public boolean userTeacher;
        public int tid;
        public int sex;
        public String userSpaceUrl;
    }


}
