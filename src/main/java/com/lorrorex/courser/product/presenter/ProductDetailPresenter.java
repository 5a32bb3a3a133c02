/*
 * Issues product detail, seckill detail and collect requests and turns their results into calls on
 * the caller's callback. Both detail loads share one request field and the collect call keeps its
 * own, so starting a call cancels the earlier call of the same kind and cancelRequests stops both.
 * Detail results go through Callback onAccept and onReject, while loadDetailById forwards raw
 * onSuccess and onError to a LoginCheckCallback.
 */
package com.lorrorex.courser.product.presenter;

import android.net.Uri;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.bean.product.ProductCollectGoodData;
import com.lorrorex.courser.bean.product.ProductDetailDataBean;
import com.lorrorex.courser.product.contract.ProductDetailContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailPresenter implements ProductDetailContract.ProductDetailRequester {

    /**
     * Holds the detail request from either loadProductDetail or loadDetailById, so starting one
     * cancels the other if it is still running.
     */
    private BaseRequest request;
    /**
     * Tracks only the latest collect call.
     */
    private BaseRequest collectRequest;

    @Override
    public void loadProductDetail(String activityItemId, long productId, String schoolId, final Callback callback) {
        // Cancelling the earlier request keeps a slow old response from reaching a newer callback.
        if (request != null) {
            request.cancel();
        }
        // The product id fills the goodsBasicDetail template before query parameters are added.
        Uri.Builder builder = Uri.parse(String.format(ApiUrls.goodsBasicDetail, productId)).buildUpon();
        // An id of "0" counts as no activity, so "0" and "" both leave activity_item_id out, while
        // "15" adds activity_item_id=15.
        if (!StringUtils.isEmpty(activityItemId) && !"0".equals(activityItemId)) {
            builder.appendQueryParameter("activity_item_id", activityItemId);
        }
        if (!StringUtils.isEmpty(schoolId)) {
            builder.appendQueryParameter("school_id", schoolId);
        }
        builder.appendQueryParameter("channel", "app");
        // The stored request lets a later call or cancelRequests stop this one.
        request = new GenericBeanRequest(builder.build().toString(), ProductDetailDataBean.class).execute(new LoginCheckCallback() {
            @Override
            public void onError(Object o) {
                handleError((ProductDetailDataBean) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((ProductDetailDataBean) o);
            }

            public void handleSuccess(ProductDetailDataBean productDetailDataBean) {
                if (callback == null) {
                    return;
                }
                // A response that arrives through onSuccess is still rejected when the bean is
                // null or reports no success, so onAccept only ever gets a successful, non-null
                // bean.
                if (productDetailDataBean == null || !productDetailDataBean.isSucceed()) {
                    callback.onReject(productDetailDataBean);
                } else {
                    callback.onAccept(productDetailDataBean);
                }
            }

            // The error bean may be null; it is passed to onReject as is.
            public void handleError(ProductDetailDataBean productDetailDataBean) {
                if (callback != null) {
                    callback.onReject(productDetailDataBean);
                }
            }
        });
    }

    @Override
    public void loadDetailById(long productId, long strategyId, LoginCheckCallback callback) {
        if (request != null) {
            request.cancel();
        }
        String url = String.format(ApiUrls.secKillDetail, productId, strategyId);
        request = new GenericBeanRequest(url, ProductDetailDataBean.class).execute(new LoginCheckCallback() {

            @Override
            public void onError(Object o) {
                handleError((ProductDetailDataBean) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((ProductDetailDataBean) o);
            }

            // No success check is made here; the bean goes straight to the LoginCheckCallback,
            // which must judge it.
            public void handleSuccess(ProductDetailDataBean productDetailDataBean) {
                if (callback != null) {
                    callback.onSuccess(productDetailDataBean);
                }
            }

            public void handleError(ProductDetailDataBean productDetailDataBean) {
                if (callback != null) {
                    callback.onError(productDetailDataBean);
                }
            }
        });
    }

    @Override
    public void collectProduct(long productId, String actionType, final Callback callback) {
        if (collectRequest != null) {
            collectRequest.cancel();
        }
        // The outer object wraps the business body under "rqbd" with a timestamp and version.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("prid", productId); // 产品ID
            body.put("atyp", actionType); // 收藏操作类型
            // The timestamp is in whole seconds, so 12345 ms becomes 12.
            jsonObject.put("tsrp", System.currentTimeMillis() / 1000); // 当前时间戳
            jsonObject.put("rqbd", body); // 业务数据
            jsonObject.put("rqds", "");
            jsonObject.put("rqed", "");
            jsonObject.put("ver", 1); // 版本号
            // setTag(this) marks the request with this presenter.
            collectRequest = new GenericRequest(ApiUrls.collectGood, ProductCollectGoodData.class).setTag(this).setJsonParams(jsonObject).execute(new LoginCheckCallback() {
                @Override
                public void onError(Object o) {
                    handleError((ProductCollectGoodData) o);
                }

                @Override
                public void onSuccess(Object o) {
                    handleSuccess((ProductCollectGoodData) o);
                }

                public void handleSuccess(ProductCollectGoodData productDetailDataBean) {
                    if (callback != null) {
                        callback.onAccept(productDetailDataBean);
                    }
                }

                public void handleError(ProductCollectGoodData productDetailDataBean) {
                    if (callback != null) {
                        callback.onReject(productDetailDataBean);
                    }
                }
            });
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    @Override
    public void cancelRequests() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (collectRequest != null) {
            collectRequest.cancel();
            collectRequest = null;
        }
    }
}
