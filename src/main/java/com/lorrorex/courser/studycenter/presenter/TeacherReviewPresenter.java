package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.studycenter.CommentData;
import com.lorrorex.courser.studycenter.contract.CommentContract;
import com.lorrorex.courser.studycenter.model.CommentModel;

/**
 * 老师点评
 */

public class TeacherReviewPresenter implements CommentContract.CommentModel{
    CommentContract.CommentView view;
    CommentContract.CommentPresenter model;

    public TeacherReviewPresenter(CommentContract.CommentView view) {
        this.view = view;
        this.model = new CommentModel();
    }

    @Override
    public void loadComments(final String courseId) {
        this.model.loadComments(courseId, new Callback<CommentData>(){
            @Override
            public void onAccept(CommentData data) {
                if (data != null && data.rpco == 200)
                    view.showComments(data);
                else{
                    view.showError(data, BaseErrorView.ErrorType.Error);
                }
            }

            @Override
            public void onReject(CommentData data) {
                view.showError(null, BaseErrorView.ErrorType.Error);
            }
        });
    }

    @Override
    public void submitFeedback(String planId, String score) {
        this.model.submitFeedback(planId, score, new Callback<CommonBean>(){
            @Override
            public void onAccept(CommonBean data) {
                if (data.rpco == 200)
                    view.showSuccess();
                else
                    view.showMessage(data.msg);
            }

            @Override
            public void onReject(CommonBean data) {
                view.showMessage("");
            }
        });
    }

    @Override
    public void cancel() {

    }
}
