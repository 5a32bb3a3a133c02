/*
 * Declares the roles for the course-continuation list and for ordering from it. The presenter
 * refreshes, loads more and submits orders. The view gets first and later pages, an empty or
 * end-of-list state, toasts and the order result, and exposes its Context. The model answers
 * through LoginCheckCallbackV2 and can cancel pending work.
 */
package com.lorrorex.courser.my.contract;

import android.content.Context;

import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.my.CourseContinueBean;
import com.lorrorex.courser.bean.my.CourseContinueOrderBean;

import java.util.List;

public interface CourseContinueContract {

    interface CourseContinueView {

        void showError(String msg);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showCourses(List<CourseContinueBean.DataBean.CotBean> courses);

        /**
         * Takes the same int index that submitOrder accepts, letting a presenter pass it through
         * with the order data.
         */
        void showOrder(CourseContinueOrderBean.DataBean data, int index);

        void showMoreCourses(List<CourseContinueBean.DataBean.CotBean> courses);

        void showToastMessage(ToastManager.TOAST_TYPE type, String msg);

        void showCourse(long goodId);

        void showNoMore();

        Context getContext();

        void hideRefresh();
    }

    interface CourseContinuePresenter {

        void refresh();

        void loadMore();

        void loadCourses();

        void submitOrder(long couponId, long goodId, int index);

        void release();

    }

    /**
     * Inherits every method of ContinueOrderContract.CourseContinueModel in addition to these.
     */
    interface CourseContinueModel extends ContinueOrderContract.CourseContinueModel {

        void requestCourses(LoginCheckCallbackV2<CourseContinueBean> callback);

        void requestMoreCourses(LoginCheckCallbackV2<CourseContinueBean> callback);

        void requestOrder(long couponId, long categoryId, LoginCheckCallbackV2<CourseContinueOrderBean> callback);

        void cancel();

    }


}
