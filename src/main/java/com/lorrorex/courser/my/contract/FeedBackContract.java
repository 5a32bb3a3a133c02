/*
 * Declares feedback submission: the presenter passes a JSONObject to the model, which answers with
 * FeedBackResultData through a Callback, and the view shows a loading state, the result, or an
 * error typed by BaseErrorView.ErrorType.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.FeedBackResultData;

import org.json.JSONObject;

public interface FeedBackContract {

    interface FeedBackView {

        void showLoading2();

        void showResult(FeedBackResultData data);

        void showError2(BaseErrorView.ErrorType type, Object errorMessage);

        void hideLoading2();
    }

    interface FeedBackPresenter {

        void submit(JSONObject jsonObject);
    }

    interface FeedBackModel {

        void submitFeedBack(JSONObject jsonObject, Callback<FeedBackResultData> callback);
    }
}
