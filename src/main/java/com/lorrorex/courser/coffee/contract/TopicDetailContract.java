/*
 * Groups the topic-detail screen's view, presenter and model. Both model loads take a topic id and
 * answer through TopicDetailCallback. That callback delivers the topic, already a TopicViewModel,
 * together with the raw post list, or an error message.
 */
package com.lorrorex.courser.coffee.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.coffee.view.viewmodel.TopicDetailViewModel;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;

import java.util.List;

public interface TopicDetailContract {

    /**
     * Raw CoffeeView, with no bean type given.
     */
    interface TopicDetailView extends CoffeeView {

        void showPosts(List<PostItem> postList);

        /**
         * Takes a TopicDetailViewModel, a different type from the TopicViewModel that the callback
         * delivers.
         */
        void showTopicDetail(TopicDetailViewModel topicDetailData);

        void showLoading(boolean loading);

        void onRefreshComplete();
    }

    interface TopicDetailPresenter extends Loadable {

        void requestTopicDetail(String topicId);

        void likeTopic(String topicId);

        void unlikeTopic(String topicId);
    }

    interface TopicDetailModel extends BaseMarker {

        void loadTopicDetail(String topicId, TopicDetailCallback callback);

        void loadTopicPosts(String topicId, TopicDetailCallback callback);
    }

    interface TopicDetailCallback {

        void onTopicDetailLoaded(TopicViewModel topicData, PostListBean postListData);

        void onTopicDetailFailed(String errorMsg);
    }
}
