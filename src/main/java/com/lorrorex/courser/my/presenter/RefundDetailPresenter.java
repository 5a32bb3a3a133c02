/*
 * Fetches refund detail for a configuration id through a RefundDetailRequest model and passes the
 * result to the view. The accept path checks neither null nor rpco, so the view receives the body
 * as it is. A rejected request calls showError with null.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.refund.RefundDetailData;
import com.lorrorex.courser.my.contract.RefundDetailContract;
import com.lorrorex.courser.my.remote.RefundDetailRequest;

public class RefundDetailPresenter implements RefundDetailContract.RefundDetailPresenter {


    RefundDetailContract.RefundDetailView view;
    RefundDetailContract.RefundDetailModel model;

    public RefundDetailPresenter(RefundDetailContract.RefundDetailView view) {
        this.view = view;
        model = new RefundDetailRequest();
    }

    @Override
    public void load() {

    }

    @Override
    public void loadDetail(long configId) {
        model.requestDetail(configId, new Callback<RefundDetailData>() {
            @Override
            public void onAccept(RefundDetailData detailData) {
                // The view must handle a null body or a non-200 code itself, since nothing is
                // checked here.
                view.showDetail(detailData);
            }

            @Override
            public void onReject(RefundDetailData detailData) {
                view.showError(null);
            }
        });
    }
}
