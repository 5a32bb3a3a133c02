/*
 * Implements the pay contract by handing off to an OrderEvaluateRepository model and routing its
 * login-checked callback to the view. A response cast to OrderEvaluatePublishData with rpco 200
 * triggers showLoading. A null or non-200 response, and a rejected request, pass the raw object to
 * showResult. Every view call checks first that the view is not null.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.OrderEvaluatePublishData;
import com.lorrorex.courser.my.contract.PayContract;
import com.lorrorex.courser.my.remote.OrderEvaluateRepository;

public class OrderEvaluatePresenter implements PayContract.PayPresenter {

    PayContract.PayView view;
    PayContract.PayModel model;

    public OrderEvaluatePresenter(PayContract.PayView view) {
        this.view = view;
        model = new OrderEvaluateRepository();
    }

    @Override
    public void load() {

    }

    @Override
    public void pay(String out_trade_no, int paymentChannel, long payAmount) {
        model.requestPay(out_trade_no, paymentChannel, payAmount, new LoginCheckCallback() {

            @Override
            public void onReject(Object orderDetailData) {
                if (view != null) {
                    view.showResult(orderDetailData);
                }
            }

            @Override
            public void onAccept(Object o) {
                // The cast assumes the model delivers an OrderEvaluatePublishData or null. Any
                // other type would throw ClassCastException here.
                OrderEvaluatePublishData orderDetailData = (OrderEvaluatePublishData) o;
                if (orderDetailData != null && orderDetailData.rpco == 200){
                    if (view != null){
                        view.showLoading();
                    }
                }else {
                    if (view != null) {
                        view.showResult(orderDetailData);
                    }
                }
            }
        });
    }

}
