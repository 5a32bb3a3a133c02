/*
 * Issues two independent coupon requests and reports each result to a caller-supplied Callback.
 * loadCouponsByIds posts a JSON body listing coupon template ids. loadCoupons fetches the coupons
 * that can be bound to a subject and product through a GET URL. Each kind keeps its own request
 * field, so a new call cancels only a pending request of the same kind, and cancelRequests cancels
 * and clears both.
 */
package com.lorrorex.courser.product.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.ProductBindCouponData;
import com.lorrorex.courser.bean.product.ProductCouponData;
import com.lorrorex.courser.product.contract.CouponContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponPresenter implements CouponContract.CouponRequester {

    private BaseRequest templateRequest;    //优惠券模板
    private BaseRequest bindRequest;        //优惠券绑定

    @Override
    public void loadCouponsByIds(String subjectId, List<Integer> couponIds, final Callback callback) {
        if (templateRequest != null) {
            templateRequest.cancel();
        }

        // The body has the form {"templateIds": [...]}; e.g. ids 5 and 8 give
        // {"templateIds":[5,8]}, and an empty list sends an empty array.
        JSONObject commonParam = new JSONObject();
        // The request is built inside the try, so a JSONException while filling the body skips it:
        // the error is printed, nothing is sent and the callback is never invoked.
        try {
            JSONArray idJsonArray = new JSONArray();
            for (Integer id : couponIds) {
                idJsonArray.put(id);
            }
            commonParam.put(PARAM_COUPON_IDS, idJsonArray);
            templateRequest = new GenericRequest<>(ApiUrls.couponsCanBeBound, ProductCouponData.class)
                    .setTag(this)
                    .setJsonBody(commonParam)
                    .execute(new LoginCheckCallback() {
                        @Override
                        public void onError(Object response) {
                            handleError((ProductCouponData) response);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            handleSuccess((ProductCouponData) response);
                        }

                        // The response goes to onAccept without any success flag being checked, so
                        // the callback has to inspect it; only request-level errors reach
                        // onReject.
                        public void handleSuccess(ProductCouponData response) {
                            if (callback != null) {
                                callback.onAccept(response);
                            }
                        }

                        public void handleError(ProductCouponData response) {
                            if (callback != null) {
                                callback.onReject(response);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadCoupons(String subjectId, String productId, final Callback callback) {
        if (bindRequest != null) {
            bindRequest.cancel();
        }

        // subjectId and productId fill the two placeholders of ApiUrls.couponBind, in that order.
        String url = String.format(ApiUrls.couponBind, subjectId, productId);
        bindRequest = new GenericBeanRequest<>(url, ProductBindCouponData.class)
                .setTag(this)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onError(Object response) {
                        handleError((ProductBindCouponData) response);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((ProductBindCouponData) response);
                    }

                    public void handleSuccess(ProductBindCouponData response) {
                        if (callback != null) {
                            callback.onAccept(response);
                        }
                    }

                    public void handleError(ProductBindCouponData response) {
                        if (callback != null) {
                            callback.onReject(response);
                        }
                    }
                });
    }

    @Override
    public void cancelRequests() {
        if (templateRequest != null) {
            templateRequest.cancel();
            // Nulling each field after cancelling means a later call finds no request to cancel
            // and a repeated cancelRequests does nothing.
            templateRequest = null;
        }

        if (bindRequest != null) {
            bindRequest.cancel();
            bindRequest = null;
        }
    }

    /**
     * JSON key under which loadCouponsByIds sends the coupon ids.
     */
    private static final String PARAM_COUPON_IDS = "templateIds";
}
