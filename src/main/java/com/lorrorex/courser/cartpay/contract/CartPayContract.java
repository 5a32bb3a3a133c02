/*
 * Declares the cart checkout screen's three roles. The model fetches cart products, the user's
 * address and a balance token, and creates and pays orders, with each result handed to a Callback.
 * The view shows those results along with loading, error and message states. The presenter is what
 * the view drives to load products and the address, create an order and submit a payment.
 */
package com.lorrorex.courser.cartpay.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.cartpay.CartPayRequest;
import com.lorrorex.courser.bean.cartpay.CartProductData;
import com.lorrorex.courser.bean.my.UserAddressDetail;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.bean.pay.order.pay.PayData;

public interface CartPayContract {

    /**
     * Every model call is asynchronous, returning nothing and delivering its data only through the
     * supplied Callback.
     */
    interface CartPayModel extends BaseMarker {

        void getCartProducts(Callback<CartProductData> callback);

        void createOrder(Callback<OrderCreateData> callback);

        void pay(CartPayRequest request, Callback<PayData> callback);

        void getUserAddress(Callback<UserAddressDetail> callback);

        /**
         * 获取余额会话
         */
        void getBalanceToken(String orderItemIds, Callback<BalanceTokenData> callback);

    }


    /**
     * The view is typed with its presenter through Tagged, tying each checkout screen to a
     * CartPayPresenter.
     */
    interface CartPayView extends Tagged<CartPayPresenter> {

        void showCartProducts(CartProductData detail);

        /**
         * Receives the numeric id of the order produced by createOrder.
         */
        void showOrderId(long orderId);

        /**
         * The success flag is passed apart from the data, so the view learns the outcome even when
         * detail alone does not show it.
         */
        void showPayResult(PayData detail, boolean isPaySuccess);

        /**
         * 展示余额会话信息
         */
        void showBalanceToken(String token);

        void showUserAddress(UserAddressInfo info);

        void showLoading();

        void hideLoading();

        void showError(BaseErrorView.ErrorType errorType, String errorMsg);

        void showMessage(String message);
    }

    interface CartPayPresenter extends Loadable {

        void loadCartProducts();

        void createOrder();

        void submitPayment(CartPayRequest payRequest);

        void loadUserAddress();

    }

}
