/*
 * Declares the order detail screen's model, view and presenter. The presenter and model each act
 * on an order by its id to load, cancel or delete it, and the model reports through a Callback.
 * The view shows the detail, each success, or an error paired with a BaseErrorView.ErrorType. The
 * view also has confirm success and error hooks.
 */
package com.lorrorex.courser.cartpay.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.cartpay.CartPayOrderDetailBean;

public interface OrderDetailContract {

    public interface OrderDetailModel extends BaseMarker {

        void getOrderDetail(long orderId, Callback<CartPayOrderDetailBean> callback);

        /**
         * Cancel and delete both answer with a CommonBean rather than an order bean.
         */
        void cancelOrder(long orderId, Callback<CommonBean> callback);


        void deleteOrder(long orderId, Callback<CommonBean> callback);
    }

    public interface OrderDetailView extends Tagged<OrderDetailPresenter> {
        void showOrderDetail(CartPayOrderDetailBean detailBean);
        /**
         * Errors arrive as message text together with a BaseErrorView.ErrorType category.
         */
        void showOrderError(String errorMsg, BaseErrorView.ErrorType errorType);
        void showCancelSuccess(CommonBean commonBean);
        void showDeleteSuccess(Object object);
        void showConfirmSuccess(CommonBean commonBean);
        void showConfirmError(String errorMsg, BaseErrorView.ErrorType errorType);
    }

    public interface OrderDetailPresenter extends Loadable {
        void loadOrderDetail(long orderId);
        void cancelOrder(long orderId);
        void deleteOrder(long orderId);

    }
}
