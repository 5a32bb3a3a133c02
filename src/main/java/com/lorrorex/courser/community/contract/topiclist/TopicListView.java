/*
 * Each page comes with a hasMore flag, while an empty topic and the end of the list are separate
 * calls and an error brings its message.
 */
package com.lorrorex.courser.community.contract.topiclist;

import com.lorrorex.courser.bean.community.CommunityTopicListResult;

/**
 * What TopicListPresenter shows: the first page of a topic's questions, further pages, an empty
 * topic, the end of the list and errors.
 */
public interface TopicListView {
    void onTopicLoaded(CommunityTopicListResult.CommunityTopicListRpbd data, boolean hasMore);

    void onMoreTopicQuestionsLoaded(CommunityTopicListResult.CommunityTopicListRpbd data, boolean hasMore);

    void onTopicEmpty();

    void onNoMoreTopicQuestions();

    void onTopicLoadError(String message);
}
