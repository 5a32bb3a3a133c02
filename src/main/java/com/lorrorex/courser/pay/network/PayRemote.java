/*
 * Runs the payment step. It checks an order, loads the priced product view and the default
 * address, gets a balance token from checkPayPassword, and posts the payment. The fetches build
 * their URLs in the build methods and pass accept and reject unchanged to the caller. pay and
 * loadBalanceToken post a common envelope made of a timestamp, the "rqbd" payload, "rqds", "rqed"
 * and version 1. pay fills its payload from the loaded ProductData, the address and the payment
 * channel string. No state is kept between calls.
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
import com.lorrorex.courser.bean.pay.order.pay.PayData;
import com.lorrorex.courser.pay.api.PayContract;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayRemote implements PayContract.PayModel {
    public String buildCreateOrderUrl(String orderId) {
        return String.format(ApiUrls.checkOrder, orderId);
    }

    public String buildProductUrl(String orderId, long addressId, String pids) {
        // Appends optional parameters after the formatted preOrder URL. For example, orderId "A",
        // addressId 7 and pids "1,2" give the formatted URL plus "&aid=7&course_ids=1,2". An
        // addressId of 0 and an empty pids add nothing.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.format(ApiUrls.preOrder, orderId));
        if (addressId > 0) {
            stringBuffer.append("&aid=" + addressId);
        }

        if (!TextUtils.isEmpty(pids)) {
            stringBuffer.append("&course_ids=" + pids);
        }
        return stringBuffer.toString();
    }

    public String buildAddressUrl() {
        return String.format(ApiUrls.defaultAddress);
    }

    //支付
    public String buildSubmitUrl() {
        return String.format(ApiUrls.payOrder);
    }

    //验证余额
    public String buildBalanceTokenUrl() {
        return ApiUrls.checkPayPassword;
    }

    @Override
    public void createOrder(String order, final Callback<OrderCreateData> callback) {
        new GenericBeanRequest<OrderCreateData>(
                buildCreateOrderUrl(order),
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
    public void loadAddress(final Callback<UserAddressDetail> callback) {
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
    public void loadProduct(String orderId, long addressId, String pide, final Callback<ProductData> callback) {
        new GenericBeanRequest<ProductData>(
                buildProductUrl(orderId, addressId, pide),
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
    public void pay(String orderId, String checkNo, int couponCount, long balanceToken, long totalBalancePrice, ProductData productData, UserAddressInfo address, String payChannel, long payPrice, String addressNote, String acidId, String studentId, String couseIds, final Callback<PayData> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject1 = new JSONObject();
            // Fields from the product view are written only once it has loaded with its rpbd body.
            // This guard also keeps buildSpecialCouponsArray from reading a null rpbd.
            if (productData != null && productData.rpbd != null) {
                if (balanceToken > 0) {
                    jsonObject1.put("aid", balanceToken);
                }
                if (!TextUtils.isEmpty(productData.rpbd.con)) {
                    jsonObject1.put("con", productData.rpbd.con);
                }
                // A null array from buildSpecialCouponsArray removes the key, because
                // JSONObject.put with null drops the mapping.
                jsonObject1.put("specialCoupons", buildSpecialCouponsArray(productData));
                if (!TextUtils.isEmpty(productData.rpbd.pve)) {
                    jsonObject1.put("pve", productData.rpbd.pve);
                }
                jsonObject1.put("pid", productData.rpbd.pid);
            }
            if (!TextUtils.isEmpty(orderId)) {
                jsonObject1.put("bat", orderId);
            }
            if (!TextUtils.isEmpty(checkNo)) {
                jsonObject1.put("che", checkNo);
            }
            // couseIds is a comma-separated string that buildCourseIdArray splits, whereas
            // OrderRemote.createOrder takes a list.
            if (!TextUtils.isEmpty(couseIds)) {
                jsonObject1.put("courseIdList", buildCourseIdArray(couseIds));
            }
            jsonObject1.put("cou", couponCount);
            jsonObject1.put("cub", totalBalancePrice);
            // payPrice is what is sent as "tpa", and payChannel goes under "pch".
            jsonObject1.put("tpa", payPrice);
            jsonObject1.put("pch", payChannel);
            // A non-empty acidId adds "isConversionSales" true and sends the id as "salesId". A
            // non-empty studentId is sent as "taskId".
            if (!TextUtils.isEmpty(acidId)) {
                jsonObject1.put("isConversionSales", true);
                jsonObject1.put("salesId", acidId);
            }
            if (!TextUtils.isEmpty(studentId)) {
                jsonObject1.put("taskId", studentId);
            }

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

            // The timestamp is in whole seconds; for example, 12345678 ms becomes 12345.
            jsonObject.put("tsrp", System.currentTimeMillis() / 1000L);
            jsonObject.put("rqbd", jsonObject1);
            jsonObject.put("rqds", "");
            jsonObject.put("rqed", "");
            jsonObject.put("ver", 1);

            new GenericRequest<PayData>(buildSubmitUrl(), PayData.class).
                    setTag(this)
                    .setJsonParams(jsonObject)
                    .execute(new LoginCheckCallback<PayData>() {
                        @Override
                        public void onAccept(PayData r) {
                            callback.onAccept(r);
                        }

                        @Override
                        public void onReject(PayData r) {
                            callback.onReject(r);
                        }
                    });
        } catch (JSONException e) {
            // If any put throws, the stack trace is printed and no request is sent, so the
            // callback never fires.
            e.printStackTrace();
        }

    }

    /**
     * Reads productData.rpbd without a check, so it may be called only behind the null guard in
     * pay. Missing or empty coupon lists give null.
     */
    private JSONArray buildSpecialCouponsArray(ProductData productData) {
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
    public void loadBalanceToken(String accountName, final Callback<BalanceTokenData> callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tsrq", System.currentTimeMillis() / 1000L);
            // The accountName argument becomes the "rqbd" payload, and the whole envelope is
            // passed through RSAUtils.getRSAJson before posting.
            jsonObject.put("rqbd", accountName);
            jsonObject.put("rqds", "aaa");
            jsonObject.put("rqed", "aaa");
            jsonObject.put("ver", 1);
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
            e.printStackTrace();
        }
    }

    /**
     * Splits on commas and keeps the pieces in order, so "3,5" gives ["3","5"] and "3,,5" keeps an
     * empty middle entry. String.split drops trailing empty pieces, so "," yields none, this
     * returns null, and pay then leaves the key out.
     */
    private JSONArray buildCourseIdArray(String ids) {
        if (!TextUtils.isEmpty(ids)) {
            String[] idArray = ids.split(",");
            if (idArray != null && idArray.length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String str : idArray) {
                    jsonArray.put(str);
                }
                return jsonArray;
            }
        }
        return null;
    }

}
