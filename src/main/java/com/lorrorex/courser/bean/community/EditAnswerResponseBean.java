/*
 * Plain data holder for an answer: id, text, images, voice entries and the author's profile. The
 * field type UserInfoResponseBean resolves to the nested class declared below, which has no
 * behaviour.
 */
package com.lorrorex.courser.bean.community;

import java.util.List;

public class EditAnswerResponseBean {

    public String answerId;
    public UserInfoResponseBean userInfoResponse;
    public String answerTextContent;
    public List<ImageBean> imageDetailList;
    public List<VoiceBean> audioDetailRequestList;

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
