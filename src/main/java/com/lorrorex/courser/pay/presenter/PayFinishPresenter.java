/*
 * Fetches the payment-finished data for a klid and reports it to the view, acting as the model's
 * callback itself. fetchPayFinish shows loading and hands this presenter to PayFinishRemote, which
 * later calls onSuccess or onFailure. Both of those hide loading before anything else.
 */
package com.lorrorex.courser.pay.presenter;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.pay.PayFinishData;
import com.lorrorex.courser.pay.api.PayFinishContract;
import com.lorrorex.courser.pay.network.PayFinishRemote;

public class PayFinishPresenter implements PayFinishContract.PayFinishCallback, PayFinishContract.PayFinishPresenter {
    private PayFinishContract.PayFinishView view;
    private PayFinishContract.PayFinishModel model;

    public PayFinishPresenter(PayFinishContract.PayFinishView view) {
        this.view = view;
        model = new PayFinishRemote();
    }

    @Override
    public void fetchPayFinish(long klid) {
        if (view != null) {
            view.showLoading();
        }
        if (model != null) {
            // The presenter passes itself, so the reply comes back through onSuccess or onFailure
            // below.
            model.requestPayFinish(klid, PayFinishPresenter.this);
        }
    }

    @Override
    public void onSuccess(PayFinishData msg) {
        if (view != null) {
            view.hideLoading();
        }
        if (msg == null) {
            // A null reply is reported as NoData, and the null msg is passed along as the error
            // data.
            view.showError(BaseErrorView.ErrorType.NoData, msg);
            return;
        }

        // Codes other than 200 leave the view with loading hidden and nothing else shown.
        if (msg.rpco == 200) {
            view.showPayFinish(msg);
        }
    }

    @Override
    public void onFailure(Object error) {
        if (view != null) {
            view.hideLoading();
        }
        // The error object is forwarded as given and always reported as NetworkNotAvailable.
        view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, error);
    }
}
