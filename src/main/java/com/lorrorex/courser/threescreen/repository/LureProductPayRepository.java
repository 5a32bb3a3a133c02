/*
 * Requests a pay task for a live room, with the room id formatted into the URL. The parsed result
 * goes unchecked to the caller's Callback when one is given. The latest request handle is kept so
 * cancelPay() can cancel it. ChatProductAdapter creates a new instance for each product tap.
 */
package com.lorrorex.courser.threescreen.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.threescreen.LureProductPayBean;
import com.lorrorex.netlibrary.request.BaseRequest;

public class LureProductPayRepository {

    private BaseRequest payCall;

    /**
     * A second call overwrites payCall, so cancelPay() afterwards reaches only the newer request.
     */
    public void requestPay(String liveRoomId, final Callback<LureProductPayBean> callback) {
        String url = String.format(ApiUrls.LURE_PRODUCT_PAY_URL, liveRoomId);
        payCall = new GenericBeanRequest<>(url, LureProductPayBean.class)
                .setTag(this).execute(new LoginCheckCallback<LureProductPayBean>() {
            @Override
            public void onAccepted(LureProductPayBean lureProductPayBean) {
                if (callback != null) {
                    callback.onAccept(lureProductPayBean);
                }
            }

            @Override
            public void onRejected(LureProductPayBean lureProductPayBean) {
                if (callback != null) {
                    callback.onReject(lureProductPayBean);
                }
            }
        });
    }

    /**
     * Does nothing before the first requestPay.
     */
    public void cancelPay() {
        if (payCall != null) {
            payCall.cancel();
        }
    }
}
