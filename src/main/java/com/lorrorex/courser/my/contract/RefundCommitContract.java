/*
 * Declares committing a refund for an order identified by order id, goods id and order number
 * together; the model answers with RefundCommitData through a Callback.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.refund.RefundCommitData;

public interface RefundCommitContract {

    interface RefundCommitView extends Tagged<RefundCommitPresenter> {

        void showCommitResult(RefundCommitData result);

        /**
         * Errors also receive RefundCommitData, so the view reads failure details from the same
         * response type.
         */
        void showCommitError(RefundCommitData result);

    }

    interface RefundCommitPresenter extends Loadable {

        void commitRefund(long orderId, long goodId, String orderNo);
    }

    interface RefundCommitModel extends BaseMarker {

        void requestCommit(long orderId, long goodId, String orderNo, Callback<RefundCommitData> callback);

    }


}
