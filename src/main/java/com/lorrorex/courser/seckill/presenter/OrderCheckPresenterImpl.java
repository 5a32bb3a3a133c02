/*
 * Passes an order check from the view to a remote model that the constructor creates, then maps
 * the callback back to the view. A non-null OrderCreateData goes to showResult. A null result and
 * a rejection both show the same fixed failure message.
 */
package com.lorrorex.courser.seckill.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.seckill.contract.OrderCheckContract;
import com.lorrorex.courser.seckill.remote.OrderCheckRemoteModel;

public class OrderCheckPresenterImpl implements OrderCheckContract.OrderCheckPresenter {
    private OrderCheckContract.OrderCheckModel model;
    private OrderCheckContract.OrderCheckView view;

    public OrderCheckPresenterImpl(OrderCheckContract.OrderCheckView viewInterface) {
        this.view = viewInterface;
        model = new OrderCheckRemoteModel();
    }

    @Override
    public void load() {
        if (model != null) {
            model = null;
        }

    }

    @Override
    public void checkOrder(long oid) {
        // No rpco status is checked here, so any non-null body, even one with an error code,
        // reaches showResult.
        this.model.checkOrder(oid, new Callback<OrderCreateData>() {
            @Override
            public void onAccept(OrderCreateData orderCreateData) {
                if (orderCreateData != null) {
                    view.showResult(orderCreateData);
                } else {
                    view.showMessage("检查失败，请稍后再试");
                }
            }

            @Override
            public void onReject(OrderCreateData orderCreateData) {
                //处理异常错误
                view.showMessage("检查失败，请稍后再试");
            }
        });
    }
}
