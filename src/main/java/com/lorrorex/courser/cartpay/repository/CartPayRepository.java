/*
 * Issues the cart checkout network requests. Each public method builds one GenericRequest or
 * GenericBeanRequest for a URL from ApiUrls, tags it with this repository, and forwards the
 * LoginCheckCallback success and failure results to the caller's Callback as onAccept and
 * onReject. The pay request sends the CartPayRequest as a Gson JSON body. The balance token
 * request builds a JSON envelope and passes it through RSAUtils.getRSAJson first. No state is kept
 * between calls.
 */
package com.lorrorex.courser.cartpay.repository;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.RSAUtils;
import com.lorrorex.courser.bean.cartpay.CartPayRequest;
import com.lorrorex.courser.bean.cartpay.CartProductData;
import com.lorrorex.courser.bean.my.UserAddressDetail;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.bean.pay.order.pay.PayData;
import com.lorrorex.courser.cartpay.contract.CartPayContract;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车结算数据仓库
 */
public class CartPayRepository implements CartPayContract.CartPayModel {

    /**
     * 创建订单接口
     */
    public String getCreateOrderUrl() {
        // String.format with no arguments still parses the template, so a "%%" in it becomes "%"
        // and a specifier that needs an argument would throw.
        return String.format(com.lorrorex.base.api.ApiUrls.cartOrderCheck);
    }

    /**
     * 购物车商品详情接口
     */
    public String getCartProductUrl() {
        return ApiUrls.cartPre;
    }

    /**
     * 默认地址接口
     */
    public String getAddressUrl() {
        return String.format(com.lorrorex.base.api.ApiUrls.defaultAddress);
    }

    /**
     * 购物车支付
     */
    public String getPayUrl() {
        return String.format(com.lorrorex.base.api.ApiUrls.cartPay);
    }


    /**
     * Only getBalanceToken uses this URL.
     */
    public String getBalanceTokenUrl() {
        return com.lorrorex.base.api.ApiUrls.checkPayPassword;
    }

    /**
     * 创建订单数据
     */
    @Override
    public void createOrder(final Callback<OrderCreateData> callback) {
        // The same pattern serves every request below: the response is parsed into the given
        // class, and both outcomes reach the caller unchanged.
        new GenericRequest<>(getCreateOrderUrl(), OrderCreateData.class)
                .setTag(this).execute(new LoginCheckCallback<OrderCreateData>() {
                    @Override
                    public void onSuccess(OrderCreateData data) {
                        callback.onAccept(data);
                    }

                    @Override
                    public void onFailure(OrderCreateData data) {
                        callback.onReject(data);
                    }
                });

    }

    @Override
    public void getUserAddress(final Callback<UserAddressDetail> callback) {
        // Unlike the create-order and cart-product calls, the address call uses
        // GenericBeanRequest.
        new GenericBeanRequest<>(getAddressUrl(), UserAddressDetail.class).setTag(this).execute(
                new LoginCheckCallback<UserAddressDetail>() {
                    @Override
                    public void onSuccess(UserAddressDetail data) {
                        callback.onAccept(data);
                    }

                    @Override
                    public void onFailure(UserAddressDetail data) {
                        callback.onReject(data);
                    }
                });
    }

    @Override
    public void getCartProducts(final Callback<CartProductData> callback) {
        new GenericRequest<>(getCartProductUrl(), CartProductData.class)
                .setTag(this).execute(new LoginCheckCallback<CartProductData>() {
                    @Override
                    public void onSuccess(CartProductData data) {
                        callback.onAccept(data);
                    }

                    @Override
                    public void onFailure(CartProductData data) {
                        callback.onReject(data);
                    }
                });
    }

    @Override
    public void pay(CartPayRequest payRequest, final Callback<PayData> callback) {
        // The request object is serialized into the JSON body with a new Gson instance, and the
        // result arrives as PayData.
        new GenericRequest<>(getPayUrl(), PayData.class)
                .setTag(this).setJsonBody(new Gson().toJson(payRequest)).execute(new LoginCheckCallback<PayData>() {
            @Override
            public void onSuccess(PayData data) {
                callback.onAccept(data);
            }

            @Override
            public void onFailure(PayData data) {
                callback.onReject(data);
            }
        });
    }


    @Override
    public void getBalanceToken(String serial, final Callback<BalanceTokenData> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // tsrq holds the current time in whole seconds; for example, 123456789 ms becomes
            // 123456.
            jsonObject.put("tsrq", System.currentTimeMillis() / 1000);
            // The serial goes into rqbd as given, and the other three fields are fixed values.
            jsonObject.put("rqbd", serial);
            jsonObject.put("rqds", "aaa");
            jsonObject.put("rqed", "aaa");
            jsonObject.put("ver", 1);
            new GenericRequest<>(getBalanceTokenUrl(), BalanceTokenData.class)
                    .setTag(this).setJsonParams(RSAUtils.getRSAJson(jsonObject)).execute(new LoginCheckCallback<BalanceTokenData>() {
                @Override
                public void onSuccess(BalanceTokenData data) {
                    callback.onAccept(data);
                }

                @Override
                public void onFailure(BalanceTokenData data) {
                    callback.onReject(data);
                }
            });
        } catch (JSONException e) {
            // If a JSONException is thrown, its stack trace is printed, no request is made and the
            // callback is not called.
            e.printStackTrace();
        }
    }

}
