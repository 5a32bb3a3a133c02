/*
 * Loads teacher comments for a course from CommentModel and submits a score for a plan, reporting
 * each outcome to the view. Both requests treat rpco 200 as success and any other code as a
 * failure. load does nothing.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.studycenter.CommentData;
import com.lorrorex.courser.studycenter.contract.CommentContract;
import com.lorrorex.courser.studycenter.impl.CommentModel;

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
    public void loadData(final String courseId) {
        this.model.loadComments(courseId, new Callback<CommentData>(){
            @Override
            public void onAccept(CommentData data) {
                // A null response and a non-200 one both reach onLoadFailed with the data as
                // received, so the view may get null here.
                if (data != null && data.rpco == 200)
                    view.showReviewData(data);
                else{
                    view.onLoadFailed(data, BaseErrorView.ErrorType.Error);
                }
            }

            @Override
            public void onReject(CommentData data) {
                // A rejection always passes null data, so the view cannot read a server response
                // in this case.
                view.onLoadFailed(null, BaseErrorView.ErrorType.Error);
            }
        });
    }

    @Override
    public void submitReview(String planId, String score) {
        this.model.submitFeedback(planId, score, new Callback<CommonBean>(){
            @Override
            public void onAccept(CommonBean data) {
                // On a non-200 code the server's msg is passed to the view. A rejection gives no
                // server text, since no response is read there.
                if (data.rpco == 200)
                    view.onReviewSuccess();
                else
                    view.onReviewFailed(data.msg);
            }

            @Override
            public void onReject(CommonBean data) {
                view.onReviewFailed("");
            }
        });
    }

    @Override
    public void load() {

    }
}
