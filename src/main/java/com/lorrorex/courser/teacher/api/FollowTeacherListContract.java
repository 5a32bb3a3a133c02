/*
 * Defines view, presenter and data-source roles for the paged list of followed teachers. refresh
 * and loadMore take no page, so an implementation tracks the pageIndex it passes to
 * requestTeacherList.
 */
package com.lorrorex.courser.teacher.api;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.teacher.FollowTeacherListData;

public interface FollowTeacherListContract {
    interface View2 {

        void hideLoading();

        void showLoading();

        void showError(BaseErrorView.ErrorType errorType, String errorMessage);

        void showTeachers(FollowTeacherListData data);

        void showEmpty();

        void showNoMore();
    }

    interface Presenter {
        void refresh();

        void loadMore();
    }

    interface Callback {
        void requestTeacherList(int pageIndex, com.lorrorex.base.Callback<FollowTeacherListData> callback);
    }
}
