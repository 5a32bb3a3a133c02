/*
 * Links the paged list of reading topics to its screen. The model fetches the first or next
 * HighQualityReadTopicListBean with no id, the Presenter loads, refreshes, pages and detaches, and
 * the view shows, appends and finishes the lists.
 */
package com.lorrorex.courser.community.contract;

import android.content.Context;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.community.HighQualityReadTopicListBean;

import java.util.List;

/**
 * 优质阅读专题契约: the paged list of high-quality reading topics.
 * <p>
 * The presenter names some view calls in other forms than the view implements; those forms are
 * defaults handing on to the implemented ones.
 */
public interface HighQualityReadTopicContract {

    interface TopicSquareModel {
        void loadTopics(Callback<HighQualityReadTopicListBean> callback);

        void loadMoreTopics(Callback<HighQualityReadTopicListBean> callback);
    }

    interface Presenter {
        void loadTopics();

        void refreshTopics();

        void loadMoreTopics();

        void detach();
    }

    interface TopicSquareView {
        Context getContext();

        /**
         * showTopics takes the first page; later pages go to appendTopics.
         */
        void showTopics(List<HighQualityReadTopicListBean.RpbdBean.ContentBean> topics);

        void appendTopics(List<HighQualityReadTopicListBean.RpbdBean.ContentBean> topics);

        /**
         * Ends a load-more: true while more pages follow, false when the list is complete.
         */
        void finishRefreshing(boolean hasMore);

        /**
         * Ends a pull-to-refresh.
         */
        void showNoMoreData();

        void showError();

        void showLoading();

        void hideLoading();

        void showEmpty(int iconResId, int descResId, int btnText, int whiteIconResId);

        void setLoadingVisible(boolean visible);

        /**
         * Both defaults only forward, so a view ends a refresh in showNoMoreData and a load-more
         * in finishRefreshing, with the flag unchanged.
         */
        default void hideRefreshing() {
            showNoMoreData();
        }

        default void setHasMore(boolean hasMore) {
            finishRefreshing(hasMore);
        }

        /**
         * Toasts are dropped unless the view overrides this.
         */
        default void showToast(String message, ToastManager.TOAST_TYPE type) {
        }
    }
}
