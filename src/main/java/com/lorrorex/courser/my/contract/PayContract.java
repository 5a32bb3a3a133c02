/*
 * Declares payment of an order by id, pay type and total price, with the model answering through
 * LoginCheckCallback and the view receiving the result as a plain Object.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallback;

public interface PayContract {

    interface PayView extends Tagged<PayPresenter> {

        void showLoading();

        void showResult(Object result);

    }

    interface PayPresenter extends Loadable {

        void pay(String orderId, int payType, long totalPrice);
    }

    interface PayModel extends BaseMarker {

        void requestPay(String orderId, int payType, long totalPrice, LoginCheckCallback callback);
    }


}
