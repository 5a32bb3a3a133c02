/*
 * Groups the topic screen's view, presenter and model. The model's first and further loads each
 * answer with a TopicListBean through Callback, while the view takes converted TopicViewModel
 * lists.
 */
package com.lorrorex.courser.coffee.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.courser.bean.coffee.TopicListBean;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;

import java.util.List;

public interface TopicContract {

    interface TopicView extends CoffeeView {

        void showTopics(List<TopicViewModel> topicData);

        void appendTopics(List<TopicViewModel> topicData);

        void showLoading(boolean loading);

        void onRefreshComplete();
    }

    interface TopicPresenter extends Loadable {

        void requestTopics();

        void requestMoreTopics();

        void cancelRequests();
    }

    interface TopicModel extends BaseMarker {

        void loadTopics(Callback<TopicListBean> callback);

        /**
         * Takes the same Callback<TopicListBean> as loadTopics, so one callback can handle both.
         */
        void loadMoreTopics(Callback<TopicListBean> callback);
    }

}
