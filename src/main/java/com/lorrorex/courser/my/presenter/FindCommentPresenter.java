/*
 * Fetches and posts comments through a CommentRequest model built in the constructor, and passes
 * each outcome to the view it was given. loadComments gives the view the parsed data only when the
 * response has rpco 200. A null body, any other code, or a rejected request goes to
 * showCommentsError. postComment treats rpco 200 as success and calls showLoading. Any other code
 * sends the server msg to showError, and a rejection sends an empty message.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.my.FindCommentData;
import com.lorrorex.courser.my.contract.FindCommentContract;
import com.lorrorex.courser.my.remote.CommentRequest;

public class FindCommentPresenter implements FindCommentContract.FindCommentPresenter {

    FindCommentContract.FindCommentView view;
    FindCommentContract.FindCommentModel model;

    public FindCommentPresenter(FindCommentContract.FindCommentView view) {
        this.view =  view;
        model = new CommentRequest();
    }

    @Override
    public void load() {

    }

    @Override
    public void loadComments(String uid) {
        model.requestComments(uid, new Callback<FindCommentData>() {
            @Override
            public void onAccept(FindCommentData commentData) {
                // Null is tested first so that reading rpco cannot fail. A non-200 body is still
                // passed on, so the view can read its fields.
                if (commentData == null || commentData.rpco != 200){
                    view.showCommentsError(commentData, BaseErrorView.ErrorType.Error);
                }else {
                    view.showComments(commentData);
                }

            }

            @Override
            public void onReject(FindCommentData commentData) {
                // The rejected body is dropped, and the view always gets null here.
                view.showCommentsError(null, BaseErrorView.ErrorType.Error);
            }
        });
    }

    @Override
    public void postComment(String uid, String content) {
        model.submitComment(uid, content, new Callback<CommonBean>() {
            @Override
            public void onAccept(CommonBean t) {
                if (t.rpco == 200){
                    view.showLoading();
                }else {
                    view.showError(t.msg);
                }
            }

            @Override
            public void onReject(CommonBean t) {
                view.showError("");
            }
        });
    }
}
