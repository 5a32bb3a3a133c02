/*
 * Holds a page of question-and-answer pairs and turns each pair into values ready to show.
 * isSuccess needs the inherited check and a non-null rpbd. getData returns rpbd.cot, or a fresh
 * empty list, so callers can iterate without a null check. Each CotBean pairs a QuestionBean with
 * an AnswerBean. Its getters reach through question or answer, and through their userInfoResponse,
 * and return "", 0 or false when the question or answer is absent. Image and voice entries are
 * copied into new PostImage and VoiceClip objects on every call.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostImage;
import com.lorrorex.courser.community.weight.VoiceClip;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>description：老师往期一问一答的列表数据模型
 */

public class CommunityTeacherAnswerListBean extends BaseData {

    /**
     * When this is null, isSuccess returns false and getData returns an empty list.
     */
    public RpbdBean rpbd;
    public String rpds;
    public String rped;

    /**
     * When cot exists, the live list is returned, so changes a caller makes show in this object.
     * Otherwise a new empty ArrayList is returned on each call, and changes to it are lost.
     */
    public List<RpbdBean.CotBean> getData() {
        if (rpbd != null && rpbd.cot != null) {
            return rpbd.cot;
        }else{
            return new ArrayList<>();
        }
    }

    @Override
    public boolean isSuccess() {
        // Only rpbd is checked, not rpbd.cot, so a successful result can still give an empty list
        // from getData.
        return super.isSuccess() && rpbd != null;
    }

    /**
     * 老师往期一问一答信息列表
     * 挂载在问题下的用户信息{@link CommunityTeacherAnswerListBean.RpbdBean.CotBean.QuestionBean#userInfoResponse}
     * 与挂载在回答下面的用户信息{@link CotBean.AnswerBean#userInfoResponse}结构相同
     */
    public static class RpbdBean {
        /**
         * 当前共计有多少数据
         */
        public int tot;
        public int siz;
        public int cur;
        public List<CotBean> cot;

        public static class CotBean {
            public QuestionBean question;
            public AnswerBean answer;

            /**
             * The time comes from the answer's createTime passed to DateTimeUtils.formatPostTime.
             * QuestionBean carries no time, so a pair without an answer shows an empty string.
             */
            public String getTimeText() {
                if (answer != null) {
                    return DateTimeUtils.formatPostTime(answer.createTime);
                }
                return "";
            }

            public String getAnswerId() {
                if (answer != null) {
                    return answer.answerId;
                }
                return "";
            }

            public String getQuestionId() {
                if (question != null) {
                    return question.questionId;
                }
                return "";
            }

            public int getQuestionSubjectId() {
                if (question != null) {
                    return question.subjectId;
                }
                return 0;
            }

            /**
             * 获取提问者的UID
             */
            public String getQuestionUserId() {
                // Both question and its userInfoResponse must be present. Concatenating with ""
                // turns the id into text whatever its type.
                if (question != null && question.userInfoResponse != null) {
                    return question.userInfoResponse.getUserId() + "";
                }
                return "";
            }

            /**
             * 获取提问者的老师ID
             */
            public String getQuestionTeacherId() {
                if (question != null && question.userInfoResponse != null) {
                    // tid is read as a field rather than through a getter, and concatenation gives
                    // its text form.
                    return question.userInfoResponse.tid + "";
                }
                return "";
            }

            /**
             * 获取回答者的UID
             */
            public String getAnswerUserId() {
                if (answer != null && answer.userInfoResponse != null) {
                    return answer.userInfoResponse.getUserId() + "";
                }
                return "";
            }

            /**
             * 获取回答者的老师ID
             */
            public String getAnswerTeacherId() {
                if (answer != null && answer.userInfoResponse != null) {
                    return answer.userInfoResponse.tid + "";
                }
                return "";
            }

            /**
             * 获取提问者空间的URL
             */
            public String getQuestionUserSpaceUrl() {
                if (question != null && question.userInfoResponse != null) {
                    return question.userInfoResponse.getUserSpaceUrl();
                }
                return "";
            }

            /**
             * 获取回答者空间的URL
             */
            public String getAnswerUserSpaceUrl() {
                if (answer != null && answer.userInfoResponse != null) {
                    return answer.userInfoResponse.getUserSpaceUrl();
                }
                return "";
            }

            /**
             * 获取回答是否点赞
             */
            public boolean isStar() {
                // A missing answer reads the same as hasPraise false.
                return answer != null && answer.hasPraise;
            }

            //##################################回答相关信息#################################################

            /**
             * 获取回答者姓名
             */
            public String getAnswerUserName() {
                if (answer != null && answer.userInfoResponse != null) {
                    return answer.userInfoResponse.getUserName();
                }
                return "";
            }

            /**
             * 获取回答者头像
             */
            public String getAnswerUserIcon() {
                if (answer != null && answer.userInfoResponse != null) {
                    return answer.userInfoResponse.getUserIcon();
                }
                return "";
            }

            /**
             * Delegates to userInfoResponse.isTeacher(). A missing answer or missing user info
             * also gives false, which reads the same as a non-teacher.
             */
            public boolean answerHasTeacher() {
                if (answer != null && answer.userInfoResponse != null) {
                    return answer.userInfoResponse.isTeacher();
                }
                return false;
            }

