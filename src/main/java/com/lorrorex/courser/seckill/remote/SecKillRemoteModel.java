/*
 * Performs the network calls of the SecKill flow. Each method builds a URL from ApiUrls, sends a
 * request tagged with this model, and relays the response to the caller's Callback, mapping
 * onSuccess to onAccept and onFailure to onReject after casting to the expected bean. createOrder,
 * loadAddress and loadProduct use GenericBeanRequest with only a URL. submitPay and
 * loadBalanceToken build a JSON envelope and send it as the body of a GenericRequest. The class
 * keeps no fields, and the presenter creates one instance in its constructor.
 */
package com.lorrorex.courser.seckill.remote;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.RSAUtils;
import com.lorrorex.courser.bean.my.UserAddressDetail;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.bean.pay.order.pay.PayData;
import com.lorrorex.courser.bean.seckill.SecKillProductData;
import com.lorrorex.courser.seckill.contract.SecKillContract;

import org.json.JSONException;
import org.json.JSONObject;

public class SecKillRemoteModel implements SecKillContract.SecKillModel {

    /**
     * Uses the same secKillCheck template that OrderCheckRemoteModel fills with a long id; here
     * the order-number string fills it.
     */
    public String orderUrl(String orderNumber) {
        return String.format(ApiUrls.secKillCheck, orderNumber);
    }

    /**
     * The template receives the order number first and the course id second, in that order.
     */
    public String productUrl(String orderNumber, long id) {
        return String.format(ApiUrls.secKillPre, orderNumber, id);
    }

    /**
     * With no arguments, format returns the template text, though escapes such as %% are still
     * processed.
     */
    public String addressUrl() {
        return String.format(ApiUrls.defaultAddress);
    }

    public String payUrl() {
        return String.format(ApiUrls.secKillOp);
    }

    /**
     * Returned as is, without String.format, unlike the other URL helpers.
     */
    public String tokenUrl() {
        return ApiUrls.checkPayPassword;
    }

    @Override
    public void createOrder(String orderNumber, final Callback<OrderCreateData> callback) {
        new GenericBeanRequest<>(orderUrl(orderNumber), OrderCreateData.class)
                .setTag(this)
                .request(new LoginCheckCallback() {
                    @Override
                    public void onFailure(Object resp) {
                        // As in every callback here, a null response casts fine and is passed on;
                        // a bean of another type would throw ClassCastException.
                        failure((OrderCreateData) resp);
                    }

                    @Override
                    public void onSuccess(Object resp) {
                        success((OrderCreateData) resp);
                    }

                    public void success(OrderCreateData resp) {
                        callback.onAccept(resp);
                    }

                    public void failure(OrderCreateData resp) {
                        callback.onReject(resp);
                    }
                });
    }

    @Override
    public void loadAddress(final Callback<UserAddressDetail> callback) {
        new GenericBeanRequest<>(addressUrl(), UserAddressDetail.class)
                .setTag(this)
                .request(new LoginCheckCallback() {
                    @Override
                    public void onFailure(Object resp) {
                        failure((UserAddressDetail) resp);
                    }

                    @Override
                    public void onSuccess(Object resp) {
                        success((UserAddressDetail) resp);
                    }

                    public void success(UserAddressDetail resp) {
                        callback.onAccept(resp);
                    }

                    public void failure(UserAddressDetail resp) {
                        callback.onReject(resp);
                    }
                });
    }

    @Override
    public void loadProduct(String orderNumber, long id, final Callback<SecKillProductData> callback) {
        new GenericBeanRequest<>(productUrl(orderNumber, id), SecKillProductData.class)
                .setTag(this)
                .request(new LoginCheckCallback() {
                    @Override
                    public void onFailure(Object resp) {
                        failure((SecKillProductData) resp);
                    }

                    @Override
                    public void onSuccess(Object resp) {
                        success((SecKillProductData) resp);
                    }

                    public void success(SecKillProductData resp) {
                        callback.onAccept(resp);
                    }

                    public void failure(SecKillProductData resp) {
                        callback.onReject(resp);
                    }
                });
    }

