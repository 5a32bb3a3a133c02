/*
 * Fetches a CommonBean from the goods sub-list endpoint and passes it to a Callback.
 * loadCommonBean always builds its URL through buildUrl with CONTTYPE_SYLLABUS, whatever productId
 * is given, and its untagged request is kept in no field.
 */
package com.lorrorex.courser.product.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.product.contract.CommonBeanContract;

public class ProductInfoPresenter implements CommonBeanContract.CommonBeanRequester {

    @Override
    public void loadCommonBean(long productId, final Callback<CommonBean> callback) {
        new GenericBeanRequest<>(buildUrl(CONTTYPE_SYLLABUS), CommonBean.class)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onError(Object response) {
                        handleError((CommonBean) response);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((CommonBean) response);
                    }

                    // Any parsed response is accepted without a success flag being checked;
                    // request-level failures are rejected.
                    public void handleSuccess(CommonBean response) {
                        if (callback != null) {
                            callback.onAccept(response);
                        }
                    }

                    public void handleError(CommonBean response) {
                        if (callback != null) {
                            callback.onReject(response);
                        }
                    }
                });
    }

    /**
     * typeId fills the single placeholder of ApiUrls.goodsSubList, e.g. 4 when called with
     * CONTTYPE_SYLLABUS.
     */
    public String buildUrl(long typeId) {
        return String.format(ApiUrls.goodsSubList, typeId);
    }

    public static final long CONTTYPE_SYLLABUS = 4L;
}
