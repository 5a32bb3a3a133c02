/*
 * Declares the pay-finish roles without the shared base interfaces. The presenter fetches by
 * goodId, the model answers through its own PayFinishCallback with data or an untyped error
 * object, and the view shows the data, errors and loading.
 */
package com.lorrorex.courser.pay.api;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.pay.PayFinishData;

public interface PayFinishContract {

    public interface PayFinishPresenter {
        void fetchPayFinish(long goodId);
    }

    public interface PayFinishCallback {
        void onSuccess(PayFinishData course);

        void onFailure(Object error);
    }


    public interface PayFinishModel {
        void requestPayFinish(long goodId, PayFinishCallback callback);
    }

    public interface PayFinishView {
        void showError(BaseErrorView.ErrorType error, Object tag);

        void showPayFinish(PayFinishData course);

        void showLoading();
        void hideLoading();
    }
}
