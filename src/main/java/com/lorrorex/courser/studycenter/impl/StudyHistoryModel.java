/*
 * Fetches the user's learning history and passes a checked StudyHistoryResponse to the caller's
 * Callback. Each request first cancels the one held in historyCall, so only the newest is tracked,
 * and cancelRequest stops it from outside.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.StudyHistoryResponse;
import com.lorrorex.courser.studycenter.contract.StudyHistoryContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class StudyHistoryModel implements StudyHistoryContract.StudyHistoryPresenter {

    /**
     * Handle of the newest history request; null until the first call.
     */
    private BaseRequest historyCall;

    @Override
    public void requestStudyHistory(final Callback<StudyHistoryResponse> callback) {
        // Cancels the previous request before historyCall is overwritten, so the field never loses
        // track of a request still running.
        cancelRequest();
        historyCall = new GenericBeanRequest<StudyHistoryResponse>(ApiUrls.learningHistory, StudyHistoryResponse.class)
                .setTag(this)
                .execute(new LoginCheckCallbackV2<StudyHistoryResponse>() {

                    @Override
                    public void onAccept(StudyHistoryResponse response) {
                        onFailure(response);
                    }

                    @Override
                    public void onReject(StudyHistoryResponse response) {
                        onSuccess(response);
                    }

                    // Success needs a non-null response with isSucceed() true; anything else goes
                    // to onFailure, which gives the caller onReject with the response as received,
                    // null included.
                    public void onSuccess(StudyHistoryResponse response) {
                        if (response != null && response.isSucceed()) {
                            if (callback != null) {
                                callback.onAccept(response);
                            }
                        } else {
                            onFailure(response);
                        }
                    }

                    public void onFailure(StudyHistoryResponse response) {
                        // A null caller callback is tolerated; the result is then dropped.
                        if (callback != null) {
                            callback.onReject(response);
                        }
                    }
                });
    }

    @Override
    public void cancelRequest() {
        if (historyCall != null) {
            historyCall.cancel();
        }
    }
}
