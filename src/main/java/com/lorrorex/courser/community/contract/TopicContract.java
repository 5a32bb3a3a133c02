/*
 * Declares the topic roles. The Model loads a Topic by three int ids through a Callback, View2
 * shows a topic, appends one, shows its detail or shows an empty state, and the Presenter selects
 * a topic or loads more by topic id.
 */
package com.lorrorex.courser.community.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.community.Topic;

/**
 * @file 话题契约
 */
public interface TopicContract {
    interface Model extends BaseMarker {
        void loadTopics(int postId, int termId, int gradeId, Callback<Topic> callback);
    }

    interface View2 extends Tagged {
        void showEmpty();

        void showTopic(Topic result);

        void appendTopic(Topic result);

        void showTopicDetail(Topic detail);

    }

    interface Presenter extends Loadable {
        void selectTopic(int topicId);

        void loadMoreTopics(int topicId);
    }
}
