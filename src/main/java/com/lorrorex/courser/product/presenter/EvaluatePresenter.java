/*
 * Loads one page of comments for a product and hands the parsed EvaluateData to a Callback. Each
 * call starts a fresh GenericBeanRequest that is neither tagged nor kept in a field, so nothing in
 * this class cancels earlier requests.
 */
package com.lorrorex.courser.product.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.EvaluateData;
import com.lorrorex.courser.product.contract.EvaluateContract;

public class EvaluatePresenter implements EvaluateContract.EvaluateRequester {

    @Override
    public void loadEvaluate(long cid, int page, final Callback callback) {
        // cid and page fill ApiUrls.productComments, in that order.
        String url = String.format(ApiUrls.productComments, cid, page);
        new GenericBeanRequest<>(url, EvaluateData.class)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onError(Object response) {
                        handleError((EvaluateData) response);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((EvaluateData) response);
                    }

                    // Any delivered response, including one the server flagged as failed, goes to
                    // onAccept; only request-level errors reach onReject.
                    public void handleSuccess(EvaluateData response) {
                        if (callback != null) {
                            callback.onAccept(response);
                        }
                    }

                    public void handleError(EvaluateData response) {
                        if (callback != null) {
                            callback.onReject(response);
                        }
                    }
                });
    }

}
