/*
 * Pages through refunds with a RefundListRequest model and always sends version "v1". There is one
 * path for the first page and one for later pages. A non-null response with rpco 200 goes to
 * showRefunds or showMoreRefunds, depending on the path. A failed first page, whether null,
 * non-200 or rejected, goes to showMoreRefundStatus. A failed later page goes to showRefundStatus.
 * Each failure call receives the body, which may be null.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.refund.RefundListData;
import com.lorrorex.courser.my.contract.RefundListContract;
import com.lorrorex.courser.my.remote.RefundListRequest;

public class RefundListPresenter implements RefundListContract.RefundListPresenter {

    RefundListContract.RefundListView view;
    RefundListContract.RefundListModel model;

    public RefundListPresenter(RefundListContract.RefundListView view) {
        this.view = view;
        model = new RefundListRequest();
    }

    @Override
    public void load() {

    }

    @Override
    public void loadRefunds(int p, int size) {
        model.requestRefunds(p, size, "v1", new Callback<RefundListData>() {
            @Override
            public void onAccept(RefundListData refundListData) {
                // Null is checked before rpco, so a missing body lands in the failure branch
                // instead of throwing.
                if (refundListData != null && refundListData.rpco == 200) {
                    view.showRefunds(refundListData);
                } else {
                    view.showMoreRefundStatus(refundListData);
                }
            }

            @Override
            public void onReject(RefundListData refundListData) {
                view.showMoreRefundStatus(refundListData);
            }
        });
    }

    @Override
    public void loadMoreRefunds(int p, int size) {
        model.requestRefunds(p, size, "v1", new Callback<RefundListData>() {
            @Override
            public void onAccept(RefundListData refundListData) {
                // Same acceptance rule as the first-page path; only the view methods called
                // differ.
                if (refundListData != null && refundListData.rpco == 200) {
                    view.showMoreRefunds(refundListData);
                } else {
                    view.showRefundStatus(refundListData);
                }
            }

            @Override
            public void onReject(RefundListData refundListData) {
                view.showRefundStatus(refundListData);
            }
        });
    }
}
