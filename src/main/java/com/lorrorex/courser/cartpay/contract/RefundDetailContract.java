/*
 * Declares the refund detail contract: the presenter loads one refund by its id, the model fetches
 * RefundDetailData for that id through a Callback, and the view shows either the data or an error
 * object.
 */
package com.lorrorex.courser.cartpay.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.refund.RefundDetailData;

public interface RefundDetailContract {
    public interface RefundDetailModel extends BaseMarker {
        void getRefundDetail(long refundId, Callback<RefundDetailData> callback);
    }

    public interface RefundDetailView extends Tagged<RefundDetailPresenter> {
        void showRefundDetail(RefundDetailData data);
        /**
         * The error arrives as an untyped Object.
         */
        void showError(Object o);
    }

    public interface RefundDetailPresenter extends Loadable {
        void loadRefundDetail(long refundId);
    }
}
