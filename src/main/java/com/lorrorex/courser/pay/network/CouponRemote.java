/*
 * Fetches the coupons that can be used for an order payment and keeps only the newest request
 * alive. Each load cancels the request before it, then stores the new one so that the next load,
 * or a direct loadCouponList call, can cancel it.
 */
package com.lorrorex.courser.pay.network;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.pay.Coupon;
import com.lorrorex.courser.pay.api.CouponContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class CouponRemote implements CouponContract.CouponModel {

    /**
     * Holds the request returned by the latest loadCoupons; it is null until the first load.
     */
    private BaseRequest<Coupon> request;

    @Override
    public void loadCoupons(int page, int size, final Callback<Coupon> callback) {
        // Cancels the previous request before the field is overwritten, so that request is not
        // left running after its reference is lost.
        loadCouponList();
        request = new GenericBeanRequest<Coupon>(
                ApiUrls.couponsForOrderPayment,
                Coupon.class)
                .setTag(this)
                .execute(new LoginCheckCallbackV2<Coupon>() {
                    @Override
                    public void onAccept(Coupon r) {
                        // A null callback is allowed; the result is then dropped.
                        if (callback != null) {
                            callback.onAccept(r);
                        }
                    }

                    @Override
                    public void onReject(Coupon r) {
                        if (callback != null) {
                            callback.onReject(r);
                        }
                    }
                });
    }

    @Override
    public void loadCouponList() {
        // Cancels the request still in flight, if any
        if (request != null) {
            request.cancel();
        }
    }
}
