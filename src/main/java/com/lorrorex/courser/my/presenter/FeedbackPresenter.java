/*
 * Submits feedback given as a JSONObject through a FeedBackRepository and acts as its own
 * callback, so the model reports straight back to onAccept or onReject here. A reply with rpco 200
 * goes to showResult; a null reply, other rpco values and rejections all go to showError2, each
 * with an error type chosen by its path.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.FeedBackResultData;
import com.lorrorex.courser.my.contract.FeedBackContract;
import com.lorrorex.courser.my.remote.FeedBackRepository;

import org.json.JSONObject;

public class FeedbackPresenter implements Callback<FeedBackResultData>, FeedBackContract.FeedBackPresenter {

    private FeedBackContract.FeedBackView view;
    private FeedBackContract.FeedBackModel model;

    public FeedbackPresenter(FeedBackContract.FeedBackView view) {
        this.view = view;
        this.model = new FeedBackRepository();
    }

    @Override
    public void submit(JSONObject jsonObject) {
        if (view != null) {
            // showLoading2 and hideLoading2 run back to back before the request is sent, and
            // onAccept or onReject calls hideLoading2 again when the reply arrives.
            view.showLoading2();
            view.hideLoading2();
        }
        model.submitFeedBack(jsonObject, this);
    }

    @Override
    public void onAccept(FeedBackResultData feedBackResultData) {
        if (view != null) {
            view.hideLoading2();
        }

        // A null reply is reported as NoData and returns early, so the check that follows always
        // sees a non-null reply.
        if (feedBackResultData == null) {
            view.showError2(BaseErrorView.ErrorType.NoData, "没数据");
            return;
        }

        if (feedBackResultData != null) {
            if (feedBackResultData.rpco == 200) {
                view.showResult(feedBackResultData);
            } else {
                view.showError2(BaseErrorView.ErrorType.Error, feedBackResultData.msg);
            }
        }
    }

    @Override
    public void onReject(FeedBackResultData feedBackResultData) {
        if (view != null) {
            view.hideLoading2();

            if (feedBackResultData != null) {
                // Rejections are always typed NetworkNotAvailable, carrying msg when the reply
                // object exists and an empty string otherwise.
                view.showError2(BaseErrorView.ErrorType.NetworkNotAvailable, feedBackResultData.msg);
            } else {
                view.showError2(BaseErrorView.ErrorType.NetworkNotAvailable, "");
            }
        }
    }
}
