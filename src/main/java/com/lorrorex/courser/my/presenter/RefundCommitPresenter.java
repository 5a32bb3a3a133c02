/*
 * Submits a refund for a course and order, with a reason, through a RefundCommitRequest model and
 * reports the outcome to the view. Only a non-null response with rpco 200 reaches
 * showCommitResult. A null body, any other code, and a rejected request all go to showCommitError
 * with whatever body arrived, which may be null.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.refund.RefundCommitData;
import com.lorrorex.courser.my.contract.RefundCommitContract;
import com.lorrorex.courser.my.remote.RefundCommitRequest;

public class RefundCommitPresenter implements RefundCommitContract.RefundCommitPresenter {

    RefundCommitContract.RefundCommitView view;
    RefundCommitContract.RefundCommitModel model;

    public RefundCommitPresenter(RefundCommitContract.RefundCommitView view) {
        this.view = view;
        model = new RefundCommitRequest();
    }

    @Override
    public void load() {

    }

    @Override
    public void commitRefund(long courseId, long orderId, String reason) {
        model.requestCommit(courseId, orderId, reason, new Callback<RefundCommitData>() {
            @Override
            public void onAccept(RefundCommitData commitData) {
                if (commitData != null) {
                    if (commitData.rpco == 200) {
                        view.showCommitResult(commitData);
                    } else {
                        view.showCommitError(commitData);
                    }
                } else {
                    // commitData is null on this branch, so the view gets null.
                    view.showCommitError(commitData);
                }
            }

            @Override
            public void onReject(RefundCommitData commitData) {
                view.showCommitError(commitData);
            }
        });
    }
}
