/*
 * Requests a learning report for a course and moment from LearnReportModel and shows either the
 * report or an error view. load cancels the model's pending request but keeps the model, so
 * loadReport can still be called afterwards.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.LearnReportListBean;
import com.lorrorex.courser.studycenter.contract.LearnReportContract;
import com.lorrorex.courser.studycenter.impl.LearnReportModel;

/**
 * 学习报告
 */

public class LearnReportPresenter implements LearnReportContract.LearnReportModel{
    private LearnReportContract.LearnReportPresenter model;
    private LearnReportContract.LearnReportView view;

    public LearnReportPresenter(LearnReportContract.LearnReportView view) {
        this.view = view;
        model = new LearnReportModel();
    }

    @Override
    public void loadReport(long timeStamp, long dateStamp, String courseId) {
        model.loadLearnReport(timeStamp, dateStamp, courseId, new LoginCheckCallbackV2<LearnReportListBean>() {
            @Override
            public void handleBaseData(LearnReportListBean baseDataV2) {
                // A null response and an unsuccessful one both go through onFailure, so both end
                // in the same ErrorType.Error view.
                if (baseDataV2 != null && baseDataV2.isSucceed()) {
                    view.showReport(baseDataV2);
                } else {
                    onFailure(baseDataV2);
                }
            }
            // Also reached directly from handleBaseData; the response argument is not read.
            public void onFailure(LearnReportListBean baseDataV2) {
                view.showError(BaseErrorView.ErrorType.Error);
            }
        });
    }

    @Override
    public void load() {
        if (model != null)
            model.cancel();
    }
}
