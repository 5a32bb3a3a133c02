/*
 * Holds one topic's details together with a page of its questions. Gson maps some fields from JSON
 * keys that differ from the field names. getDiscussCountText turns the join count into a label.
 */
package com.lorrorex.courser.bean.community;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.util.StringUtils;

import java.util.List;

/**
 * <p>description：话题列表
 */

public class CommunityTopicListResult extends BaseData {

    public CommunityTopicListRpbd rpbd;

    public class CommunityTopicListRpbd {
        public String topicId;//话题id

        public String topicTitle;//话题标题

        /**
         * Gson fills this from the key topicDesc, so renaming the field is harmless but changing
         * the annotation breaks the mapping. The same holds for questionPage and discussCount
         * below.
         */
        @SerializedName("topicDesc")
        public String topicContent;//话题描述

        public int subjectId;//科目id

        public String subjectName; //科目名称

        public TopQuestionListImage topicCoverPage;

        @SerializedName("questionList")
        public QuestionPageBean questionPage;

        @SerializedName("topicJoinCount")
        public int discussCount;

        /**
         * 得到讨论话题的人数
         */
        public String getDiscussCountText() {
            // A count of zero or less skips StringUtils.getOnlyPersonNum. For example,
            // discussCount -3 gives 0人讨论, while a positive count goes through that helper and gets
            // 人讨论 appended.
            if (discussCount <= 0) {
                return "0人讨论";
            } else {
                return StringUtils.getOnlyPersonNum(discussCount) + "人讨论";
            }
        }

        public class TopQuestionListImage {
            public int height;
            public int width;
            public String url;
            public String thumUrl;
        }

        public class QuestionPageBean {

            public int tot;//总的内容条数
            public int siz;//每页多少条数据
            public int cur;//目前的页数
            public List<SelectQuestionListBean> cot;
        }

    }

}
