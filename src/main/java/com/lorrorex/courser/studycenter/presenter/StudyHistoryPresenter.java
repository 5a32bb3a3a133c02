/*
 * Shows the recently studied list. It first checks the login state in Session, then requests the
 * history from StudyHistoryModel. A null or empty result clears the list and shows the empty
 * state; otherwise it shows the list and hides the error view. A rejection shows an error toast
 * and the error view. load cancels the pending request.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.studycenter.StudyHistoryResponse;
import com.lorrorex.courser.studycenter.contract.StudyHistoryContract;
import com.lorrorex.courser.studycenter.impl.StudyHistoryModel;

/**
 * 最近学习列表
 */

public class StudyHistoryPresenter implements StudyHistoryContract.StudyHistoryModel {
    private StudyHistoryContract.StudyHistoryPresenter model;
    private StudyHistoryContract.StudyHistoryView view;

    public StudyHistoryPresenter(StudyHistoryContract.StudyHistoryView view) {
        this.view = view;
        this.model = new StudyHistoryModel();
    }

    @Override
    public void loadStudyHistory() {
        // When not logged in it returns before any request, so no callback runs; the view gets
        // only the login prompt and a toast.
        if (!Session.initInstance().isLogin()) {
            view.showLoginRequired();
            view.showToast("请登录后重试", ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        this.model.requestStudyHistory(new Callback<StudyHistoryResponse>() {
            @Override
            public void onAccept(StudyHistoryResponse data) {
                if (data.getData() == null || data.getData().size() <= 0) {
                    // Both a null and an empty list reach showHistory as null, followed by
                    // showEmpty.
                    view.showHistory(null);
                    view.showEmpty();
                } else {
                    view.showHistory(data.getData());
                    view.hideErrorView();
                }
            }
            @Override
            public void onReject(StudyHistoryResponse data) {
                // A null response skips getErrorMessage, so the toast gets this initial value.
                String errorString = "";
                if (data != null)
                    errorString = data.getErrorMessage();
                view.showToast(errorString, ToastManager.TOAST_TYPE.ERROR);
                view.showError();
            }
        });
    }
    @Override
    public void load(){
        // The model is not cleared here, so loadStudyHistory can be called again later.
        this.model.cancelRequest();
    }
}
