/*
 * Declares the buy flow contracts: a submitter that places, checks and cancels orders, a view that
 * shows loading, a CommonBean, created order data and buy status, and a requester with matching
 * network calls and a cancel.
 */
package com.lorrorex.courser.product.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.bean.product.ProductBuyStatusBean;

import java.util.List;

public interface ProductBuyContract {

    interface ProductBuySubmitter extends Loadable {
        /**
         * These parameters match createOrder in the requester one for one, so a submitter can
         * forward them in the same order.
         */
        void submitOrder(long productId, long skillId, String versionId, String isBairong, String memberAmount, String isGift, List<String> couponList);

        void checkStatus(long productId);

        /**
         * Cancelling takes the order id, unlike the other calls, which take a product id.
         */
        void cancelOrder(long orderId);
    }

    interface ProductBuyView extends Tagged {
        void showLoading();

        void showCommon(CommonBean commonBean);

        void showOrder(OrderCreateData orderCreateData);

        void showBuyStatus(ProductBuyStatusBean.DataBean data);
    }

    interface ProductBuyRequester extends BaseMarker {
        /**
         * The raw Callback leaves result types unchecked when compiling, so implementations must
         * cast the beans they receive.
         */
        void loadBuyStatus(long productId, Callback callback);

        void createOrder(long productId, long skillId, String versionId, String isBairong, String memberAmount, String isGift, List<String> couponList, Callback callback);

        void loadPayStatus(long productId, Callback callback);

        void cancelRequests();
    }
}
