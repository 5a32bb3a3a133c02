/*
 * Pairs a model that fetches one page of a topic's questions with the topiclist view under this
 * name.
 */
package com.lorrorex.courser.community.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.CommunityTopicListResult;

/**
 * 话题问题列表契约: the model that pages a topic's questions and the topic screen's view.
 */
public interface TopicListContract {

    interface TopicListModel {
        /**
         * The caller picks pageIndex and pageSize.
         */
        void getTopicList(int pageIndex, int pageSize, String topicId, Callback<CommunityTopicListResult> callback);
    }

    interface TopicListView extends com.lorrorex.courser.community.contract.topiclist.TopicListView {
    }
}
