/*
 * Loads the payment-success data for a product and routes the accept and reject results to
 * onSuccess and onFailure on the PayFinishCallback.
 */
package com.lorrorex.courser.pay.network;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.pay.PayFinishData;
import com.lorrorex.courser.pay.api.PayFinishContract;

public class PayFinishRemote implements PayFinishContract.PayFinishModel {
    @Override
    public void requestPayFinish(long productId, final PayFinishContract.PayFinishCallback callback) {
        // The product id fills the paySuccess template, and no other parameters are sent.
        String url = String.format(ApiUrls.paySuccess, productId);
        new GenericBeanRequest<PayFinishData>(
                url,
                PayFinishData.class).setTag(this).
                execute(new LoginCheckCallback<PayFinishData>() {
                    @Override
                    public void onAccept(PayFinishData r) {
                        callback.onSuccess(r);
                    }

                    @Override
                    public void onReject(PayFinishData r) {
                        callback.onFailure(r);
                    }
                });
    }
}
