/*
 * Holds a list response of question entries. Each RpbdBean carries a question's flags, counts,
 * topic, images and author, and turns them into display strings and PostImage objects.
 * getTodaySelectionList always gives callers a non-null list, and isSuccess also requires that
 * rpbd was filled.
 */
package com.lorrorex.courser.bean.community;

import android.text.TextUtils;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostImage;

import java.util.ArrayList;
import java.util.List;

public class TodaySelectionBean extends BaseData {

    public List<RpbdBean> rpbd;

    public String rpds;

    public String rped;

    /**
     * Returns rpbd only when it holds at least one entry. A null or empty rpbd yields a fresh
     * empty ArrayList, so adding to that result never changes rpbd.
     */
    public List<RpbdBean> getTodaySelectionList() {
        if (rpbd != null && rpbd.size() > 0) {
            return rpbd;
        }
        return new ArrayList<>();
    }

    @Override
    public boolean isSuccess() {
        // A base success with a null rpbd counts as failure, while an empty list still counts as
        // success.
        return super.isSuccess() && rpbd != null;
    }

    public static class RpbdBean {
        public boolean teacherAcceptedOrAnswered = false;
        public String questionId;
        public String questionTextContent;
        public boolean wantAsk;
        public String topicId;
        public String topicTitle;
        public int collectCount;
        public boolean hasOwnerQuestion;
        public int answerQuestionCount;
        public int askCount;
        public boolean hasRecommend;
        public boolean hasCollection;
        public long subjectId;
        public List<ImageBean> imageDetailList;
        public UserInfoResponseBean userInfoResponse;
        public long createTime;

        public boolean isCollection() {
            return hasCollection;
        }

        public String getQuestionId() {
            return questionId;
        }

        public boolean hasOwnerQuestion() {
            return hasOwnerQuestion;
        }

        public boolean isWantQuestion() {
            return wantAsk;
        }

        public boolean isTeacherAccept() {
            return teacherAcceptedOrAnswered;
        }

        /**
         * Null, empty, or the literal text null in any letter case all become an empty string, so
         * callers never receive the word null.
         */
        public String getTopicTitle() {
            if (topicTitle != null && !TextUtils.isEmpty(topicTitle) && !"null".equalsIgnoreCase(topicTitle)) {
                return topicTitle;
            }
            return "";
        }

        /**
         * Same filtering as getTopicTitle; for example, an id of NULL returns an empty string.
         */
        public String getTopicId() {
            if (topicId != null && !TextUtils.isEmpty(topicId) && !"null".equalsIgnoreCase(topicId)) {
                return topicId;
            }
            return "";
        }

        /**
         * Puts StringUtils.getOnlyPersonNum of the count in front of the label only when the count
         * is positive; a count of 0 or below gives the bare label. getWantQuestionText and
         * getCollectionText follow the same rule with askCount and collectCount.
         */
        public String getAnswerText() {
            if (answerQuestionCount > 0) {
                return StringUtils.getOnlyPersonNum(answerQuestionCount) + "回答";
            }
            return "回答";
        }

        public String getWantQuestionText() {
            if (askCount > 0) {
                return StringUtils.getOnlyPersonNum(askCount) + "想问";
            }

            return "想问";
        }

        public String getCollectionText() {
            if (collectCount > 0) {
                return StringUtils.getOnlyPersonNum(collectCount) + "收藏";
            }

            return "收藏";
        }

        /**
         * Builds a new list on every call, copying each ImageBean's width, height, url and thumUrl
         * into a PostImage in the same order. A null or empty imageDetailList gives an empty list.
         */
        public List<PostImage> getImageList() {
            List<PostImage> list = new ArrayList<>();
            if (imageDetailList != null && imageDetailList.size() > 0) {
                for (ImageBean bean : imageDetailList) {
                    list.add(new PostImage(bean.width, bean.height, bean.url,
                            bean.thumUrl));
                }
            }
            return list;
        }

    }
}
