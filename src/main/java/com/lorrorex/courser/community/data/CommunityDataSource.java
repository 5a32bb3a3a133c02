/*
 * Fetches the question list, the want-ask entry for a question, a question report and report
 * details. Each method formats an ApiUrls template, runs one request tagged with this instance,
 * and relays the outcome to a plain Callback. No wrapper inspects the result: whatever the request
 * layer accepts, null or unsuccessful included, goes to callback.onAccept, and only its rejects go
 * to callback.onReject. No state is kept between calls, so the methods may run in any order.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.BeanRequest;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.bean.community.SelectQuestionResult;
import com.lorrorex.courser.bean.community.WantAskResult;
import com.lorrorex.courser.community.contract.QuestionListContract;

public class CommunityDataSource implements QuestionListContract.QuestionListModel {

    @Override
    public void getSelectQuestions(int pageIndex, int pageSize, int subjectId, int sortType, final Callback<SelectQuestionResult> callback) {
        // The template takes the values in a different order from the parameters: pageIndex,
        // subjectId, sortType, pageSize. For page 1, subject 3, sort 0 and size 15, it is filled
        // with 1, 3, 0, 15.
        String api = String.format(ApiUrls.communityQuestionList, pageIndex, subjectId, sortType, pageSize);

        new GenericBeanRequest<>(api, SelectQuestionResult.class)
                .setTag(this)
                .execute(new LoginCheckCallback<SelectQuestionResult>() {
                    @Override
                    public void onAccept(SelectQuestionResult result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(SelectQuestionResult result) {
                        onError(result);
                    }

                    public void onSuccess(SelectQuestionResult result) {
                        callback.onAccept(result);
                    }

                    public void onError(SelectQuestionResult result) {
                        callback.onReject(result);
                    }
                });
    }

    @Override
    public void getWantAsk(String questionId, int parentId, final Callback<WantAskResult> callback) {
        // questionId fills the first placeholder and parentId the second.
        String api = String.format(ApiUrls.communityWantAsk, questionId, parentId);

        new GenericBeanRequest<>(api, WantAskResult.class)
                .setTag(this)
                .execute(new LoginCheckCallback<WantAskResult>() {
                    @Override
                    public void onAccept(WantAskResult result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(WantAskResult result) {
                        onError(result);
                    }

                    public void onSuccess(WantAskResult result) {
                        callback.onAccept(result);
                    }

                    public void onError(WantAskResult result) {
                        callback.onReject(result);
                    }
                });
    }

    @Override
    public void getCommunityReport(String questionId, int possibleRights, final Callback<CommunityReportResult> callback) {
        // questionId, then possibleRights, fill the template.
        String api = String.format(ApiUrls.communityReportQuestion, questionId, possibleRights);

        new GenericBeanRequest<>(api, CommunityReportResult.class)
                .setTag(this)
                .execute(new LoginCheckCallback<CommunityReportResult>() {
                    @Override
                    public void onAccept(CommunityReportResult result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(CommunityReportResult result) {
                        onError(result);
                    }

                    public void onSuccess(CommunityReportResult result) {
                        callback.onAccept(result);
                    }

                    public void onError(CommunityReportResult result) {
                        callback.onReject(result);
                    }
                });
    }

    @Override
    public void getReportDetail(String reportId, final Callback<CommunityReportResult> callback) {
        // reportId is the only value formatted into this template.
        String api = String.format(ApiUrls.deleteQuestion, reportId);

        // Built with BeanRequest rather than GenericBeanRequest; the callback is still typed for
        // CommunityReportResult.
        new BeanRequest(api, CommunityReportResult.class)
                .setTag(this)
                .execute(new LoginCheckCallback<CommunityReportResult>() {
                    @Override
                    public void onAccept(CommunityReportResult result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(CommunityReportResult result) {
                        onError(result);
                    }

                    public void onSuccess(CommunityReportResult result) {
                        callback.onAccept(result);
                    }

                    public void onError(CommunityReportResult result) {
                        callback.onReject(result);
                    }
                });
    }
}
