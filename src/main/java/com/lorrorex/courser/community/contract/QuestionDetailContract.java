/*
 * Declares the question-detail roles. The Model loads a question, its answers and more answers,
 * collects a question or an answer, and reports a question, with each reply arriving through a
 * LoginCheckCallback. The Presenter takes string ids from the screen for loading, collect, like,
 * follow, report and reply actions, and View2 receives details, answer lists, per-action messages
 * and toasts. Two View2 defaults forward to abstract methods: showError(String) goes to
 * showAnswerUnaccepted and clearInput goes to showError().
 */
package com.lorrorex.courser.community.contract;

import android.content.Context;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.community.AnswerListBean;
import com.lorrorex.courser.bean.community.CollectionResultBean;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.bean.community.QuestionDetailBean;
import com.lorrorex.courser.bean.community.ReplyRequestBean;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;

import java.util.List;

/**
 * @file 问答详情契约
 * @brief 问答详情契约
 * @details 问答详情契约
 */
public interface QuestionDetailContract {


    interface Model extends BaseMarker {
        void loadQuestionDetail(String questionId, LoginCheckCallback<QuestionDetailBean> callback);

        void loadAnswerList(String questionId, LoginCheckCallback<AnswerListBean> callback);

        void loadMoreAnswers(String questionId, LoginCheckCallback<AnswerListBean> callback);

        /**
         * Both directions go through one method and are told apart only by isTake.
         */
        void collectQuestion(String questionId, boolean isTake, LoginCheckCallback<CollectionResultBean> callback);

        void collectAnswer(String questionId, boolean isTake, LoginCheckCallback<CollectionResultBean> callback);

        void reportQuestion(String questionId, int reason, LoginCheckCallback<CommunityReportResult> callback);
    }

    interface Presenter extends Loadable {
        void loadDetail(String questionId);

        void loadAnswers(String questionId);

        void toggleCollect(String questionId, boolean isTake);

        void toggleAnswerCollect(String answerId, boolean isTake);

        void reportAnswer(String answerId);

        void toggleLike(String answerId, boolean isLiked);

        void likeAnswer(String answerId, int source);

        void toggleFollow(String teacherUserId, boolean isTake);

        void submitReply(ReplyRequestBean replyRequestBean);
    }

    interface View2 extends Tagged {

        Context getContext();

        /**
         * Takes the question together with its answer items, so the view gets both in a single
         * call.
         */
        void showQuestionDetail(SelectQuestionListBean questionDetail, List<AnswerListBean.RpbdBean.CotBean> cotBeans);

        void showAnswers(List<AnswerListBean.RpbdBean.CotBean> answers);

        void showEmpty();

        void hideLoading();

        /**
         * The question can't be shown (deleted).
         */
        void showError();

        /**
         * The one-argument showError below forwards here, so the two showError overloads reach
         * different abstract methods.
         */
        void showAnswerUnaccepted(String answerId);

        /**
         * The presenter's form for an answer that is no longer accepted.
         */
        default void showError(String answerId) {
            // Any call with an argument, even a null String, resolves to this overload; the
            // no-argument showError() is the abstract method above.
            showAnswerUnaccepted(answerId);
        }

        void showCollectMessage(String message);

        void showLikeMessage(String message);

        void showAnswerMessage(String msg);

        void showFollowMessage(String msg);

        void showDeleteMessage(String msg);

        void showShareMessage(String msg);

        void refreshAnswers();

        void setCollected(boolean collected);

        void showReplySuccess(String message);

        void showReportSuccess(String message);

        /**
         * toast_type picks the toast style from ToastManager.TOAST_TYPE, unlike the String-only
         * show*Message methods.
         */
        void showToast(String message, ToastManager.TOAST_TYPE toast_type);

        void showLoadError();

        void hideProgress();

        /**
         * The presenter's form when the question is gone (rpco 2).
         */
        default void clearInput() {
            // Only forwards, so an implementation that overrides showError() also changes what
            // clearInput does.
            showError();
        }
    }
}
