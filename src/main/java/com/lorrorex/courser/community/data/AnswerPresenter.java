/*
 * Fetches a user's answer list and the accepted-answer list, and sends an answer report, each as
 * one network request whose outcome goes to the caller's Callback. Each method formats a URL from
 * ApiUrls with its arguments and runs it as a request with a LoginCheckCallback. That anonymous
 * callback routes onAccept and onReject into its own handleSuccess and handleFailure, which decide
 * what reaches the caller. The class keeps no state, so calls are independent and the caller
 * passes page and pageSize itself.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.BeanRequest;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.AcceptAnswerList;
import com.lorrorex.courser.bean.community.AnswerList;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.community.contract.AnswerContract2;

public class AnswerPresenter implements AnswerContract2.Model{


    @Override
    public void loadAnswers(int type, int page, int pageSize, final Callback<AnswerList> callback) {
        // The three values fill the format's placeholders in the order type, page, pageSize, so
        // the format string must declare them in that order.
        String url = String.format(ApiUrls.communityUserAnswerList, type, page, pageSize);
        new GenericBeanRequest<>(url, AnswerList.class)
                .execute(new LoginCheckCallback<AnswerList>() {
                    @Override
                    public void onAccept(AnswerList response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(AnswerList response) {
                        handleFailure(response);
                    }

                    // Both paths pass the response on unchanged, without checking isSuccess; with
                    // a null callback the result is dropped.
                    public void handleSuccess(AnswerList response) {
                        if(callback != null){
                            callback.onAccept(response);
                        }
                    }

                    public void handleFailure(AnswerList response) {
                        if(callback != null){
                            callback.onReject(response);
                        }
                    }
                });
    }

    @Override
    public void acceptAnswer(int page, int pageSize, final Callback<AcceptAnswerList> callback) {
        // Only page and pageSize go into this URL; no user or type argument is sent.
        String url = String.format(ApiUrls.communityAcceptAnswerList, page, pageSize);
        new GenericBeanRequest<>(url, AcceptAnswerList.class)
                .execute(new LoginCheckCallback<AcceptAnswerList>() {
                    @Override
                    public void onAccept(AcceptAnswerList response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(AcceptAnswerList response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(AcceptAnswerList response) {
                        if(callback != null){
                            callback.onAccept(response);
                        }
                    }

                    public void handleFailure(AcceptAnswerList response) {
                        if(callback != null){
                            callback.onReject(response);
                        }
                    }
                });
    }

    @Override
    public void reportAnswer(String answerId, final Callback<CommunityReportResult> callback) {
        String url = String.format(ApiUrls.deleteAnswer, answerId);
        // Uses the raw BeanRequest rather than GenericBeanRequest and tags it with this presenter;
        // answerId is the only URL argument.
        new BeanRequest(url, CommunityReportResult.class).setTag(this)
                .execute(new LoginCheckCallback<CommunityReportResult>() {
                    @Override
                    public void onAccept(CommunityReportResult response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(CommunityReportResult response) {
                        handleFailure(response);
                    }

                    // A report counts as success only if the response is non-null, isSuccess is
                    // true and rpbd is true; for example, isSuccess true with rpbd false still
                    // reaches the caller's onReject, carrying that response.
                    public void handleSuccess(CommunityReportResult response) {
                        if(response == null || !response.isSuccess() || !response.rpbd){
                            handleFailure(response);
                        } else {
                            callback.onAccept(response);
                        }
                    }

                    // Unlike the two list methods, callback is used here without a null check, so
                    // reportAnswer needs a non-null callback.
                    public void handleFailure(CommunityReportResult response) {
                        callback.onReject(response);
                    }
                });
    }

}
