/*
 * Defines view, presenter and data-source roles for loading teacher list categories. None of these
 * interfaces extends a base type, unlike the Tagged and Loadable contracts nearby, and
 * loadCategories takes no arguments.
 */
package com.lorrorex.courser.teacher.api;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.main.TeacherListCategoryData;

public interface TeacherCategoryContract {

    interface View2 {
        void showCategories(TeacherListCategoryData categoryData);

        void showError(BaseErrorView.ErrorType errorType, String errorMessage);

        void hideLoading();

        void showLoading();
    }

    interface Presenter {
        void loadCategories();
    }

    interface Callback {
        /**
         * Unlike the other contracts, this data source takes a LoginCheckCallback rather than
         * com.lorrorex.base.Callback.
         */
        void requestCategories(LoginCheckCallback<TeacherListCategoryData> callback);
    }
}
