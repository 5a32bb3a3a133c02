/*
 * The presenter asks the Model for an article's share detail and its comment pages by article id,
 * each through a LoginCheckCallback. It pushes the results to the View: the article through
 * showShareDetail, a first comment page through showReplies, and later pages through
 * appendReplies.
 */
package com.lorrorex.courser.community.contract;

import android.content.Context;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.community.ArticleReplyListBean;
import com.lorrorex.courser.bean.community.ArticleShareDetailBean;
import com.lorrorex.courser.bean.community.SaveReplySuccessBean;

import java.util.List;

/**
 * 文章详情契约: an article (shown from its share detail), its comments, paged, praising and
 * commenting.
 * <p>
 * The presenter calls the view in other forms than the article screen implements; those forms are
 * defaults handing on to the implemented ones.
 */
public interface ArticleContract {

    interface Model {
        void getArticleShareDetail(String articleId, LoginCheckCallback<ArticleShareDetailBean> callback);

        void getArticleReplies(String articleId, LoginCheckCallback<ArticleReplyListBean> callback);

        /**
         * No page is passed in, so which page comes next is decided on the model side.
         */
        void loadMoreArticleReplies(String articleId, LoginCheckCallback<ArticleReplyListBean> callback);

        void saveArticleReply(String articleId, String content, LoginCheckCallback<SaveReplySuccessBean> callback);
    }

    interface Presenter {
        void loadShareDetail(String articleId);

        void loadArticleReplies(String articleId);

        void loadMoreReplies(String articleId);

        void submitReply(String articleId, String content);

        void praise(String articleId, int praiseType);

        /**
         * Takes a bare id rather than an article id; the matching view callback updates a comment
         * by its id.
         */
        void cancelPraise(String id, int praiseType);
    }

    interface View {
        /**
         * Implemented in place of getContext, which the presenter calls and which returns this.
         */
        Context getHostContext();

        void showArticle(ArticleShareDetailBean.RpbdBean detail);

        void showComments(List<ArticleReplyListBean.RpbdBean.ContentBean> comments);

        void appendComments(List<ArticleReplyListBean.RpbdBean.ContentBean> comments);

        void updatePraiseState(int praiseType);

        void updateCommentPraise(String commentId, int praiseType);

        /**
         * Receives whether more comments exist, through setLoadMoreEnabled.
         */
        void setRefreshing(boolean hasMore);

        void showContent();

        void showError();

        void showEmpty();

        /**
         * Called after a comment is saved, through onReplySuccess.
         */
        void onCommentSubmitted();

        void showToast(String message, ToastManager.TOAST_TYPE type);

        default Context getContext() {
            return getHostContext();
        }

        default void showShareDetail(ArticleShareDetailBean.RpbdBean detail) {
            showArticle(detail);
        }

        default void showReplies(List<ArticleReplyListBean.RpbdBean.ContentBean> comments) {
            showComments(comments);
        }

        default void appendReplies(List<ArticleReplyListBean.RpbdBean.ContentBean> comments) {
            appendComments(comments);
        }

        /**
         * Loading ends by showing the content.
         */
        default void hideLoading() {
            showContent();
        }

        default void showErrorView() {
            showError();
        }

        default void onReplySuccess() {
            onCommentSubmitted();
        }

        default void onPraised(int praiseType) {
            updatePraiseState(praiseType);
        }

        /**
         * A cancelled praise reaches updateCommentPraise with its comment id, not
         * updatePraiseState.
         */
        default void onPraiseCanceled(String commentId, int praiseType) {
            updateCommentPraise(commentId, praiseType);
        }

        default void setLoadMoreEnabled(boolean hasMore) {
            setRefreshing(hasMore);
        }
    }
}
