/*
 * Wraps two promotion requests for the shopping cart: loading the activities a product can use,
 * and switching the activities chosen for a cart item. Each method formats an ApiUrls template,
 * runs a GenericBeanRequest and passes the outcome to the caller's LoginCheckCallback. Replies
 * that fail the checks are turned into onFailure calls.
 */
package com.lorrorex.courser.shopcard.impl;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.netlibrary.request.BaseRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.shopcard.ChoosePromotionBean;
import com.lorrorex.courser.bean.shopcard.UpdateActivityBean;
import com.lorrorex.courser.shopcard.contract.PromotionContract;

public class PromotionApiImpl implements PromotionContract.Api {
    @Override
    public void getActivityAvailable(String productId, LoginCheckCallback<ChoosePromotionBean> callback) {
        String url = String.format(ApiUrls.activityAvailableCache, productId);
        GenericBeanRequest<ChoosePromotionBean> request = new GenericBeanRequest<>(url, ChoosePromotionBean.class);
        request.execute(new LoginCheckCallback<ChoosePromotionBean>() {

            @Override
            public void onSuccess(final ChoosePromotionBean response) {
                // A reply counts as success only when it is non-null, reports isSuccess and
                // carries rpbd. Anything else is sent to this inner onFailure, so the caller's
                // onFailure may receive null.
                if (response != null && response.isSuccess() && response.rpbd != null) {
                    callback.onSuccess(response);
                } else {
                    onFailure(response);
                }
            }

            @Override
            public void onFailure(final ChoosePromotionBean response) {
                callback.onFailure(response);
            }
        });
    }
    @Override
    public void updateCartActivity(String productId, String activityIds, LoginCheckCallback<UpdateActivityBean> callback) {
        String url = String.format(ApiUrls.cartUpdateActivity, productId, activityIds);
        // This request is tagged with this instance, unlike the request in getActivityAvailable.
        BaseRequest<UpdateActivityBean> request = new GenericBeanRequest<>(url, UpdateActivityBean.class).setTag(this);
        request.execute(new LoginCheckCallback<UpdateActivityBean>() {

            @Override
            public void onSuccess(final UpdateActivityBean response) {
                // Only isSuccess is checked here, with no field check like the rpbd one above. A
                // null or unsuccessful reply goes to the caller's onFailure.
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    onFailure(response);
                }
            }

            @Override
            public void onFailure(final UpdateActivityBean response) {
                callback.onFailure(response);
            }
        });

    }

}
