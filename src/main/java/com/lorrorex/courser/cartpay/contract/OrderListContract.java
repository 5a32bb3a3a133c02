/*
 * Declares the paged order list contract. The presenter takes a list type, page and pageSize. The
 * model additionally takes a lastContent string and returns OrderListData through a Callback. The
 * view has separate success and error hooks for the first page and for further pages.
 */
package com.lorrorex.courser.cartpay.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.OrderListData;

public interface OrderListContract {

    public interface OrderListModel extends BaseMarker {
        /**
         * lastContent is not a presenter parameter, so whatever implements the presenter has to
         * supply it itself.
         */
        void getOrderList(String type, int page, int pageSize, String lastContent, Callback<OrderListData> callback);
    }

    public interface OrderListView extends Tagged {

        void showLoadError(Object o);

        void showOrderList(OrderListData data);

        void showMoreError(Object o);

        void showMoreOrders(OrderListData data);

    }

    public interface OrderListPresenter extends Loadable {
        void loadOrderList(String type, int page, int pageSize);

        void refreshOrderList(String type, int page, int pageSize);
    }

}
