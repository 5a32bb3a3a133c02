/*
 * Connects the third-party payment view to ThirdPaySubmitRequest. handleOrder passes an order
 * straight to the view, while startThirdPay sends three values to the model and sorts the reply by
 * rpco. A 200 reply with a body goes to showThirdPaySubmit. The listed codes 201, 401, 403, 404
 * and 700 to 706 show the server message as an error. A null reply shows an error with no message,
 * and a rejection is reported as NetworkNotAvailable.
 */
package com.lorrorex.courser.pay.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.pay.order.ThirdPaySubmitData;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.pay.api.ThirdPayContract;
import com.lorrorex.courser.pay.network.ThirdPaySubmitRequest;

public class ThirdPayPresenter  implements ThirdPayContract.ThirdPayPresenter {
    ThirdPayContract.ThirdPayView view;
    ThirdPayContract.ThirdPayModel model;

    public ThirdPayPresenter(ThirdPayContract.ThirdPayView view) {
        this.view = view;
        model = new ThirdPaySubmitRequest();
    }


    @Override
    public void handleOrder(OrderCreateData orderCreateData) {
        // No request is made; the order data reaches the view exactly as received.
        view.showOrder(orderCreateData);
    }


    @Override
    public void startThirdPay(long crx, long clt, String klk) {
        // The model calls onReject with null on every request failure, so the rejection path below
        // has no data to use.
        model.submitThirdPay(crx, clt, klk, new Callback<ThirdPaySubmitData>() {
            @Override
            public void onAccept(ThirdPaySubmitData msg) {
                if (msg != null){
                    // A 200 code without a body matches none of the branches below and shows
                    // nothing.
                    if (msg.rpco == 200 && msg.rpbd != null){ //第三方支付提交成功
                        view.showThirdPaySubmit(msg);
                    }else if (msg.rpco == 201){
                        // Each listed code calls the same showError with the server message. A
                        // code outside the list, such as 500 or 707, leaves the view unchanged.
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    }else if (msg.rpco == 401){
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    }else if (msg.rpco == 403){
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    }else if (msg.rpco == 404){
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    }else if (msg.rpco == 700){
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    }else if (msg.rpco == 701){
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    }else if (msg.rpco == 702){
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    }else if (msg.rpco == 703){
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    }else if (msg.rpco == 704){
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    }else if (msg.rpco == 705){
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    }else if (msg.rpco == 706){
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    }

                }else {
                    view.showError(BaseErrorView.ErrorType.Error, null);
                }
            }

            @Override
            public void onReject(ThirdPaySubmitData data) {
                // An empty string is passed as the error instead of the data argument.
                view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, "");
            }

        });
    }


    /**
     * Nothing happens on load; work starts only from startThirdPay or handleOrder.
     */
    @Override
    public void load() {

    }
}
