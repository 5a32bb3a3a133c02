/*
 * Declares the refund submission contract. The presenter and model take the same five values:
 * refund type, order id, item id, reason id and reason text. The model returns RefundCommitData
 * through a Callback, and the view has one hook for success and one for failure.
 */
package com.lorrorex.courser.cartpay.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.refund.RefundCommitData;

public interface RefundCommitContract {
    public interface RefundCommitModel extends BaseMarker {
        void commitRefund(int refundType,long orderId,long itemId,
                          long refundReasonId,String refundReason,Callback<RefundCommitData> callback);
    }

    public interface RefundCommitView extends Tagged<RefundCommitPresenter> {
        void showCommitSuccess(RefundCommitData data);
        /**
         * Failure also receives RefundCommitData rather than a plain message.
         */
        void showCommitFailure(RefundCommitData data);
    }

    public interface RefundCommitPresenter extends Loadable {
        void commitRefund(int refundType, long orderId, long itemId,
                          long refundReasonId, String refundReason);
    }
}
