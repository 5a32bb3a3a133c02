/*
 * Sends the order detail, cancel and confirm-receipt requests for one order id. Each URL is an
 * ApiUrls template with the id inserted by String.format. Each request is a GenericBeanRequest
 * whose success and failure results go straight to the caller's Callback as onAccept and onReject.
 */
package com.lorrorex.courser.cartpay.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.cartpay.CartPayOrderDetailBean;
import com.lorrorex.courser.cartpay.contract.OrderDetailContract;

/**
 * 订单详情接口
 */
public class OrderDetailRepository implements OrderDetailContract.OrderDetailModel {

    public String getOrderDetailUrl(long oid) {
        // The id fills the template's placeholder; for example, with a %d placeholder, id 42 is
        // written as 42.
        return String.format(ApiUrls.cartOrderFind, oid);
    }

    public String getCancelOrderUrl(long oid) {
        return String.format(ApiUrls.cartOrderCancel, oid);
    }

    public String getConfirmReceiptUrl(long oid) {
        return String.format(ApiUrls.orderExpress, oid);
    }

    @Override
    public void getOrderDetail(long orderId, final Callback<CartPayOrderDetailBean> callback) {
        new GenericBeanRequest<>(getOrderDetailUrl(orderId), CartPayOrderDetailBean.class)
                .setTag(this).execute(new LoginCheckCallback<CartPayOrderDetailBean>() {
            @Override
            public void onSuccess(CartPayOrderDetailBean data) {
                callback.onAccept(data);
            }

            @Override
            public void onFailure(CartPayOrderDetailBean data) {
                callback.onReject(data);
            }
        });
    }

    @Override
    public void cancelOrder(long orderId, final Callback<CommonBean> callback) {
        // Cancel replies are parsed as CommonBean, which carries the rpco and msg that the
        // presenter checks.
        new GenericBeanRequest<>(getCancelOrderUrl(orderId), CommonBean.class)
                .setTag(this).execute(new LoginCheckCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onAccept(data);
            }

            @Override
            public void onFailure(CommonBean data) {
                callback.onReject(data);
            }
        });
    }

    @Override
    public void deleteOrder(long orderId, final Callback<CommonBean> callback) {
        // deleteOrder requests the URL from getConfirmReceiptUrl, so its callback receives that
        // call's CommonBean reply.
        new GenericBeanRequest<>(getConfirmReceiptUrl(orderId), CommonBean.class)
                .setTag(this).execute(new LoginCheckCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onAccept(data);
            }

            @Override
            public void onFailure(CommonBean data) {
                callback.onReject(data);
            }
        });
    }
}
