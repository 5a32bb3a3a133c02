/*
 * Handles the order endpoints used before payment. It checks an order, loads the priced product
 * view and the default address, posts a password to checkPayPassword for a BalanceTokenData, and
 * submits the order. The fetches build their URLs in the build methods and pass accept and reject
 * unchanged to the caller. createOrder and loadBalanceToken instead post a common envelope made of
 * a timestamp, the "rqbd" payload, "rqds", "rqed" and version 1. No state is kept between calls.
 */
package com.lorrorex.courser.pay.network;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.RSAUtils;
import com.lorrorex.courser.bean.cartpay.SpecialCoupons;
import com.lorrorex.courser.bean.my.UserAddressDetail;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;
import com.lorrorex.courser.bean.pay.CouponBean;
import com.lorrorex.courser.bean.pay.order.ProductData;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.pay.api.OrderContract;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderRemote implements OrderContract.OrderModel {
    /**
     * orderParams fills the placeholder in the checkOrder template.
     */
    public String buildCreateOrderUrl(String orderParams) {
        return String.format(ApiUrls.checkOrder, orderParams);
    }

    public String buildProductUrl(String orderParams, long addressId) {
        // A positive address id is appended. For example, addressId 42 gives the formatted
        // orderPre URL plus "&aid=42", while 0 or a negative id leaves just the formatted
        // template.
        if (addressId > 0) {
            return String.format(ApiUrls.orderPre, orderParams) + "&aid=" + addressId;
        } else {
            return String.format(ApiUrls.orderPre, orderParams);
        }
    }

    public String buildAddressUrl() {
        return String.format(ApiUrls.defaultAddress);
    }

    public String buildSubmitUrl() {
        return String.format(ApiUrls.orderCreate);
    }

    //验证余额
    public String buildBalanceTokenUrl() {
        return ApiUrls.checkPayPassword;
    }

    @Override
    public void loadOrder(String orderParams, final Callback<OrderCreateData> callback) {
        new GenericBeanRequest<OrderCreateData>(
                buildCreateOrderUrl(orderParams),
                OrderCreateData.class)
                .setTag(this)
                .execute(new LoginCheckCallback<OrderCreateData>() {
                    @Override
                    public void onAccept(OrderCreateData r) {
                        callback.onAccept(r);
                    }

                    @Override
                    public void onReject(OrderCreateData r) {
                        callback.onReject(r);
                    }
                });
    }

    @Override
    public void loadAddressDetail(final Callback<UserAddressDetail> callback) {
        new GenericBeanRequest<UserAddressDetail>(
                buildAddressUrl(),
                UserAddressDetail.class)
                .setTag(this)
                .execute(new LoginCheckCallback<UserAddressDetail>() {
                    @Override
                    public void onAccept(UserAddressDetail r) {
                        callback.onAccept(r);
                    }

                    @Override
                    public void onReject(UserAddressDetail r) {
                        callback.onReject(r);
                    }
                });
    }

    @Override
    public void loadProduct(String orderParams, long addressId, final Callback<ProductData> callback) {
        new GenericBeanRequest<ProductData>(
                buildProductUrl(orderParams, addressId),
                ProductData.class)
                .setTag(this)
                .execute(new LoginCheckCallback<ProductData>() {
                    @Override
                    public void onAccept(ProductData r) {
                        callback.onAccept(r);
                    }

                    @Override
                    public void onReject(ProductData r) {
                        callback.onReject(r);
                    }
                });
    }

    @Override
    public void createOrder(
            String orderParams,
            int availableCouponCount,
            long balanceToken,
            long totalPrice,
            long totalBalancePrice,
            ProductData productData,
            UserAddressInfo address,
            String addressNote,
            String libaoCoupon,
            List<String> ids,
            final Callback<OrderCreateData> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject1 = new JSONObject();
            // Fields from the product view are written only once it has loaded with its rpbd body.
            // Without it, the order carries only bat (when orderParams is not empty), cou, tpa and
            // the address block if one was given.
            if (productData != null && productData.rpbd != null) {
                // A balanceToken of 0 or less is left out, so "aid" is sent only for a positive
                // token.
                if (balanceToken > 0) {
                    jsonObject1.put("aid", balanceToken);
                }
                if (!TextUtils.isEmpty(productData.rpbd.con)) {
                    jsonObject1.put("cno", productData.rpbd.con);
                }
                // libaoCoupon is sent under the "school_id" key.
                if (!TextUtils.isEmpty(libaoCoupon)) {
                    jsonObject1.put("school_id", libaoCoupon);
                }
                jsonObject1.put("cub", totalBalancePrice);
                jsonObject1.put("pid", productData.rpbd.pid);
                // Course ids are added only for a non-empty list; buildCourseIdArray would return
                // null otherwise.
                if(ids!=null && ids.size()>0){
                    jsonObject1.put("courseIdList", buildCourseIdArray(ids));
                }
            }
            if (!TextUtils.isEmpty(orderParams)) {
                jsonObject1.put("bat", orderParams);
            }
            jsonObject1.put("cou", availableCouponCount);
            jsonObject1.put("tpa", totalPrice);
            // buildSpecialCouponsArray returns null when there are no special coupons, and
            // JSONObject.put with a null value removes the key, so "specialCoupons" is left out
            // rather than sent empty.
            jsonObject1.put("specialCoupons", buildSpecialCouponsArray(productData));

            JSONObject jsonObject2 = new JSONObject();
            // The nested "exp" object is sent only when an address is given. The note is optional,
            // and cicd is turned into a string for "zip".
            if (address != null) {
                jsonObject2.put("add", address.addt);
                jsonObject2.put("cin", address.cin);
                jsonObject2.put("nam", address.cnge);
                if (!TextUtils.isEmpty(addressNote)) {
                    jsonObject2.put("not", addressNote);
                }
                jsonObject2.put("ptl", address.ptmb);
                jsonObject2.put("tel", address.psmb);
                jsonObject2.put("zip", address.cicd + "");
                jsonObject1.put("exp", jsonObject2);
            }

            // The envelope timestamp is in whole seconds; for example, 12345678 ms becomes 12345.
            jsonObject.put("tsrp", System.currentTimeMillis() / 1000L);
            jsonObject.put("rqbd", jsonObject1);
            jsonObject.put("rqds", "");
            jsonObject.put("rqed", "");
            jsonObject.put("ver", 1);

            new GenericRequest<OrderCreateData>(buildSubmitUrl(), OrderCreateData.class)
                    .setTag(this)
                    .setJsonParams(jsonObject)
                    .execute(new LoginCheckCallback<OrderCreateData>() {
                        @Override
                        public void onAccept(OrderCreateData r) {
                            callback.onAccept(r);
                        }

                        @Override
                        public void onReject(OrderCreateData r) {
                            callback.onReject(r);
                        }
                    });
        } catch (JSONException e) {
            // If any put throws, the stack trace is printed and no request is sent, so the
            // callback never fires.
            e.printStackTrace();
        }
    }

    private JSONArray buildSpecialCouponsArray(ProductData productData) {
        // Returns null, not an empty array, when product data, multipleCoupons or the coupon list
        // is missing or empty, which drops the key in the caller.
        if (productData == null || productData.rpbd == null) {
            return null;
        }
        SpecialCoupons multipleCoupons = productData.rpbd.multipleCoupons;
        if (multipleCoupons != null) {
            List<CouponBean> couponBeans = multipleCoupons.coupons;
            if (couponBeans != null && couponBeans.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (CouponBean couponBean : couponBeans) {
                    // Only each coupon's number is sent, in list order.
                    jsonArray.put(couponBean.getCouponNumber());
                }
                return jsonArray;
            }
        }
        return null;
    }

    @Override
    public void loadBalanceToken(String passWord, final Callback<BalanceTokenData> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The timestamp key here is "tsrq", while createOrder uses "tsrp".
            jsonObject.put("tsrq",System.currentTimeMillis() / 1000L);
            jsonObject.put("rqbd", passWord);
            jsonObject.put("rqds", "aaa");
            jsonObject.put("rqed", "aaa");
            jsonObject.put("ver", 1);
            // The envelope is passed through RSAUtils.getRSAJson, and its result is posted instead
            // of the plain JSON object.
            new GenericRequest<BalanceTokenData>(
                    buildBalanceTokenUrl(),
                    BalanceTokenData.class).setTag(this).setJsonParams(RSAUtils.getRSAJson(jsonObject))
                    .execute(new LoginCheckCallback<BalanceTokenData>() {
                        @Override
                        public void onAccept(BalanceTokenData r) {
                            callback.onAccept(r);
                        }

                        @Override
                        public void onReject(BalanceTokenData r) {
                            callback.onReject(r);
                        }
                    });
        } catch (JSONException e) {
            // As in createOrder, a failed put prints the stack trace and nothing is sent.
            e.printStackTrace();
        }
    }

    /**
     * Copies the ids into a JSON array in their original order, so ["7","9"] stays ["7","9"]. Null
     * or empty input gives null.
     */
    private JSONArray buildCourseIdArray(List<String> courseIdList) {
        if (courseIdList != null && courseIdList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String id : courseIdList) {
                jsonArray.put(id);
            }
            return jsonArray;
        }
        return null;
    }
}
