/*
 * Handles question actions in a subject: listing unanswered questions, marking want-ask, reporting
 * and deleting. Each method formats one ApiUrls entry with its arguments, runs it as a request
 * tagged with this presenter, and forwards onAccept and onReject to the caller's Callback without
 * inspecting the response. No state is kept, so paging is left to the caller and calls may come in
 * any order.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.BeanRequest;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.bean.community.NewSelectQuestionResult;
import com.lorrorex.courser.bean.community.WantAskResult;
import com.lorrorex.courser.community.contract.CommunityQuestionContract;

public class WantAskPresenter implements CommunityQuestionContract.Model {

    @Override
    public void loadUnansweredQuestions(int subjectId, int page, int pageSize, final Callback<NewSelectQuestionResult> callback) {
        // Placeholders in order are subjectId, page and pageSize; the caller keeps track of which
        // page comes next.
        new GenericBeanRequest<>(String.format(ApiUrls.unansweredQuestions, subjectId, page, pageSize), NewSelectQuestionResult.class)
                .setTag(this)
                .execute(new LoginCheckCallback<NewSelectQuestionResult>() {
                    @Override
                    public void onAccept(NewSelectQuestionResult response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(NewSelectQuestionResult response) {
                        handleFailure(response);
                    }

                    // Responses pass through unchecked, so one with isSuccess false still reaches
                    // onAccept and the caller has to test it.
                    public void handleSuccess(NewSelectQuestionResult response) {
                        callback.onAccept(response);
                    }

                    public void handleFailure(NewSelectQuestionResult response) {
                        callback.onReject(response);
                    }
                });
    }

    @Override
    public void wantAsk(String questionId, int type, final Callback<WantAskResult> callback) {
        // Placeholders in order are questionId and type; the int is sent as given, with no range
        // check.
        new GenericBeanRequest<>(String.format(ApiUrls.communityWantAsk, questionId, type), WantAskResult.class)
                .setTag(this)
                .execute(new LoginCheckCallback<WantAskResult>() {
                    @Override
                    public void onAccept(WantAskResult response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(WantAskResult response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(WantAskResult response) {
                        callback.onAccept(response);
                    }

                    public void handleFailure(WantAskResult response) {
                        callback.onReject(response);
                    }
                });
    }

    @Override
    public void reportQuestion(String questionId, int reason, final Callback<CommunityReportResult> callback) {
        // Uses the same communityReportQuestion format as the other report methods in this
        // package, filled with questionId and reason.
        new GenericBeanRequest<>(String.format(ApiUrls.communityReportQuestion, questionId, reason), CommunityReportResult.class)
                .setTag(this)
                .execute(new LoginCheckCallback<CommunityReportResult>() {
                    @Override
                    public void onAccept(CommunityReportResult response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(CommunityReportResult response) {
                        handleFailure(response);
                    }

                    // Unlike QuestionDetailPresenter.reportQuestion, rpbd is not checked here, so
                    // a report with rpbd false still arrives at onAccept.
                    public void handleSuccess(CommunityReportResult response) {
                        callback.onAccept(response);
                    }

                    public void handleFailure(CommunityReportResult response) {
                        callback.onReject(response);
                    }
                });
    }

    @Override
    public void deleteQuestion(String questionId, final Callback<CommunityReportResult> callback) {
        // Uses the raw BeanRequest, as AnswerPresenter.reportAnswer does, instead of
        // GenericBeanRequest; only questionId fills the URL.
        new BeanRequest(String.format(ApiUrls.deleteQuestion, questionId), CommunityReportResult.class)
                .setTag(this)
                .execute(new LoginCheckCallback<CommunityReportResult>() {
                    @Override
                    public void onAccept(CommunityReportResult response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(CommunityReportResult response) {
                        handleFailure(response);
                    }

                    // Every method here calls callback without a null check, so callers must pass
                    // one.
                    public void handleSuccess(CommunityReportResult response) {
                        callback.onAccept(response);
                    }

                    public void handleFailure(CommunityReportResult response) {
                        callback.onReject(response);
                    }
                });
    }

}
