/*
 * Fetches refund details for an order id and sorts accepted responses by their rpco field before
 * they reach the caller.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.refund.RefundDetailData;
import com.lorrorex.courser.my.contract.RefundDetailContract;

public class RefundDetailRequest implements RefundDetailContract.RefundDetailModel {

    public String buildRefundDetailUrl(long orderId) {
        return String.format(ApiUrls.refundDetail, orderId);
    }

    @Override
    public void requestDetail(long orderId, final Callback<RefundDetailData> callback) {
        new GenericBeanRequest<>(buildRefundDetailUrl(orderId), RefundDetailData.class)
                .setTag(this)
                .execute(new LoginCheckCallback<RefundDetailData>() {
                    @Override
                    public void handleAccept(RefundDetailData result) {
                        // A delivered response counts as success only when rpco equals 200; any
                        // other value goes to onReject with the response attached.
                        if (result.rpco == 200) {
                            callback.onAccept(result);
                        } else {
                            callback.onReject(result);
                        }
                    }

                    @Override
                    public void handleReject(RefundDetailData data) {
                        // Rejections at the request level reach the caller as onReject(null),
                        // which sets them apart from rejections by rpco, since those carry the
                        // response.
                        callback.onReject(null);
                    }
                });
    }
}
