/*
 * Groups the topic-list screen's view, presenter and model, whose members match TopicContract's
 * one for one. The model's loads answer with a TopicListBean through Callback, and the view takes
 * TopicViewModel lists.
 */
package com.lorrorex.courser.coffee.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.courser.bean.coffee.TopicListBean;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;

import java.util.List;

public interface TopicListContract {

    interface TopicListView extends CoffeeView {

        void showTopics(List<TopicViewModel> topicData);

        void appendTopics(List<TopicViewModel> topicData);

        void showLoading(boolean loading);

        void onRefreshComplete();
    }

    interface TopicListPresenter extends Loadable {

        void requestTopics();

        void requestMoreTopics();

        void cancelRequests();
    }

    interface TopicListModel extends BaseMarker {

        void loadTopics(Callback<TopicListBean> callback);

        /**
         * Shares the callback type of loadTopics.
         */
        void loadMoreTopics(Callback<TopicListBean> callback);
    }
}
