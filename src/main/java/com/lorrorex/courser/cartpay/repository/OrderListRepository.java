/*
 * Fetches one page of the order list with a GenericBeanRequest and passes the parsed OrderListData
 * to the caller's Callback.
 */
package com.lorrorex.courser.cartpay.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.OrderListData;
import com.lorrorex.courser.cartpay.contract.OrderListContract;

/**
 * 订单列表数据仓库
 */
public class OrderListRepository implements OrderListContract.OrderListModel {

    public String getOrderListUrl(String version, int orderState) {
        // The template's placeholders get version first and orderState second.
        return String.format(ApiUrls.cartOrderList, version, orderState);
    }

    @Override
    public void getOrderList(String version, int oas, int pageIndex,
                             String apiVersion, final Callback<OrderListData> callback) {
        // Only version and oas go into the URL, and success and failure reach onAccept and
        // onReject unchanged.
        new GenericBeanRequest<>(getOrderListUrl(version, oas), OrderListData.class)
                .setTag(this).execute(new LoginCheckCallback<OrderListData>() {
            @Override
            public void onSuccess(OrderListData data) {
                callback.onAccept(data);
            }

            @Override
            public void onFailure(OrderListData data) {
                callback.onReject(data);
            }
        });
    }

}
