/*
 * Builds the check URL by formatting ApiUrls.secKillCheck with the order id and requests it as an
 * OrderCreateData bean. The outcome goes to the caller's Callback: onSuccess becomes onAccept and
 * onFailure becomes onReject, each after casting the untyped response.
 */
package com.lorrorex.courser.seckill.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.seckill.contract.OrderCheckContract;

public class OrderCheckRemoteModel implements OrderCheckContract.OrderCheckModel {
    @Override
    public void checkOrder(long oid, final Callback<OrderCreateData> callback) {
        // secKillCheck is the same template that SecKillRemoteModel.orderUrl fills with an
        // order-number string.
        new GenericBeanRequest<>(String.format(ApiUrls.secKillCheck, oid), OrderCreateData.class)
                .setTag(this)
                .request(new LoginCheckCallback() {
                    @Override
                    public void onFailure(Object resp) {
                        // A null response passes the cast and reaches onReject as null; a response
                        // of another type would throw ClassCastException.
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
}
