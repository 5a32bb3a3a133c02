/*
 * Declares two feature sets: whether refunds can be entered for orders, and a paged order list
 * filtered by type. The refund model can cancel a pending request.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.OrderListData;
import com.lorrorex.courser.bean.my.OrderRefundEnterData;

public interface OrderContract {

    interface OrderRefundView extends Tagged {

        void showRefundEnabled(boolean enabled);
    }

    interface OrderRefundPresenter extends Loadable {

        void release();
    }

    interface OrderRefundModel extends BaseMarker {

        void requestRefundEnter(Callback<OrderRefundEnterData> callback);

        void cancel();

    }

    interface OrderListView extends Tagged {

        void showOrders(OrderListData result);

        /**
         * Errors for the first page and for later pages go to separate methods, so a failed
         * load-more need not replace the list already shown.
         */
        void showError(Object msg);

        void showMoreOrders(OrderListData result);

        void showMoreError(Object msg);

    }

    interface OrderListPresenter extends Loadable {

        void loadOrders(String type, int page, int size);

        void loadMoreOrders(String type, int page, int size);

    }

    interface OrderModel extends BaseMarker {

        /**
         * Takes an extra key string that the presenter's load methods do not receive, so the
         * presenter must supply it from elsewhere.
         */
        void requestOrders(String type, int page, int size, String key, Callback<OrderListData> callback);

    }


}