            public boolean answerHasFemale() {
                if (answer != null && answer.userInfoResponse != null) {
                    return answer.userInfoResponse.isFemale();
                }
                return false;
            }

            /**
             * 获取回答的内容
             */
            public String getAnswerContext() {
                // Returns answerTextContent as it stands, which can be null. Only a missing answer
                // gives "".
                if (answer != null) {
                    return answer.answerTextContent;
                }
                return "";
            }

            /**
             * 得到回答可能的语音（前提是回答里有语音）
             */
            public List<VoiceClip> getAnswerVoice() {
                // A new list is built on each call, with one VoiceClip per entry in list order,
                // taking voiceUrl and voiceLenth. audioToken is not carried over.
                List<VoiceClip> list = new ArrayList<>();
                if (answer != null) {
                    for (AnswerBean.AnswerVoiceContentBean ac : answer.answerVoiceContent) {
                        list.add(new VoiceClip(ac.voiceUrl, ac.voiceLenth));
                    }
                }
                return list;
            }

            /**
             * 得到回答可能有的图片（前提是回答中有图）
             */
            public List<PostImage> getAnswerImage() {
                List<PostImage> list = new ArrayList<>();
                if (answer != null) {
                    // The thumbnail comes from ImageBean.thumUrl, not thumbnailUrl. PostImage
                    // takes width before height.
                    for (ImageBean ac : answer.answerImageContent) {
                        list.add(new PostImage(ac.width, ac.height, ac.url, ac.thumUrl));
                    }
                }
                return list;
            }

            /**
             * 获取回答的评论数量
             */
            public String getReplyNumText() {
                // Only a count of 1 or more goes through StringUtils.getOnlyPersonNum. For
                // example, replyCount 0, a negative count or a missing answer gives the label 评论
                // instead of a number.
                if (answer != null && answer.replyCount >= 1) {
                    return StringUtils.getOnlyPersonNum(answer.replyCount) + "";
                }
                return "评论";
            }

            /**
             * 获取回答的点赞人数
             */
            public String getStarText() {
                // Same rule as getReplyNumText: praiseCount 0 or a missing answer gives the label
                // 点赞 rather than 0.
                if (answer != null && answer.praiseCount >= 1) {
                    return StringUtils.getOnlyPersonNum(answer.praiseCount) + "";
                }
                return "点赞";
            }

            //##################################问题相关信息#################################################

            /**
             * 获取提问者姓名
             */
            public String getQuestionUserName() {
                if (question != null && question.userInfoResponse != null) {
                    return question.userInfoResponse.getUserName();
                }
                return "";
            }

            /**
             * 获取提问者头像
             */
            public String getQuestionUserIcon() {
                if (question != null && question.userInfoResponse != null) {
                    return question.userInfoResponse.getUserIcon();
                }
                return "";
            }

            public boolean questionHasTeacher() {
                if (question != null && question.userInfoResponse != null) {
                    return question.userInfoResponse.isTeacher();
                }
                return false;
            }

            public boolean questionHasFemale() {
                if (question != null && question.userInfoResponse != null) {
                    return question.userInfoResponse.isFemale();
                }
                return false;
            }

            /**
             * 获取问题的内容
             */
            public String getQuestionContext() {
                if (question != null) {
                    return question.questionTextContent;
                }
                return "";
            }

            /**
             * 得到提问可能的图片（前提是提问中有图）
             */
            public List<PostImage> getQuestionImage() {
                List<PostImage> list = new ArrayList<>();
                if (question != null) {
                    // Question images come from imageDetailList and use thumUrl as the thumbnail,
                    // like getAnswerImage.
                    for (ImageBean ac : question.imageDetailList) {
                        list.add(new PostImage(ac.width, ac.height, ac.url, ac.thumUrl));
                    }
                }
                return list;
            }


            /**
             * 获取问题所属的话题文本
             */
            public String getQuestionTopic() {
                // Returns topicTitle as it stands, possibly null. Only a missing question gives
                // "".
                if (question != null) {
                    return question.topicTitle;
                }
                return "";
            }

            /**
             * 获取问题所属的话题ID
             */
            public String getQuestionTopicId() {
                if (question != null) {
                    return question.topicId;
                }
                return "";
            }

            /**
             * subjectId is an int, so an unset value reads 0. That is also what
             * getQuestionSubjectId returns when the question itself is absent, and the two cases
             * cannot be told apart.
             */
            public static class QuestionBean {
                public int subjectId;
                public String questionId;
                public UserInfoResponseBean userInfoResponse;
                public String questionTextContent;
                public String topicId;
                public String topicTitle;
                public List<ImageBean> imageDetailList;
            }

            /**
             * createTime feeds formatPostTime in getTimeText. praiseCount and replyCount are
             * compared against 1 by the text getters.
             */
            public static class AnswerBean {
                public String answerId;
                public UserInfoResponseBean userInfoResponse;
                public long createTime;
                public String answerTextContent;
                public int praiseCount;
                public int replyCount;
                public boolean hasPraise;
                public List<ImageBean> answerImageContent;
                public List<AnswerVoiceContentBean> answerVoiceContent;

                /**
                 * getAnswerVoice turns voiceUrl and voiceLenth into a VoiceClip. audioToken is not
                 * read by it.
                 */
                public static class AnswerVoiceContentBean {
                    public String audioToken;
                    public String voiceUrl;
                    public int voiceLenth;
                }
            }
        }

    }
}
