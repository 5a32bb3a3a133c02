/*
 * Groups the latest-news screen's view, presenter, model and callback. Both model loads answer
 * through LatestNewsCallback, which delivers the post list and the topic list together in one
 * call, or an error message on failure.
 */
package com.lorrorex.courser.coffee.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.bean.coffee.TopicListBean;
import com.lorrorex.courser.coffee.view.viewmodel.LatestNewsViewModel;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.util.List;

public interface LatestNewsContract {

    interface LatestNewsView extends CoffeeView<PostListBean> {

        void showLatestNews(LatestNewsViewModel latestNewsData);

        void showPosts(List<PostItem> posts);

        void showLoading(boolean loading);

        void onRefreshComplete();

        void showEmptyState();

        /**
         * The load ended: the refresh indicator stops.
         */
        default void hideLoadingView() {
            // finishRefresh is inherited from RefreshView, so implementers get this without
            // overriding it.
            finishRefresh();
        }
    }

    interface LatestNewsPresenter extends Loadable{

        void requestNews();

        void requestMoreNews();

        void cancelNewsRequest();

    }

    interface LatestNewsModel extends BaseMarker {

        void loadLatestNews(LatestNewsCallback callback);

        /**
         * Takes the same callback type as loadLatestNews, so one callback can serve both.
         */
        void loadNewsDetails(LatestNewsCallback callback);
    }

    interface LatestNewsCallback {

        void onNewsLoaded(PostListBean postListData, TopicListBean topicListData);

        void onNewsFailed(String errorMsg);
    }
}
