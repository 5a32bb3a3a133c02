/*
 * Groups the post-list screen's view, presenter and model. The model offers a first load and a
 * further load, each answering with a PostListBean through Callback. The view takes converted
 * PostItem lists and has separate empty and network-error states.
 */
package com.lorrorex.courser.coffee.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.util.List;

public interface PostListContract {

    interface PostListView extends CoffeeView {

        void showPostList(List<PostItem> posts);

        void appendPostList(List<PostItem> posts);

        void showLoading(boolean loading);

        void onRefreshComplete();

        void showEmptyState();

        void showNetworkError();

        /**
         * The load ended: the refresh indicator stops.
         */
        default void stopRefreshing() {
            // finishRefresh is inherited from RefreshView, and this default only forwards to it.
            finishRefresh();
        }
    }

    interface PostListPresenter extends Loadable {

        void requestPostList();

        void requestMorePostList();

        void cancelPostRequests();
    }

    interface PostListModel extends BaseMarker {

        void loadPostList(Callback<PostListBean> callback);

        void loadMorePostList(Callback<PostListBean> callback);
    }
}
