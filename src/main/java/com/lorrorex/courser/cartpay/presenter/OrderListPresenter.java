/*
 * Loads pages of orders for the order list screen through the repository and hands them to the
 * view. Both public methods make the same request and prepare each order the same way before
 * showing it. They differ only in the view methods used: loadOrderList reports to showOrderList or
 * showMoreError, and refreshOrderList reports to showMoreOrders or showLoadError.
 */
package com.lorrorex.courser.cartpay.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.OrderListData;
import com.lorrorex.courser.cartpay.contract.OrderListContract;
import com.lorrorex.courser.cartpay.repository.OrderListRepository;

/**
 * 订单列表数据呈现层
 */
public class OrderListPresenter implements OrderListContract.OrderListPresenter {

    OrderListContract.OrderListView view;
    OrderListContract.OrderListModel repository;

    public OrderListPresenter(OrderListContract.OrderListView view) {
        this.view = view;
        this.repository = new OrderListRepository();
    }

    @Override
    public void load() {

    }

    @Override
    public void loadOrderList(String orderStatus, int pageIndex,int pageSize) {
        repository.getOrderList(orderStatus, pageIndex, pageSize, "v1", new Callback<OrderListData>() {
            @Override
            public void onAccept(OrderListData orderList) {
                if (orderList != null && orderList.rpco == 200) {
                    // Before showing, each order whose ors is 1 gets extTime set to pet minus cti,
                    // divided by 1000; for example, pet 900000 and cti 300000 give 600. Orders
                    // with other ors values keep their extTime.
                    for (int i = 0; i < orderList.rpbd.cot.size(); i++) {
                        if (orderList.rpbd.cot.get(i).ors == 1) {
                            orderList.rpbd.cot.get(i).extTime = (orderList.rpbd.cot.get(i).pet - orderList.rpbd.cot.get(i).cti) / 1000;
                        }
                    }
                    view.showOrderList(orderList);
                } else {
                    // A null reply or a code other than 200 calls showMoreError with null, the
                    // same as a rejected request.
                    view.showMoreError(null);
                }
            }

            @Override
            public void onReject(OrderListData orderList) {
                view.showMoreError(null);
            }
        });
    }

    @Override
    public void refreshOrderList(String orderStatus, int pageIndex, int pageSize) {
        repository.getOrderList(orderStatus, pageIndex, pageSize, "v1", new Callback<OrderListData>() {
            @Override
            public void onAccept(OrderListData orderList) {
                if (orderList != null && orderList.rpco == 200) {
                    for (int i = 0; i < orderList.rpbd.cot.size(); i++) {
                        if (orderList.rpbd.cot.get(i).ors == 1) {
                            orderList.rpbd.cot.get(i).extTime = (orderList.rpbd.cot.get(i).pet - orderList.rpbd.cot.get(i).cti) / 1000;
                        }
                    }
                    view.showMoreOrders(orderList);
                } else {
                    view.showLoadError(null);
                }
            }

            @Override
            public void onReject(OrderListData orderList) {
                view.showLoadError(null);
            }
        });
    }
}
