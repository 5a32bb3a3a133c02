/*
 * Submits a refund request through RefundRepository and tells the view whether it succeeded: code
 * 200 calls showCommitSuccess, and everything else calls showCommitFailure.
 */
package com.lorrorex.courser.cartpay.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.refund.RefundCommitData;
import com.lorrorex.courser.cartpay.contract.RefundCommitContract;
import com.lorrorex.courser.cartpay.repository.RefundRepository;

public class RefundPresenter implements RefundCommitContract.RefundCommitPresenter {

    RefundCommitContract.RefundCommitView view;
    RefundCommitContract.RefundCommitModel repository;

    public RefundPresenter(RefundCommitContract.RefundCommitView view) {
        this.view = view;
        this.repository = new RefundRepository();
    }


    @Override
    public void load() {

    }

    @Override
    public void commitRefund(int cou, long crt, long oid, long pid, String reason) {
        // The arguments go to the repository unchanged and in the same order.
        repository.commitRefund(cou, crt, oid, pid, reason, new Callback<RefundCommitData>() {
            @Override
            public void onAccept(RefundCommitData refundCommitData) {
                if (refundCommitData != null) {
                    if (refundCommitData.rpco == 200) {
                        view.showCommitSuccess(refundCommitData);
                    } else {
                        view.showCommitFailure(refundCommitData);
                    }
                } else {
                    // Here the argument is always null, since this branch only runs when the reply
                    // is null.
                    view.showCommitFailure(refundCommitData);
                }
            }

            @Override
            public void onReject(RefundCommitData refundCommitData) {
                // RefundRepository passes null here too, so showCommitFailure gets null whenever
                // the request is rejected.
                view.showCommitFailure(refundCommitData);
            }
        });
    }

}
