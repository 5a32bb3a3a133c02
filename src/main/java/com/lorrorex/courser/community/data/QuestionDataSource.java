/*
 * Fetches a question together with its answers in one request, whose URL is the answerDetailData
 * template filled with questionId. The result is passed to the caller's Callback without any null
 * or isSuccess() check, so the caller must test it. A null callback drops both success and
 * failure. The request carries no tag.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.QuestionAndAnswerData;
import com.lorrorex.courser.community.contract.QuestionAnswerContract;

public class QuestionDataSource implements QuestionAnswerContract.QuestionAnswerModel {

    @Override
    public void getQuestionAndAnswers(String questionId, final Callback<QuestionAndAnswerData> callback) {
        String apiFormat = ApiUrls.answerDetailData;
        String api = String.format(apiFormat, questionId);

        new GenericBeanRequest<>(api, QuestionAndAnswerData.class).execute(new LoginCheckCallback<QuestionAndAnswerData>() {
            @Override
            public void onAccept(QuestionAndAnswerData result) {
                onSuccess(result);
            }

            @Override
            public void onReject(QuestionAndAnswerData result) {
                onError(result);
            }

            public void onSuccess(QuestionAndAnswerData result) {
                if (callback != null) {
                    callback.onAccept(result);
                }
            }

            public void onError(QuestionAndAnswerData result) {
                if (callback != null) {
                    callback.onReject(result);
                }
            }
        });
    }
}
