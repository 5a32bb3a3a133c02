/*
 * Loads one page of questions in a subject and relays the outcome to the caller's Callback. The
 * caller supplies subject id, page and page size on every call, so the presenter keeps no paging
 * state and calls are independent.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.SelectQuestionResult;
import com.lorrorex.courser.community.contract.SelectQuestionContract;

public class SelectQuestionPresenter implements SelectQuestionContract.Model {

    @Override
    public void loadSelectQuestions(
            int subjectId, int page, int pageSize, final Callback<SelectQuestionResult> callback) {
        // Placeholders in order are subjectId, page and pageSize.
        String url = String.format(ApiUrls.communityQuestionInSubject, subjectId, page, pageSize);
        new GenericBeanRequest<>(url, SelectQuestionResult.class)
                .execute(new LoginCheckCallback<SelectQuestionResult>() {
                    @Override
                    public void onAccept(SelectQuestionResult response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(SelectQuestionResult response) {
                        handleFailure(response);
                    }

                    // Forwards the response unchanged without checking isSuccess; with a null
                    // callback the result is dropped.
                    public void handleSuccess(SelectQuestionResult response) {
                        if(callback != null){
                            callback.onAccept(response);
                        }
                    }

                    public void handleFailure(SelectQuestionResult response) {
                        if(callback != null){
                            callback.onReject(response);
                        }
                    }
                });
    }
}
