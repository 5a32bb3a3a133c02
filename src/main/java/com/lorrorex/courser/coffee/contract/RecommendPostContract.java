/*
 * Groups the recommended-posts screen's view, presenter and model. The model's first and further
 * loads each answer with a PostListBean through Callback, and the view takes PostItem lists. Two
 * of the view's methods have defaults built only on inherited methods, so implementers need not
 * override them.
 */
package com.lorrorex.courser.coffee.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.util.List;

public interface RecommendPostContract {

    /**
     * Raw CoffeeView, with no bean type given.
     */
    interface RecommendPostView extends CoffeeView {

        void showRecommendPosts(List<PostItem> posts);

        void appendRecommendPosts(List<PostItem> posts);

        void showLoading(boolean loading);

        void onRefreshComplete();

        void showNetworkError();

        void showNoMoreData();

        /**
         * The load ended: the refresh indicator stops.
         */
        default void finishLoading() {
            finishRefresh();
        }

        /**
         * No post at all: the empty view (setPadding is the coffee views' empty state).
         */
        default void showEmptyList() {
            setPadding(0, 0, 0, 0);
        }
    }

    interface RecommendPostPresenter extends Loadable{

        void requestRecommendPosts();

        void requestMoreRecommendPosts();

        void cancelRecommendRequests();

    }

    interface RecommendPostModel extends BaseMarker {

        void loadRecommendPosts(Callback<PostListBean> callback);

        /**
         * Shares the callback shape of loadRecommendPosts.
         */
        void loadMoreRecommendPosts(Callback<PostListBean> callback);
    }
}
