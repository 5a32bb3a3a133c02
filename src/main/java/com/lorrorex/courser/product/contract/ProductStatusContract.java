/*
 * Declares an updater, a view and a requester that together load and show a product's
 * CommonBooleanIntegerBean status.
 */
package com.lorrorex.courser.product.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.CommonBooleanIntegerBean;

public interface ProductStatusContract {

    interface ProductStatusUpdater extends Loadable {
        void updateStatus(long productId);
    }

    interface ProductStatusRequester extends BaseMarker {
        /**
         * ProductStatusPresenter implements this and invokes callback without a null check.
         */
        void loadStatus(long productId, Callback callback);

        void cancelRequests();
    }

    interface ProductStatusView extends Tagged {
        void showStatus(CommonBooleanIntegerBean resultBean);
    }
}
