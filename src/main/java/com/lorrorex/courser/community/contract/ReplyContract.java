/*
 * The model fetches an answer's detail and its reply pages, saves a reply, and sets the answer's
 * collected and liked flags, each through a LoginCheckCallback. The Presenter is
 * AnswerDetailContract.Presenter unchanged. The view receives the detail with its first replies,
 * later reply pages, page states, and the outcomes of replying, starring and accepting.
 */
package com.lorrorex.courser.community.contract;

import android.content.Context;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.community.AnswerDetailBean;
import com.lorrorex.courser.bean.community.AnswerReplyListBean;
import com.lorrorex.courser.bean.community.CollectionResultBean;
import com.lorrorex.courser.bean.community.ReplyRequestBean;
import com.lorrorex.courser.bean.community.SaveReplySuccessBean;

import java.util.List;

/**
 * 回答详情与回复契约: an answer with its replies, paged, replying (with pictures), starring
 * (collection) and accepting (like) the answer. AnswerPresenter works on these types;
 * AnswerDetailContract names the same ones for the answer screen.
 * <p>
 * The presenter calls the view in other forms than the answer screen implements; those forms are
 * defaults handing on to the implemented ones.
 */
public interface ReplyContract {

    interface Model {
        void getAnswerDetail(String answerId, LoginCheckCallback<AnswerDetailBean> callback);

        void getAnswerReplies(String answerId, LoginCheckCallback<AnswerReplyListBean> callback);

        void loadMoreReplies(String answerId, LoginCheckCallback<AnswerReplyListBean> callback);

        void saveReply(ReplyRequestBean request, LoginCheckCallback<SaveReplySuccessBean> callback);

        /**
         * Both take the new flag as a boolean and answer with the same CollectionResultBean type.
         */
        void setAnswerCollection(String answerId, boolean collected, LoginCheckCallback<CollectionResultBean> callback);

        void setAnswerLike(String answerId, boolean liked, LoginCheckCallback<CollectionResultBean> callback);
    }

    interface Presenter extends AnswerDetailContract.Presenter {
    }

    interface View {
        Context getContext();

        /**
         * The first replies arrive with the detail in one call; later pages go to showReplies,
         * which appendReplies also reaches.
         */
        void showAnswerDetail(AnswerDetailBean.RpbdBean answer, List<AnswerReplyListBean.RpbdBean.CotBean> replies);

        void showReplies(List<AnswerReplyListBean.RpbdBean.CotBean> replies);

        void showLoading();

        void finishRefreshing();

        void onRefreshFinished(boolean hasMore);

        void showContent();

        void showError();

        void showEmpty();

        /**
         * getReplyRequest returns exactly what this builds, so the view assembles the
         * ReplyRequestBean.
         */
        ReplyRequestBean buildReplyRequest();

        void onReplySuccess(String replyId);

        void onStarAnswer(String replyId);

        void onUnstarAnswer(String replyId);

        void onAcceptAnswer();

        void onUnacceptAnswer();

        void showToast(String message, ToastManager.TOAST_TYPE type);

        /**
         * Hiding the loading state is the same as showing the content.
         */
        default void hideLoading() {
            showContent();
        }

        default void showErrorView() {
            showError();
        }

        /**
         * The answer was deleted.
         */
        default void showDeletedView() {
            // A deleted answer gets the same page as an empty one.
            showEmpty();
        }

        default void finishRefresh() {
            finishRefreshing();
        }

        /**
         * onRefreshFinished gets the same hasMore flag.
         */
        default void setLoadMoreEnabled(boolean hasMore) {
            onRefreshFinished(hasMore);
        }

        default void appendReplies(List<AnswerReplyListBean.RpbdBean.CotBean> replies) {
            showReplies(replies);
        }

        default ReplyRequestBean getReplyRequest() {
            return buildReplyRequest();
        }

        /**
         * Collection is starring: the answer id passes unchanged into onStarAnswer and
         * onUnstarAnswer, whose parameter is named replyId.
         */
        default void onCollected(String answerId) {
            onStarAnswer(answerId);
        }

        default void onCollectCanceled(String answerId) {
            onUnstarAnswer(answerId);
        }

        /**
         * Like is accepting, and neither call carries an id.
         */
        default void onLiked() {
            onAcceptAnswer();
        }

        default void onLikeCanceled() {
            onUnacceptAnswer();
        }
    }
}
