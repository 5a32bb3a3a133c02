/*
 * Sends a report for a target item and lets the caller cancel it. reportContent builds the report
 * URL from the target id and report type, keeps the request that execute returns in a field, and
 * relays the outcome to the caller's Callback. clearReportState cancels whatever request that
 * field holds. Only the most recent report can be cancelled, because each call overwrites the
 * field.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.community.contract.ReportContract;
import com.lorrorex.netlibrary.request.BaseRequest;

/**
 * 社区举报网络层实现
 */

public class CommunityReportPresenter implements ReportContract.Model {

    /**
     * Set by each reportContent call from the value execute returns; stays null until the first
     * report.
     */
    private BaseRequest<CommunityReportResult> request;

    @Override
    public void reportContent(
            String targetId, int reportType, final Callback<CommunityReportResult> callback) {
        // The report URL takes targetId first, then reportType.
        request = new GenericBeanRequest<>(String.format(ApiUrls.communityReportQuestion, targetId, reportType), CommunityReportResult.class)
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

                    // Passes the response on without checking isSuccess; with a null callback the
                    // result is discarded.
                    public void handleSuccess(CommunityReportResult response) {
                        if(callback != null){
                            callback.onAccept(response);
                        }
                    }

                    public void handleFailure(CommunityReportResult response) {
                        if(callback != null){
                            callback.onReject(response);
                        }
                    }
                });
    }

    @Override
    public void clearReportState() {
        // Before any report the field is null and nothing happens; the field is not cleared
        // afterwards, so a second call cancels the same request again.
        if(request != null){
            request.cancel();
        }
    }
}
