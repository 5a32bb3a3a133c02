/*
 * Sends a follow request for one teacher through FollowTeacherFetcher, passing the status value on
 * unchanged, and reports the outcome; the presenter is its own callback. Loading is shown before
 * the request and hidden when any reply arrives. rpco 200 leads to showFollowResult, any other
 * code to an Error with the server's msg, and a rejection to NetworkNotAvailable.
 */
package com.lorrorex.courser.teacher.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.teacher.FollowTeacherData;
import com.lorrorex.courser.teacher.api.TeacherFollowContract;
import com.lorrorex.courser.teacher.remote.FollowTeacherFetcher;

public class FollowTeacherPresenter implements Callback<FollowTeacherData>, TeacherFollowContract.Presenter {

    private TeacherFollowContract.View2 view;
    private TeacherFollowContract.Callback model;

    public FollowTeacherPresenter(TeacherFollowContract.View2 view) {
        this.view = view;
        model = new FollowTeacherFetcher();
    }

    @Override
    public void follow(long teacherId, int status) {
        if (view != null) view.showLoading();
        model.requestFollow(teacherId, status, this);
    }

    @Override
    public void onAccept(FollowTeacherData data) {
        if (view != null) {
            view.hideLoading();
        }

        // A null body is reported as NoData after loading has been hidden.
        if (data == null) {
            view.showError(BaseErrorView.ErrorType.NoData, "");
            return;
        }
        if (data.rpco == 200) {
            view.showFollowResult(data);
        } else {
            view.showError(BaseErrorView.ErrorType.Error, data.msg);
        }
    }

    @Override
    public void onReject(FollowTeacherData data) {
        if (view == null) return;
        view.hideLoading();
        if (data != null) {
            // A rejection uses the body's msg when a body exists and empty text otherwise.
            view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, data.msg);
        } else {
            view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, "");
        }
    }
}
