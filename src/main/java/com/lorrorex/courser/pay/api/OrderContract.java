/*
 * Declares the roles for confirming an order. The presenter submits an order and loads the
 * product, the address, a balance and an existing order. The model performs each of these as a
 * request that answers through a Callback. The view shows loading, errors, the address, the
 * product, the created order id, a check result and a pay URL.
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

import java.util.List;

public interface OrderContract {

    public interface OrderPresenter extends Loadable {
        /**
         * Takes the same order fields as OrderModel.createOrder minus the callback; couponNumber
         * is a list, so several coupon numbers can go with one order.
         */
        void submitOrder(String courseId, int phaseId, long subjectId, long goodId, long presaleId, ProductData product,
                         UserAddressInfo addressInfo, String partnerId, String advPeriodId,
                         List<String> couponNumber);

        void loadProductById(String subjectId, long goodId);

        void loadAddress();

        /**
         * Takes a tokenLid and a userId, while OrderModel.loadBalanceToken receives a single uid
         * string.
         */
        void loadBalance(String tokenLid, long userId);

        void fetchOrder(String orderId);
    }

    public interface OrderModel extends BaseMarker {
        void loadAddressDetail(Callback<UserAddressDetail> callback);

        void createOrder(String courseId,
                         int phaseId,
                         long subjectId,
                         long goodId,
                         long presaleId,
                         ProductData product,
                         UserAddressInfo addressInfo, String partnerId, String advPeriodId,
                         List<String> couponNumber,
                         Callback<OrderCreateData> callback);

        void loadProduct(String subjectId, long goodId, Callback<ProductData> callback);

        /**
         * Answers with the same OrderCreateData type as createOrder.
         */
        void loadOrder(String orderId, Callback<OrderCreateData> callback);

        void loadBalanceToken(String uid, Callback<BalanceTokenData> callback);
    }

    public interface OrderView extends Tagged<OrderPresenter> {

        void showLoading();

        void showError(BaseErrorView.ErrorType errorType, String errorMessage);

        void showAddress(UserAddressInfo addressInfo);

        void showProduct(ProductData product);

        void showOrder(String orderId);

        void showCheckResult(String result, boolean isAgreeDialog);

        void showPayUrl(String url);
    }
}
