/*
 * Loads seckill product detail and sends collect actions for a product. The detail load forwards
 * results to a LoginCheckCallback, while the collect call maps them to Callback onAccept and
 * onReject. Each kind of call cancels its earlier request of the same kind before starting, and
 * cancelRequests stops both and clears the fields.
 */
package com.lorrorex.courser.product.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.ProductCollectGoodData;
import com.lorrorex.courser.bean.product.SkillProductDetailBean;
import com.lorrorex.courser.product.contract.SkillProductContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SkillProductPresenter implements SkillProductContract.SkillProductRequester {

    /**
     * Holds the running detail load so that a new call or cancelRequests can stop it.
     */
    private BaseRequest request;
    private BaseRequest collectRequest;

    @Override
    public void loadSkillDetail(long productId, long strategyId, LoginCheckCallback callback) {
        // Cancelling the earlier load keeps an old response from reaching a newer callback.
        if (request != null) {
            request.cancel();
        }
        // productId and strategyId fill the secKillDetail template in that order.
        String url = String.format(ApiUrls.secKillDetail, productId, strategyId);
        request = new GenericBeanRequest<SkillProductDetailBean>(url, SkillProductDetailBean.class).execute(new LoginCheckCallback() {
            @Override
            public void onError(Object o) {
                handleError((SkillProductDetailBean) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((SkillProductDetailBean) o);
            }

            // The bean is handed on unchecked; the receiving LoginCheckCallback must judge whether
            // it succeeded.
            public void handleSuccess(SkillProductDetailBean detailBean) {
                if (callback != null) {
                    callback.onSuccess(detailBean);
                }
            }

            // The error bean may be null.
            public void handleError(SkillProductDetailBean detailBean) {
                if (callback != null) {
                    callback.onError(detailBean);
                }
            }
        });
    }

    @Override
    public void collectSkillProduct(long productId, String actionType, final Callback callback) {
        // Cancelling here means only the latest collect action can reach its callback.
        if (collectRequest != null) {
            collectRequest.cancel();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("prid", productId); // 产品ID
            body.put("atyp", actionType); // 收藏操作类型
            // currentTimeMillis divided by 1000 gives whole seconds, so 12345 ms becomes 12.
            jsonObject.put("tsrp", System.currentTimeMillis() / 1000); // 当前时间戳
            jsonObject.put("rqbd", body); // 业务数据
            jsonObject.put("rqds", "");
            jsonObject.put("rqed", "");
            jsonObject.put("ver", 1); // 版本号
            // setTag(this) marks the request with this presenter; execute returns the handle
            // stored for cancelling.
            collectRequest = new GenericRequest<ProductCollectGoodData>(ApiUrls.collectGood, ProductCollectGoodData.class).setTag(this).setJsonParams(jsonObject).execute(new LoginCheckCallback() {
                @Override
                public void onError(Object o) {
                    handleError((ProductCollectGoodData) o);
                }

                @Override
                public void onSuccess(Object o) {
                    handleSuccess((ProductCollectGoodData) o);
                }

                // A null callback is allowed and simply drops the result.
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
