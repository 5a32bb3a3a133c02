/*
 * Fetches student comments for an id, using a StudentCommentPresenter as the model, and hands a
 * usable result to the StudentCommentView. deleteComment only loads comments through
 * loadStudentComments, and load() cancels the model's requests.
 */
package com.lorrorex.courser.product.presenter2;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.product.StudentCommentInfo2;
import com.lorrorex.courser.product.contract.StudentCommentContract.StudentCommentRemover;
import com.lorrorex.courser.product.contract.StudentCommentContract.StudentCommentRequester;
import com.lorrorex.courser.product.contract.StudentCommentContract.StudentCommentView;
import com.lorrorex.courser.product.presenter.StudentCommentPresenter;

/**
 * 评论
 */

public class ProductCommentPresenter implements StudentCommentRemover {
    private StudentCommentView view;
    private StudentCommentRequester model;

    public ProductCommentPresenter(
            StudentCommentView view) {
        this.view = view;
        this.model = new StudentCommentPresenter();
    }

    @Override
    public void deleteComment(long id) {
        model.loadStudentComments(id, new Callback<StudentCommentInfo2>() {
            @Override
            public void onAccept(StudentCommentInfo2 info) {
                // Comments are passed on only when info succeeded and its data reports total above
                // zero; for example, a successful reply with total 0 is routed to onReject.
                if (info != null && info.isSucceed()) {
                    StudentCommentInfo2.DataBean data = info.getData();
                    if (data != null && data.total > 0) {
                        if (view != null) {
                            view.showComment(data);
                        }
                    } else {
                        onReject(info);
                    }
                } else {
                    onReject(info);
                }
            }

            // Every rejection path, including null info and an empty total, ends in
            // view.showLoading() and shows no error.
            @Override
            public void onReject(StudentCommentInfo2 data) {
                if (view != null) {
                    view.showLoading();
                }
            }
        });

    }

    @Override
    public void load() {
        if (model != null) {
            model.cancelRequests();
        }
    }
}
