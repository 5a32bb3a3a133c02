/*
 * Links a reading topic's article pages to its screen. The model loads the first or next
 * HighQualityReadArticleListBean for a topic id, and the presenter contract drives first load,
 * refresh, next page and detach. The view shows, appends and finishes the lists. The presenter's
 * three defaults end in the abstract calls, so an implementation writes each action once.
 */
package com.lorrorex.courser.community.contract;

import android.content.Context;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.community.HighQualityReadArticleListBean;

import java.util.List;

/**
 * 优质阅读文章契约: the paged articles of one high-quality reading topic, with the topic itself.
 * <p>
 * The forms the view and the presenter call that differ from the implemented ones are defaults
 * handing on to them.
 */
public interface HighQualityReadArticleContract {

    interface ArticleListModel {
        void loadArticles(String topicId, Callback<HighQualityReadArticleListBean> callback);

        void loadMoreArticles(String topicId, Callback<HighQualityReadArticleListBean> callback);
    }

    interface ArticleListContract {
        void loadFirstPage(String topicId);

        void refresh(String topicId);

        void loadNextPage(String topicId);

        void detach();

        default void loadArticles(String topicId) {
            loadFirstPage(topicId);
        }

        default void refreshArticles(String topicId) {
            refresh(topicId);
        }

        default void loadMoreArticles(String topicId) {
            loadNextPage(topicId);
        }
    }

    interface ArticleListView {
        Context getContext();

        /**
         * The first page comes with its ArticleTopicBean, so the topic header and the articles are
         * set in one call; showArticles forwards to it unchanged.
         */
        void showTopic(List<HighQualityReadArticleListBean.RpbdBean.ArticlePageBean.ContentBean> articles,
                       HighQualityReadArticleListBean.RpbdBean.ArticleTopicBean topic);

        void appendArticles(List<HighQualityReadArticleListBean.RpbdBean.ArticlePageBean.ContentBean> articles);

        /**
         * Ends a load-more: true while more pages follow, false when the list is complete.
         */
        void finishRefreshing(boolean hasMore);

        /**
         * Ends a pull-to-refresh.
         */
        void showNoMoreData();

        void showError();

        void showEmpty(int iconResId, int descResId, int btnText, int whiteIconResId);

        void showLoading();

        void hideLoading();

        void setLoadingVisible(boolean visible);

        default void showArticles(List<HighQualityReadArticleListBean.RpbdBean.ArticlePageBean.ContentBean> articles,
                                  HighQualityReadArticleListBean.RpbdBean.ArticleTopicBean topic) {
            showTopic(articles, topic);
        }

        /**
         * showEmptyState forwards its four resource ids unchanged and in order to showEmpty.
         */
        default void showEmptyState(int iconResId, int descResId, int btnText, int whiteIconResId) {
            showEmpty(iconResId, descResId, btnText, whiteIconResId);
        }

        /**
         * hideRefreshing reaches the view only as showNoMoreData.
         */
        default void hideRefreshing() {
            showNoMoreData();
        }

        /**
         * The flag passes unchanged: setHasMore(true) becomes finishRefreshing(true).
         */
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
