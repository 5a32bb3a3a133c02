/*
 * Loads a product's status as a CommonBooleanIntegerBean and passes it to the caller's Callback
 * through onAccept on success and onReject on error. One request field is kept so that
 * cancelRequests can stop the load.
 */
package com.lorrorex.courser.product.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.CommonBooleanIntegerBean;
import com.lorrorex.courser.product.contract.ProductStatusContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class ProductStatusPresenter implements ProductStatusContract.ProductStatusRequester {

    private BaseRequest request;

    @Override
    public void loadStatus(long productId, final Callback callback) {
        // The product id fills the cartProductStatus template.
        String url = String.format(ApiUrls.cartProductStatus, productId);
        GenericBeanRequest<CommonBooleanIntegerBean> beanGenericBeanRequest = new GenericBeanRequest(url, CommonBooleanIntegerBean.class);
        // Each call replaces the stored request without cancelling the earlier one, so
        // cancelRequests reaches only the latest.
        request = beanGenericBeanRequest.execute(new LoginCheckCallback() {
            @Override
            public void onError(Object o) {
                handleError((CommonBooleanIntegerBean) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((CommonBooleanIntegerBean) o);
            }

            // callback is used without a null check, so it must not be null.
            public void handleSuccess(CommonBooleanIntegerBean bean) {
                callback.onAccept(bean);
            }

            // The error bean is passed on as is, even if it is null.
            public void handleError(CommonBooleanIntegerBean bean) {
                callback.onReject(bean);
            }
        });
    }

    @Override
    public void cancelRequests() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
