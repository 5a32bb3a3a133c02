/*
 * Declares the roles for the payment screen. The presenter checks a product, submits a payment
 * with a pay type, loads the address and an order with its validity time, and fetches an order.
 * The model loads the address, product and order, performs the payment and fetches a balance
 * token, each through a Callback. The view can also show a countdown, hide the address views and
 * show pay data with an isGoback flag.
 */
package com.lorrorex.courser.pay.api;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.UserAddressDetail;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;
import com.lorrorex.courser.bean.pay.order.ProductData;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.bean.pay.order.pay.PayData;

public interface PayContract {

    public interface PayPresenter extends Loadable {
        void checkProduct(String courseId, long goodId, String partnerId);

        /**
         * In submitPay advPeriodId comes before ywUid and ywUname, while PayModel.pay takes it
         * after them, so arguments passed along by position have to be reordered.
         */
        void submitPay(String uTrackerId, String courseId, int phaseId, long subjectId, long goodId, ProductData product,
                       UserAddressInfo addressInfo, String partnerId, long presaleId, String payType,
                       String advPeriodId, String ywUid, String ywUname);

        void loadAddressInfo();

        void loadOrder(String orderId, long orderValidTime, String partnerId);

        void fetchOrder(String orderId);
    }

    public interface PayModel extends BaseMarker {
        void loadAddress(Callback<UserAddressDetail> callback);

        void loadProduct(String subjectId, long goodId, String partnerId, Callback<ProductData> callback);

        /**
         * Takes only an order id, unlike OrderModel.createOrder, which takes the full order
         * fields.
         */
        void createOrder(String orderId, Callback<OrderCreateData> callback);

        void pay(String uTrackerId, String courseId, int phaseId, long subjectId, long goodId,
                 ProductData product,
                 UserAddressInfo addressInfo, String partnerId, long presaleId, String payType,
                 String ywUid, String ywUname, String advPeriodId, Callback<PayData> callback);

        void loadBalanceToken(String tokenLid, Callback<BalanceTokenData> callback);
    }

    public interface PayView extends Tagged<PayPresenter> {
        void showLoading();

        void showCountdown(long countdown);

        void showError(BaseErrorView.ErrorType errorType, String errorMessage);

        void showAddress(UserAddressInfo addressInfo);

        void hideAddressViews();

        void showProduct(ProductData product);

        void showPay(PayData pay, boolean isGoback);

        void showOrder(String orderId);

        void showPayUrl(String url);
    }
}
