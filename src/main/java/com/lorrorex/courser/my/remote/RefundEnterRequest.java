/*
 * Sends one request to the refundHasList address and keeps the handle it returns, so that cancel
 * can stop it later.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.OrderRefundEnterData;
import com.lorrorex.courser.my.contract.OrderContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class RefundEnterRequest implements OrderContract.OrderRefundModel {

    /**
     * Handle from the latest requestRefundEnter call; a second call overwrites it without
     * cancelling the first, so cancel reaches only the newest request.
     */
    private BaseRequest request;

    @Override
    public void requestRefundEnter(final Callback<OrderRefundEnterData> callback) {
        request = new GenericBeanRequest<>(ApiUrls.refundHasList, OrderRefundEnterData.class)
                .setTag(this)
                .execute(new LoginCheckCallback<OrderRefundEnterData>() {
                    @Override
                    public void handleAccept(OrderRefundEnterData data) {
                        // Both handlers check callback for null, so a null callback still sends
                        // the request but throws the result away.
                        if (callback != null) {
                            callback.onAccept(data);
                        }
                    }

                    @Override
                    public void handleReject(OrderRefundEnterData data) {
                        if (callback != null) {
                            callback.onReject(data);
                        }
                    }
                });
    }

    @Override
    public void cancel() {
        // Does nothing before the first request; the handle is kept after cancelling, so repeated
        // calls cancel the same request again.
        if (request != null) {
            request.cancel();
        }
    }
}
