/*
 * Splits a teacher's answer list into three roles: the model fetches a first or next page of
 * CommunityTeacherAnswerListBean for a teacher id through a LoginCheckCallback,
 * TeacherAnswerContract loads, refreshes, pages and detaches by teacher id, and the view receives
 * the CotBean lists and the loading, empty and error pages. Every default view method forwards to
 * exactly one abstract method, so an implementation writes only the abstract set.
 */
package com.lorrorex.courser.community.contract;

import android.content.Context;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.community.CommunityTeacherAnswerListBean;

import java.util.List;

/**
 * 老师回答契约: the paged answers of one teacher on the teacher's community page.
 * <p>
 * The presenter calls the view in other forms than the fragment implements; those forms are
 * defaults handing on to the implemented ones.
 */
public interface CommunityTeacherContract {

    interface TeacherAnswerModel {
        void loadFirstPage(String teacherId, LoginCheckCallback<CommunityTeacherAnswerListBean> callback);

        void loadNextPage(String teacherId, LoginCheckCallback<CommunityTeacherAnswerListBean> callback);
    }

    interface TeacherAnswerContract {
        void loadFirstPage(String teacherId);

        void refresh(String teacherId);

        void loadNextPage(String teacherId);

        void detach();
    }

    interface TeacherAnswerView {
        Context getContext();

        void onFirstPageLoaded(List<CommunityTeacherAnswerListBean.RpbdBean.CotBean> answers);

        void onNextPageLoaded(List<CommunityTeacherAnswerListBean.RpbdBean.CotBean> answers);

        void onLoadMoreFinished(boolean hasMore);

        void showLoadingPage();

        void hideErrorPage();

        void showEmptyPage();

        void showErrorPage();

        void showToast(String message, ToastManager.TOAST_TYPE type);

        /**
         * Progress calls do nothing unless the view overrides them; the loading page is a separate
         * call.
         */
        default void showProgress() {
        }

        default void hideProgress() {
        }

        /**
         * Hiding the loading state goes to hideErrorPage, so that one call must clear whatever
         * loading or error page is showing.
         */
        default void hideLoading() {
            hideErrorPage();
        }

        default void showAnswers(List<CommunityTeacherAnswerListBean.RpbdBean.CotBean> answers) {
            onFirstPageLoaded(answers);
        }

        /**
         * The first page replaces the list, so nothing is left to clear.
         */
        default void clearAnswers() {
        }

        default void appendAnswers(List<CommunityTeacherAnswerListBean.RpbdBean.CotBean> answers) {
            onNextPageLoaded(answers);
        }

        /**
         * The flag passes unchanged: setHasMore(false) becomes onLoadMoreFinished(false).
         */
        default void setHasMore(boolean hasMore) {
            onLoadMoreFinished(hasMore);
        }

        default void showEmpty() {
            showEmptyPage();
        }

        default void showLoadFailed() {
            showErrorPage();
        }

        default void showError(String message, ToastManager.TOAST_TYPE type) {
            showToast(message, type);
        }
    }
}
