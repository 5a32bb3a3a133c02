/*
 * Holds a page of answers, each with at most one latest reply shown inline. Each CotBean keeps
 * private fields and exposes display values: text goes through getString, counts become labels,
 * and author facts come from userInfoResponse with empty or false defaults. hasReplyContent checks
 * for a latest reply; getReplyUserIcon, getReplyUserId, getReplyUserName, getReplyContent and
 * getReplyUserSpaceUrl need leastReply to be non-null, and getUserSpaceUrl needs userInfoResponse.
 * Setters change praise, accept and reply state in place so a shown list can reflect a user
 * action.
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

public class AnswerListBean extends BaseData {
    public RpbdBean rpbd = null;
    public String rpds = "";
    public String rped = "";


    public static class RpbdBean {
        public int cur = 0;
        public int siz = 0;
        public int tot = 0;
        /**
         * cot starts as an empty list rather than null.
         */
        public List<CotBean> cot = new ArrayList<CotBean>();

        public static class CotBean {
            private String answerId = "";
            private String answerTextContent = "";
            private long createTime = 0;
            private boolean hasPraise = false;
            private boolean hasTeacherAccept = false;   //老师是否采纳
            private boolean hasTeacherAnswer = false;   // 老师是否回答
            private boolean hasYourselfAccept = false;   // 自己是否设置采纳

            private LeastReplyBean leastReply = null;// 最新回复
            private int praiseCount = 0;
            private int replyCount = 0;
            private UserInfoResponseBean userInfoResponse = null;
            private List<AnswerImageContentBean> answerImageContent = null;
            private List<AnswerVoiceContentBean> answerVoiceContent = null;
            private boolean enableReport = false; //是否展示举报按钮

            /**
             * Fixed at false: an answer entry never reports itself as a reply.
             */
            public boolean isReply() {
                return false;
            }

            public String getUserIcon() {
                if (userInfoResponse == null) {
                    return "";
                }
                return getString(userInfoResponse.getUserIcon());
            }

            public String getUserName() {
                if (userInfoResponse == null) {
                    return "";
                }
                return getString(userInfoResponse.getUserName());
            }

            /**
             * The author's user info decides this; the hasTeacherAnswer field is not consulted,
             * and missing user info gives false.
             */
            public boolean isTeacherAnswer() {
                if (userInfoResponse == null) {
                    return false;
                }
                return userInfoResponse.isTeacher();
            }

            public String getContent() {
                return getString(answerTextContent);
            }

            /**
             * Converts each image entry to a PostImage from its width, height, URL and thumbnail
             * URL; a null or empty answerImageContent gives a new empty list.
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

            /**
             * Pairs each voice URL with its length in a VoiceClip; a null list or a size of zero
             * or less returns the new empty list.
             */
            public List<VoiceClip> getVoiceList() {
                List<VoiceClip> timeList = new ArrayList<>();
                if (answerVoiceContent == null || answerVoiceContent.size() <= 0) {
                    return timeList;
                }
                for (AnswerVoiceContentBean voiceBean : answerVoiceContent) {
                    VoiceClip voiceClip = new VoiceClip(voiceBean.voiceUrl, voiceBean.voiceLenth);
                    timeList.add(voiceClip);
                }
                return timeList;
            }

            public String getTime() {
                return DateTimeUtils.formatPostTime(createTime);
            }

            /**
             * Returns the raw count, unlike getReplyNumText, which gives a display label.
             */
            public int getReplyNum() {
                return replyCount;
            }

            /**
             * With fewer than one reply, returns the label "回复"; replyCount 3 gives the
             * getOnlyPersonNum text for 3.
             */
            public String getReplyNumText() {
                if (replyCount < 1) {
                    return "回复";
                }
                return StringUtils.getOnlyPersonNum(replyCount) + "";
            }

            /**
             * praiseCount 0 gives the label "点赞"; from one up, the count is formatted by
             * getOnlyPersonNum.
             */
            public String getStarText() {
                if (praiseCount < 1) {
                    return "点赞";
                }
                return StringUtils.getOnlyPersonNum(praiseCount) + "";
            }

            public boolean isTeacherAccept() {
                return hasTeacherAccept;
            }

            public boolean isStar() {
                return hasPraise;
            }

            public boolean isYourselfAccept() {
                return hasYourselfAccept;
            }

            /**
             * True only when leastReply exists and has a non-empty answerId, so an empty reply
             * object counts as no reply.
             */
            public boolean hasReplyContent() {
                return !(leastReply == null || TextUtils.isEmpty(leastReply.answerId));
            }

            /**
             * leastReply must be non-null here; only its missing user info is turned into "".
             */
            public String getReplyUserIcon() {
                if (leastReply.userInfoResponse == null) {
                    return "";
                }
                return getString(leastReply.userInfoResponse.getUserIcon());
            }

            public String getReplyUserId() {
                if (leastReply.userInfoResponse == null) {
                    return "";
                }
                // The id is turned into text before getString runs; if it is a null reference,
                // concatenation gives "null", which getString maps to "".
                return getString(leastReply.userInfoResponse.getUserId() + "");
            }

            public String getReplyUserName() {
                if (leastReply.userInfoResponse == null) {
                    return "";
                }
                return getString(leastReply.userInfoResponse.getUserName());
            }

            public String getReplyContent() {
                return getString(leastReply.replyContent);
            }

            /**
             * Two or more replies mean there are replies beyond the single leastReply shown;
             * replyCount 2 returns true and 1 returns false.
             */
            public boolean hasMoreReply() {
                return replyCount > 1;
            }


            public static class AnswerImageContentBean {

                private int height = 0;
                private String thumUrl = "";
                private String url = "";
                private int width = 0;
            }

            public static class AnswerVoiceContentBean {

                private int voiceLenth = 0;
                private String voiceUrl = "";


            }

            /**
             * The newest reply under an answer; the enclosing CotBean reads these private fields
             * directly, which Java allows within one top-level class.
             */
            public static class LeastReplyBean {

                private String answerId = "";
                private long createBy = 0;
                private long createTime = 0;
                private String replyContent = "";
                private String replyId = "";
                private String targetReplyId = "";
                private int targetUserId = 1;
                private String targetUserName = "";
                private UserInfoResponseBean userInfoResponse = null;
                private List<PostImage> replyImageEntity;
            }


            /**
             * Maps null, the empty string and the text "null" in any case to ""; any other text is
             * returned as it is.
             */
            public String getString(String str) {
                if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("null")) {
                    return "";
                } else {
                    return str;
                }
            }

            public void setContent(String content) {
                this.answerTextContent = content;
            }

            public boolean userIsFemale() {
                if (userInfoResponse == null) {
                    return false;
                }
                return userInfoResponse.isFemale();
            }

            public String getAnswerId()
            {
                return getString(answerId);
            }

            public void setStar(boolean star) {
                this.hasPraise = star;
            }

            public void setAcceptAnswer(boolean acceptAnswer) {
                hasTeacherAccept = acceptAnswer;
            }

            /**
             * Returns false when either leastReply or its user info is missing.
             */
            public boolean replyIsTeacher() {
                if (leastReply == null || leastReply.userInfoResponse == null) {
                    return false;
                }
                return leastReply.userInfoResponse.isTeacher();
            }

            /**
             * Returns false when either leastReply or its user info is missing; otherwise the
             * reply author's user info decides.
             */
            public boolean replyIsFemale() {
                if (leastReply == null || leastReply.userInfoResponse == null) {
                    return false;
                }
                return leastReply.userInfoResponse.isFemale();
            }

            public void setStarNum(int starNum) {
                praiseCount = starNum;
            }

            public int getStarNum() {
                return praiseCount;
            }

            public void setYourselfAccept(boolean yourselfAccept) {
                hasYourselfAccept = yourselfAccept;
            }

            public String getUserSpaceUrl() {
                return userInfoResponse.getUserSpaceUrl();
            }

            /**
             * Returns "" only when leastReply is absent; when it is present, its userInfoResponse
             * must be non-null.
             */
            public String getReplyUserSpaceUrl() {

                if (leastReply != null) {
                    return leastReply.userInfoResponse.getUserSpaceUrl();
                } else {
                    return "";
                }

            }

            /**
             * Replaces the stored count, so hasMoreReply and getReplyNumText follow the new value,
             * for example after a reply is posted.
             */
            public void setReplyNum(int size) {
                replyCount = size;
            }

            public long getTeacherId() {
                if (userInfoResponse != null) {
                    return userInfoResponse.tid;
                }
                return 0;
            }

            /**
             * Returns 0 when the latest reply or its user info is missing.
             */
            public long getReplyTeacherId() {
                if (leastReply != null && leastReply.userInfoResponse != null) {
                    return leastReply.userInfoResponse.tid;
                }
                return 0;
            }

            public String getUserId() {
                return userInfoResponse != null ? userInfoResponse.getUserId() + "" : "";
            }

            /**
             * Returns the reply's own image list, not a copy, so a change to the result changes
             * the bean; when there is none, a new empty list is returned.
             */
            public List<PostImage> getReplyImageList() {
                if (leastReply != null && leastReply.replyImageEntity != null) {
                    return leastReply.replyImageEntity;
                }
                return new ArrayList<>();
            }

            public boolean hasShowReport() {
                return enableReport;
            }
        }
    }

    /**
     * Success also requires a parsed rpbd, so a caller that checks isSuccess can read rpbd
     * directly.
     */
    @Override
    public boolean isSuccess()
    {
        return super.isSuccess() && rpbd != null;
    }
}
