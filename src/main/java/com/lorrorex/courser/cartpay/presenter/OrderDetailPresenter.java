/*
 * Turns the results of three order calls (detail, cancel and the call named deleteOrder) into view
 * updates. Each call goes through the repository built in the constructor and is judged by its
 * response code rpco. Code 200 is success; any other code, or a rejected request, goes to that
 * call's failure view method.
 */
package com.lorrorex.courser.cartpay.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.cartpay.CartPayOrderDetailBean;
import com.lorrorex.courser.cartpay.contract.OrderDetailContract;
import com.lorrorex.courser.cartpay.repository.OrderDetailRepository;

/**
 * 订单详情
 */
public class OrderDetailPresenter implements OrderDetailContract.OrderDetailPresenter {

    /**
     * Both fields are set once in the constructor, and the repository is always an
     * OrderDetailRepository.
     */
    OrderDetailContract.OrderDetailView view;
    OrderDetailContract.OrderDetailModel repository;

    public OrderDetailPresenter(OrderDetailContract.OrderDetailView view) {
        this.view = view;
        this.repository = new OrderDetailRepository();
    }

    @Override
    public void load() {

    }

    @Override
    public void loadOrderDetail(long orderId) {
        repository.getOrderDetail(orderId, new Callback<CartPayOrderDetailBean>() {
            @Override
            public void onAccept(CartPayOrderDetailBean orderDetailData) {
                // Only a non-null reply with code 200 reaches showOrderDetail; other replies take
                // the else branch as received.
                if (orderDetailData != null && orderDetailData.rpco == 200) {
                    view.showOrderDetail(orderDetailData);
                } else {
                    view.showDeleteSuccess(orderDetailData);
                }
            }

            @Override
            public void onReject(CartPayOrderDetailBean orderDetailData) {
                view.showDeleteSuccess(null);
            }
        });
    }

    @Override
    public void cancelOrder(long orderId) {
        repository.cancelOrder(orderId, new Callback<CommonBean>() {
            @Override
            public void onAccept(CommonBean orderDetailData) {
                // A reply with a code other than 200 shows the server's msg. A null reply or a
                // rejected request shows a fixed cancel-failed message instead.
                if (orderDetailData != null) {
                    if (orderDetailData.rpco == 200) {
                        view.showCancelSuccess(orderDetailData);
                    } else {
                        view.showOrderError(orderDetailData.msg, BaseErrorView.ErrorType.Error);
                    }
                } else {
                    view.showOrderError("取消订单失败", BaseErrorView.ErrorType.Error);
                }
            }

            @Override
            public void onReject(CommonBean orderDetailData) {
                view.showOrderError("取消订单失败", BaseErrorView.ErrorType.Error);
            }
        });
    }

    @Override
    public void deleteOrder(long orderId) {
        // Uses the repository's deleteOrder request and reports through the confirm methods. Code
        // 200 calls showConfirmSuccess and other codes show the server's msg. A null reply or a
        // rejected request shows a fixed confirm-receipt-failed message.
        repository.deleteOrder(orderId, new Callback<CommonBean>() {
            @Override
            public void onAccept(CommonBean orderDetailData) {
                if (orderDetailData != null) {
                    if (orderDetailData.rpco == 200) {
                        view.showConfirmSuccess(orderDetailData);
                    } else {
                        view.showConfirmError(orderDetailData.msg, BaseErrorView.ErrorType.Error);
                    }
                } else {
                    view.showConfirmError("确认收货失败", BaseErrorView.ErrorType.Error);
                }
            }

            @Override
            public void onReject(CommonBean orderDetailData) {
                view.showConfirmError("确认收货失败", BaseErrorView.ErrorType.Error);
            }
        });
    }
}
