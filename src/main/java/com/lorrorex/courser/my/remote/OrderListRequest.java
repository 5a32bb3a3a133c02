/*
 * Fetches one page of cart orders for a keyword and passes the parsed OrderListData to the
 * caller's Callback without checking it.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.OrderListData;
import com.lorrorex.courser.my.contract.OrderContract;

public class OrderListRequest implements OrderContract.OrderModel {

    public String buildOrderListUrl(String keyword, int pageNumber) {
        // Fills the cartOrderList template with the keyword, then the page number.
        return String.format(ApiUrls.cartOrderList, keyword, pageNumber);
    }

    @Override
    public void requestOrders(String keyword, int pageNumber, int pageSize, final String tag, final Callback<OrderListData> callback) {
        // Each call starts its own request tagged with this object; accepted and rejected results
        // go straight to onAccept and onReject.
        new GenericBeanRequest<>(buildOrderListUrl(keyword, pageNumber), OrderListData.class)
                .setTag(this)
                .execute(new LoginCheckCallback<OrderListData>() {
                    @Override
                    public void handleAccept(OrderListData orderListData) {
                        callback.onAccept(orderListData);
                    }

                    @Override
                    public void handleReject(OrderListData orderListData) {
                        callback.onReject(orderListData);
                    }
                });
    }
}
