/*
 * Connects a subject's knowledge-square topics to their screen. The model fetches the first or a
 * further KnowledgeSquareListBean page by subject id. The presenter contract pages, refreshes and
 * detaches, and it separately follows the community message status through a
 * CommunityMsgCenterContract.View2. Almost every method is a default that forwards along a chain,
 * so an implementation overrides only the end of each chain it needs, and any end left alone does
 * nothing.
 */
package com.lorrorex.courser.community.contract;

import android.content.Context;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.community.KnowledgeSquareDetailBean;
import com.lorrorex.courser.bean.community.KnowledgeSquareListBean;
import com.lorrorex.courser.messagebox.contract.CommunityMsgCenterContract;
import com.lorrorex.courser.messagebox.contract.CommunityMsgCenterEmptyView;

import java.util.List;

/**
 * 知识广场契约: the topics (knowledge square) of a subject, paged, and the unread message count
 * shown beside them.
 * <p>
 * The presenter and its two views name the same calls in different forms: each form the callers
 * use is a default that hands on to the form that is implemented.
 */
public interface CommunityTopicContract {

    interface KnowledgeSquareModel {
        void loadKnowledgeSquare(long subjectId, Callback<KnowledgeSquareListBean> callback);

        void loadMoreKnowledgeSquare(long subjectId, Callback<KnowledgeSquareListBean> callback);

        /**
         * Both forms only forward, so a model implements loadKnowledgeSquare and
         * loadMoreKnowledgeSquare and nothing else.
         */
        default void loadFirstPage(long subjectId, Callback<KnowledgeSquareListBean> callback) {
            loadKnowledgeSquare(subjectId, callback);
        }

        default void loadMore(long subjectId, Callback<KnowledgeSquareListBean> callback) {
            loadMoreKnowledgeSquare(subjectId, callback);
        }
    }

    interface KnowledgeSquareContract {
        /**
         * Starts following the community message status for the given view.
         */
        void attachPageView(CommunityMsgCenterContract.View2 view);

        /**
         * Asks the followed message status again.
         */
        void detachPageView();

        void loadFirstPage(long subjectId);

        void refresh(long subjectId);

        void loadNextPage(long subjectId);

        void detach();

        /**
         * loadData and loadTopics both mean loadFirstPage; refreshData, loadMoreData and destroy
         * likewise end in refresh(long), loadNextPage and detach.
         */
        default void loadData(long subjectId) {
            loadFirstPage(subjectId);
        }

        default void loadTopics(long subjectId) {
            loadFirstPage(subjectId);
        }

        default void refreshData(long subjectId) {
            refresh(subjectId);
        }

        default void loadMoreData(long subjectId) {
            loadNextPage(subjectId);
        }

        default void destroy() {
            detach();
        }

        /**
         * The listener is passed to attachPageView, which takes a View2, so
         * CommunityMsgCenterEmptyView is a View2 type.
         */
        default void setMessageCountListener(CommunityMsgCenterEmptyView listener) {
            attachPageView(listener);
        }

        /**
         * This no-argument refresh is a separate overload from refresh(long): it reloads no topics
         * and only calls detachPageView.
         */
        default void refresh() {
            detachPageView();
        }
    }

    interface KnowledgeSquareView {
        Context getContext();

        /**
         * showKnowledge goes through showList to onTopicsLoaded; overriding a link in the middle
         * stops the chain there.
         */
        default void showKnowledge(List<KnowledgeSquareDetailBean> list) {
            showList(list);
        }

        default void showList(List<KnowledgeSquareDetailBean> list) {
            onTopicsLoaded(list);
        }

        default void onTopicsLoaded(List<KnowledgeSquareDetailBean> list) {
        }

        default void appendKnowledge(List<KnowledgeSquareDetailBean> list) {
            appendList(list);
        }

        default void appendList(List<KnowledgeSquareDetailBean> list) {
            onMoreTopicsLoaded(list);
        }

        default void onMoreTopicsLoaded(List<KnowledgeSquareDetailBean> list) {
        }

        /**
         * hideLoading ends in onLoadEnd, and hideContent likewise ends in onLoadStart.
         */
        default void hideLoading() {
            onLoadEnd();
        }

        default void onLoadEnd() {
        }

        default void hideContent() {
            onLoadStart();
        }

        default void onLoadStart() {
        }

        /**
         * hideRefreshing and finishRefresh both end in onNoDataShown.
         */
        default void hideRefreshing() {
            finishRefresh();
        }

        default void finishRefresh() {
            onNoDataShown();
        }

        default void onNoDataShown() {
        }

        /**
         * showLoadFailed and showError both end in hideTopicLayout.
         */
        default void showLoadFailed() {
            showError();
        }

        default void showError() {
            hideTopicLayout();
        }

        default void hideTopicLayout() {
        }

        /**
         * The four resource ids pass unchanged, in order, into the l, t, oldl and oldt parameters
         * of onTopicLayoutScrolled.
         */
        default void showEmptyState(int iconResId, int descResId, int btnText, int whiteIconResId) {
            showEmpty(iconResId, descResId, btnText, whiteIconResId);
        }

        default void showEmpty(int iconResId, int descResId, int btnText, int whiteIconResId) {
            onTopicLayoutScrolled(iconResId, descResId, btnText, whiteIconResId);
        }

        default void onTopicLayoutScrolled(int l, int t, int oldl, int oldt) {
        }

        /**
         * The value that reaches onLoadingChanged, through finishLoadMore, is this hasMore flag.
         */
        default void setHasMore(boolean hasMore) {
            finishLoadMore(hasMore);
        }

        default void finishLoadMore(boolean hasMore) {
            onLoadingChanged(hasMore);
        }

        default void onLoadingChanged(boolean loading) {
        }

        /**
         * setRefreshEnabled reaches onSubmitChecked with the same flag, through showLoading.
         */
        default void setRefreshEnabled(boolean enabled) {
            showLoading(enabled);
        }

        default void showLoading(boolean show) {
            onSubmitChecked(show);
        }

        default void onSubmitChecked(boolean checked) {
        }

        /**
         * Toasts are dropped unless the view overrides this.
         */
        default void showToast(String message, ToastManager.TOAST_TYPE type) {
        }
    }
}
