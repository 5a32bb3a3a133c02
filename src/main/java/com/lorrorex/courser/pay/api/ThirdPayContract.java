/*
 * Declares the roles for third-party payment. The presenter starts a payment for an order, a user
 * and a thirdType, and handles an OrderCreateData. The model submits that payment into a
 * Callback<ThirdPaySubmitData>, and the view shows the submit result, an order or an error.
 */
package com.lorrorex.courser.pay.api;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.pay.order.ThirdPaySubmitData;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;

public interface ThirdPayContract {
    public interface ThirdPayPresenter extends Loadable {
        /**
         * The order id and user id are long here, while OrderContract and PayContract pass order
         * ids as String.
         */
        void startThirdPay(long orderId, long uid, String thirdType);

        void handleOrder(OrderCreateData orderDetail);

    }

    public interface ThirdPayModel extends BaseMarker {
        void submitThirdPay(long orderId, long uid, String thirdType, Callback<ThirdPaySubmitData> callback);

    }

    public interface ThirdPayView extends Tagged<ThirdPayPresenter> {

        void showError(BaseErrorView.ErrorType errorType, String errorMessage);

        void showThirdPaySubmit(ThirdPaySubmitData thirdPaySubmitData);

        void showOrder(OrderCreateData orderData);

    }
}
