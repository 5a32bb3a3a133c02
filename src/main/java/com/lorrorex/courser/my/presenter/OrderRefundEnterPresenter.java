/*
 * Asks a RefundEnterRequest model whether refund entry is enabled and reports the answer to a view
 * held only through a WeakReference. Because of the WeakReference, the presenter does not keep the
 * view alive. release() starts the request and load() cancels it through the model.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.OrderRefundEnterData;
import com.lorrorex.courser.my.contract.OrderContract.OrderRefundModel;
import com.lorrorex.courser.my.contract.OrderContract.OrderRefundPresenter;
import com.lorrorex.courser.my.contract.OrderContract.OrderRefundView;
import com.lorrorex.courser.my.remote.RefundEnterRequest;

import java.lang.ref.WeakReference;

public class OrderRefundEnterPresenter implements OrderRefundPresenter{

    private WeakReference<OrderRefundView> viewRef;
    private OrderRefundModel model;

    public OrderRefundEnterPresenter(OrderRefundView orderRefundView) {
        viewRef = new WeakReference<>(orderRefundView);
        model = new RefundEnterRequest();
    }

    @Override
    public void release() {
        if (model != null) {
            model.requestRefundEnter(new Callback<OrderRefundEnterData>() {
                @Override
                public void onAccept(OrderRefundEnterData orderRefundEnterData) {

                    // Success needs a live view, a non-null body and isSuccess(). In every other
                    // accepted case the view is told nothing.
                    if (viewRef.get() != null && orderRefundEnterData != null) {
                        if (orderRefundEnterData.isSuccess()) {
                            viewRef.get().showRefundEnabled(orderRefundEnterData.getRpbd());
                        }
                    }
                }

                @Override
                public void onReject(OrderRefundEnterData orderRefundEnterData) {
                    if (viewRef.get() != null) {
                        // A rejected request is reported to the view as refund disabled.
                        viewRef.get().showRefundEnabled(false);
                    }

                }
            });
        }
    }

    @Override
    public void load() {
        if (model != null) {
            // Cancellation is left to the model. The guard only covers a null model field, and
            // this class never sets it to null.
            model.cancel();
        }
    }

}
