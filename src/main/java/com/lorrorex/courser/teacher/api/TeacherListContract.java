/*
 * Defines view, presenter and data-source roles for teachers listed under a main category, loaded
 * page by page.
 */
package com.lorrorex.courser.teacher.api;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.teacher.TeacherListData;

public interface TeacherListContract {

    interface View2 {
        void showTeachers(TeacherListData teacherListData);

        void showError(BaseErrorView.ErrorType errorType, String errorMessage);

        void hideLoading();

        void showLoading();

        void showNoMore();

        /**
         * A separate state from showError, so a lack of network can be shown apart from other
         * errors.
         */
        void showNoNetwork();
    }

    interface Presenter {
        /**
         * Neither presenter method takes a page, while requestTeachers needs pageIndex, so the
         * presenter tracks it.
         */
        void loadTeachers(long mainCategoryId);

        void loadMoreTeachers(long mainCategoryId);
    }

    interface Callback {
        void requestTeachers(long mainCategoryId, int pageIndex, com.lorrorex.base.Callback<TeacherListData> callback);
    }
}
