/*
 * Defines view, presenter and data-source roles for following a teacher: follow and requestFollow
 * take the same teacher id and int status, and the result comes back as FollowTeacherData through
 * a typed Callback.
 */
package com.lorrorex.courser.teacher.api;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.teacher.FollowTeacherData;

public interface TeacherFollowContract {

    interface Presenter {
        void follow(long teacherId, int status);
    }

    interface View2 {
        void showLoading();

        void hideLoading();

        void showError(BaseErrorView.ErrorType errorType, String errorMessage);

        void showFollowResult(FollowTeacherData followTeacherData);
    }

    interface Callback {
        void requestFollow(long teacherId, int status, com.lorrorex.base.Callback<FollowTeacherData> callback);
    }
}
