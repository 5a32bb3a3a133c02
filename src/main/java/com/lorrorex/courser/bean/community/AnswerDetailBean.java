/*
 * Holds the detail of a single answer and exposes display-ready values from it. Getters pass text
 * through getString so missing or "null" strings become empty, and they give empty or false
 * defaults when the optional user info is absent. Counts become either a formatted number or a
 * placeholder label. The setters for praise, acceptance and report state change the held answer in
 * place, so later getters reflect a local update such as a like.
 */
package com.lorrorex.courser.bean.community;

import android.text.TextUtils;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostImage;
import com.lorrorex.courser.community.weight.VoiceClip;

import java.util.ArrayList;
import java.util.List;

public class AnswerDetailBean extends BaseData {

    public RpbdBean rpbd;

    /**
     * Success also requires a parsed rpbd body, so a caller that checks isSuccess can read rpbd
     * without its own null test.
     */
    @Override
    public boolean isSuccess()
    {
        return super.isSuccess() && rpbd != null;
    }

    public static class RpbdBean {
        public String answerId;
        public String questionId;
        public String answerTextContent;
        public long createTime;
        public int praiseCount;
        public int replyCount;
        public boolean hasPraise;
        public boolean hasTeacherAccept;
        public UserInfoResponseBean userInfoResponse;
        public List<AnswerImageContentBean> answerImageContent;
        public List<AnswerVoiceContentBean> answerVoiceContent;
        public String subjectName;
        public int subjectId;

        private boolean enableReport; //是否展示举报按钮
        private boolean hasYourselfAccept = false;

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        /**
         * Returns "" when there is no user info; otherwise the icon passes through getString, so a
         * literal "null" also yields "".
         */
        public String getUserIcon()
        {
            if (userInfoResponse == null)
            {
                return "";
            }
            return getString(userInfoResponse.getUserIcon());
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getUserName()
        {
            if (userInfoResponse == null)
            {
                return "";
            }
            return getString(userInfoResponse.getUserName());
        }

        public boolean isTeacher()
        {
            if (userInfoResponse == null)
            {
                return false;
            }
            return userInfoResponse.isTeacher();
        }

        public boolean isFemale()
        {
            if (userInfoResponse == null)
            {
                return false;
            }
            return userInfoResponse.isFemale();
        }

        public String getContent()
        {
            return getString(answerTextContent);
        }

        public boolean isEnableReport() {
            return enableReport;
        }

        public void setEnableReport(boolean enableReport) {
            this.enableReport = enableReport;
        }

        /**
         * Converts each voice entry to a VoiceClip of its URL and length; a null or empty
         * answerVoiceContent gives a new empty list rather than null.
         */
        public List<VoiceClip> getVoiceList()
        {
            List<VoiceClip> timeList = new ArrayList<>();
            if (answerVoiceContent == null || answerVoiceContent.size() == 0)
            {
                return timeList;
            }
            for (AnswerVoiceContentBean bean : answerVoiceContent)
            {
                VoiceClip voiceClip = new VoiceClip(bean.voiceUrl, bean.voiceLenth);
                timeList.add(voiceClip);
            }
            return timeList;
        }

        /**
         * Builds one PostImage per image entry from width, height, URL and thumbnail URL; with no
         * entries the new list stays empty.
         */
        public List<PostImage> getImageList() {
            List<PostImage> imageList = new ArrayList<>();


            if (answerImageContent != null && answerImageContent.size() > 0) {
                for (AnswerImageContentBean imageBean : answerImageContent) {
                    PostImage post = new PostImage(imageBean.width, imageBean.height, imageBean.url, imageBean.thumUrl);
                    imageList.add(post);
                }
            }
            return imageList;
        }

        public String getTime()
        {
            return DateTimeUtils.formatPostTime(createTime);
        }

        /**
         * With fewer than one reply, returns the label "回复" instead of a number; from one up,
         * StringUtils.getOnlyPersonNum formats the count and appending "" turns the result into a
         * String.
         */
        public String getReplyNum()
        {
            if (replyCount < 1)
            {
                return "回复";
            }
            return StringUtils.getOnlyPersonNum(replyCount) + "";
        }

        /**
         * Follows the same rule as getReplyNum: praiseCount 0 gives the label "点赞", and
         * praiseCount 3 gives the getOnlyPersonNum text for 3.
         */
        public String getStarText() {
            if (praiseCount < 1)
            {
                return "点赞";
            }
            return StringUtils.getOnlyPersonNum(praiseCount) + "";
        }

        public boolean isStar() {
            return hasPraise;
        }

        public boolean isTeacherAccept() {
            return hasTeacherAccept;
        }

        public void setStar(boolean star) {
            this.hasPraise = star;
        }

        public void setAccept(boolean b) {
            hasTeacherAccept = b;
        }

        public boolean isYourselfAccept() {
            return hasYourselfAccept;
        }

        public void setYourselfAccept(boolean hasYourselfAccept) {
            this.hasYourselfAccept = hasYourselfAccept;
        }

        public int getStarNum() {
            return praiseCount;
        }

        public void setStarNum(int starNum) {
            praiseCount = starNum;
        }


        public static class AnswerImageContentBean {

            public String url;
            public String thumUrl;
            public int width;
            public int height;
        }

        public static class AnswerVoiceContentBean {

            public String voiceUrl;
            public int voiceLenth;


        }

        /**
         * Returns the author's tid, or 0 when user info is absent, so 0 also stands for no teacher
         * id.
         */
        public long getTeacherId() {
            if (userInfoResponse != null) {
                return userInfoResponse.tid;
            }
            return 0;
        }

        /**
         * Maps null, the empty string and the text "null" in any case to ""; for example, "NULL"
         * returns "", while any other text is returned unchanged.
         */
        private String getString(String str) {
            if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("null")) {
                return "";
            } else {
                return str;
            }
        }

        public String getAnswerId()
        {
            return getString(answerId);
        }


        /**
         * Appends "" to the author's user id to make it a String, or returns "" when user info is
         * absent.
         */
        public String getUserId() {
            return userInfoResponse != null ? userInfoResponse.getUserId() + "" : "";
        }
    }
}
