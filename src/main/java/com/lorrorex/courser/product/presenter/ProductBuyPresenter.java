/*
 * Places an order and queries order and purchase status for a product, reporting each parsed
 * response to a caller-supplied Callback. createOrder builds a JSON envelope and posts it, while
 * loadBuyStatus and loadPayStatus issue GET requests from formatted URLs. Each method stores its
 * request in a separate field. createOrder and loadBuyStatus cancel their own previous request
 * first, and cancelRequests cancels and clears all three fields.
 */
package com.lorrorex.courser.product.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.bean.product.ProductBuyStatusBean;
import com.lorrorex.courser.product.contract.ProductBuyContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductBuyPresenter implements ProductBuyContract.ProductBuyRequester {

    private BaseRequest submitRequest;      //立即购买订单
    private BaseRequest orderCreateRequest;     //购买状态
    private BaseRequest buyStatusRequest;   //购买状态

    @Override
    public void createOrder(long pid, long aid, String che, String pve, String promoterId, String taskId, List<String> couseIds, final Callback callback) {
        if (submitRequest != null) {
            submitRequest.cancel();
            submitRequest = null;
        }

        // The body is an envelope: tsrp holds the send time, rqbd the order fields built below,
        // rqds and rqed empty strings, and ver the number 1.
        JSONObject commonParam = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pid", pid);
            // aid is sent only when positive, so 0 or a negative value leaves the key out.
            if (aid > 0) {
                jsonObject.put("aid", aid);
            }
            jsonObject.put("che", che);
            jsonObject.put("pve", pve);
            // A non-empty promoterId marks the order as a conversion sale and sends the id as
            // salesId; otherwise both keys are omitted.
            if (!TextUtils.isEmpty(promoterId)) {
                jsonObject.put("isConversionSales", true);
                jsonObject.put("salesId", promoterId);
            }
            if (!TextUtils.isEmpty(taskId)) {
                jsonObject.put("taskId", taskId);
            }
            // Course ids are sent as a JSON array of strings only when the list is non-empty, e.g.
            // the ids c1 and c2 become courseIdList ["c1","c2"].
            if (couseIds != null && couseIds.size() > 0) {
                jsonObject.put("courseIdList", toJsonArray(couseIds));
            }
            // Seconds since the epoch, truncated by integer division, e.g. 12,345 ms gives 12.
            commonParam.put("tsrp", System.currentTimeMillis() / 1000);
            commonParam.put("rqbd", jsonObject);
            commonParam.put("rqds", "");
            commonParam.put("rqed", "");
            commonParam.put("ver", 1);

            // Built inside the try, so if the body cannot be filled the exception is printed,
            // nothing is sent and the callback is not called.
            submitRequest = new GenericRequest<>(ApiUrls.freeBuy, CommonBean.class)
                    .setTag(this)
                    .setJsonBody(commonParam)
                    .execute(new LoginCheckCallback() {
                        @Override
                        public void onError(Object response) {
                            handleError((CommonBean) response);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            handleSuccess((CommonBean) response);
                        }

                        // The response goes to onAccept without any success flag being checked;
                        // only request-level errors are rejected.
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadBuyStatus(long subjectId, final Callback callback) {
        if (orderCreateRequest != null) {
            orderCreateRequest.cancel();
            orderCreateRequest = null;
        }

        // subjectId fills ApiUrls.checkOrder; the request is kept in orderCreateRequest and its
        // result is parsed as OrderCreateData.
        String url = String.format(ApiUrls.checkOrder, subjectId);
        orderCreateRequest = new GenericBeanRequest<>(url, OrderCreateData.class)
                .setTag(this)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onError(Object response) {
                        handleError((OrderCreateData) response);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((OrderCreateData) response);
                    }

                    public void handleSuccess(OrderCreateData response) {
                        if (callback != null) {
                            callback.onAccept(response);
                        }
                    }

                    public void handleError(OrderCreateData response) {
                        if (callback != null) {
                            callback.onReject(response);
                        }
                    }
                });
    }

    @Override
    public void loadPayStatus(long objectId, final Callback callback) {
        // objectId fills ApiUrls.buyStatus; the result is parsed as ProductBuyStatusBean, and the
        // request is stored in buyStatusRequest.
        String url = String.format(ApiUrls.buyStatus, objectId);
        buyStatusRequest = new GenericBeanRequest<>(url, ProductBuyStatusBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onError(Object response) {
                        handleError((ProductBuyStatusBean) response);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((ProductBuyStatusBean) response);
                    }

                    public void handleSuccess(ProductBuyStatusBean response) {
                        if (callback != null) {
                            callback.onAccept(response);
                        }
                    }

                    public void handleError(ProductBuyStatusBean response) {
                        if (callback != null) {
                            callback.onReject(response);
                        }
                    }
                });
    }

    @Override
    public void cancelRequests() {
        // Nulling each field after cancelling means a repeated call does nothing and the next load
        // starts with an empty slot.
        if (submitRequest != null) {
            submitRequest.cancel();
            submitRequest = null;
        }

        if (orderCreateRequest != null) {
            orderCreateRequest.cancel();
            orderCreateRequest = null;
        }

        if (buyStatusRequest != null) {
            buyStatusRequest.cancel();
            buyStatusRequest = null;
        }
    }

    /**
     * Returns null for a null or empty list, and otherwise a JSONArray holding each id string in
     * order; createOrder only calls it with a non-empty list.
     */
    private JSONArray toJsonArray(List<String> ids) {
        if (null == ids || ids.size() <= 0) return null;
        JSONArray jsonArray = new JSONArray();
        for (String id : ids) {
            jsonArray.put(id);
        }
        return jsonArray;
    }

}