    @Override
    public void submitPay(String oNm, String secKillMethodId, long itemId, long count, SecKillProductData dto, UserAddressInfo addressInfo,
                          String balanceToken, String note, boolean useBalance, String schoolId, final Callback<PayData> callback) {
        // Outer envelope; the order fields go into body, which is nested under rqbd.
        JSONObject json = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            // itemid and pid are sent only when the product bean and its rpbd are present, and
            // itemid also needs a positive id, so an itemId of 0 leaves it out.
            if (dto != null && dto.rpbd != null) {
                if (itemId > 0) {
                    body.put("itemid", itemId);
                }
                body.put("pid", dto.rpbd.pid);
            }

            // Optional string fields are added only when non-empty, so a null string and an empty
            // string both leave the key out.
            if (!TextUtils.isEmpty(oNm)) {
                body.put("bat", oNm);
            }

            if (!TextUtils.isEmpty(schoolId)) {
                body.put("school_id", schoolId);
            }

            if (!TextUtils.isEmpty(secKillMethodId)) {
                body.put("che", secKillMethodId);
            }
            // cub, nde and pch are always written; nde carries the presenter's payType flag.
            body.put("cub", count);

            body.put("nde", useBalance);
            body.put("pch", balanceToken);
            JSONObject exp = new JSONObject();
            // Address fields go into a nested exp object that is attached only when an address is
            // given. The note lives inside exp, so without an address no note is sent.
            if (addressInfo != null) {
                exp.put("add", addressInfo.addt);
                exp.put("cin", addressInfo.cin);
                exp.put("nam", addressInfo.cnge);
                if (!TextUtils.isEmpty(note)) {
                    exp.put("not", note);
                }
                exp.put("ptl", addressInfo.ptmb);
                exp.put("tel", addressInfo.psmb);
                // String concatenation stores zip as text, whatever type cicd has.
                exp.put("zip", addressInfo.cicd + "");
                body.put("exp", exp);
            }
            // Timestamp in whole seconds: integer division drops the remainder, so 2500 ms becomes
            // 2.
            json.put("tsrp", System.currentTimeMillis() / 1000);
            json.put("rqbd", body);
            json.put("rqds", "");
            json.put("rqed", "");
            json.put("ver", 1);
            new GenericRequest<>(payUrl(), PayData.class)
                    .setTag(this)
                    .setBody(json)
                    .request(new LoginCheckCallback() {
                        @Override
                        public void onFailure(Object resp) {
                            failure((PayData) resp);
                        }

                        @Override
                        public void onSuccess(Object resp) {
                            success((PayData) resp);
                        }

                        public void success(PayData resp) {
                            callback.onAccept(resp);
                        }

                        public void failure(PayData resp) {
                            callback.onReject(resp);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void loadBalanceToken(String pas, final Callback<BalanceTokenData> callback) {
        // Same envelope keys as submitPay except the timestamp key tsrq, and the pas string itself
        // is the rqbd value, not a nested object.
        JSONObject json = new JSONObject();
        try {
            json.put("tsrq", System.currentTimeMillis() / 1000);
            json.put("rqbd", pas);
            json.put("rqds", "aaa");
            json.put("rqed", "aaa");
            json.put("ver", 1);
            new GenericRequest<>(tokenUrl(), BalanceTokenData.class)
                    .setTag(this)
                    .setBody(RSAUtils.getRSAJson(json))
                    .request(new LoginCheckCallback() {
                        @Override
                        public void onFailure(Object resp) {
                            failure((BalanceTokenData) resp);
                        }

                        @Override
                        public void onSuccess(Object resp) {
                            success((BalanceTokenData) resp);
                        }

                        public void success(BalanceTokenData resp) {
                            callback.onAccept(resp);
                        }

                        public void failure(BalanceTokenData resp) {
                            callback.onReject(resp);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
