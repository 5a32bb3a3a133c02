/*
 * Sends a report for an item with a reason code through the model and tells the view when the
 * report succeeds. load clears the model's report state.
 */
package com.lorrorex.courser.community.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.community.contract.ReportContract;
import com.lorrorex.courser.community.data.CommunityReportPresenter;

/**
 * 类描述: 问题举报
 */
public class ReportPresenter implements ReportContract.Presenter {
    private ReportContract.View2 view;
    private ReportContract.Model model;

    public ReportPresenter(ReportContract.View2 view) {
        super();
        this.view = view;
        model = new CommunityReportPresenter();
    }

    @Override
    public void submitReport(final String id, final int reason) {
        model.reportContent(id, reason, new Callback<CommunityReportResult>() {
            @Override
            public void onAccept(CommunityReportResult result) {
                // An accepted result that is null, not successful or has a false rpbd produces no
                // view call.
                if (result != null && result.isSuccess() && result.rpbd) {
                    view.showReportMessage(id, reason);
                }
            }

            @Override
            public void onReject(CommunityReportResult result) {
                // The raw result, which may be null, is passed to the view to handle.
                view.showReportResult(result);
            }
        });
    }

    @Override
    public void load() {
        if (model != null) {
            model.clearReportState();
        }
    }
}
