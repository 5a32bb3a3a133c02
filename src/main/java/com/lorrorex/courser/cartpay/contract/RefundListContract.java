/*
 * Declares the paged refund list contract. The presenter loads a first page or more pages by page
 * and pageSize. The model also takes a lastContent string and returns RefundListData through a
 * Callback. The view has four display hooks covering first, more, refreshed and load-more lists.
 */
package com.lorrorex.courser.cartpay.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.refund.RefundListData;

public interface RefundListContract {
    public interface RefundListModel extends BaseMarker {
        /**
         * As in the order list, lastContent is a model-only parameter.
         */
        void getRefundList(int page, int pageSize, String lastContent, Callback<RefundListData> callback);
    }

    public interface RefundListView extends Tagged<RefundListPresenter> {
        void showRefundList(RefundListData data);
        void showMoreRefunds(RefundListData data);
        void showRefreshList(RefundListData data);
        void showLoadMoreList(RefundListData data);
    }

    public interface RefundListPresenter extends Loadable {
        void loadRefundList(int page, int pageSize);
        void loadMoreRefunds(int page, int pageSize);
    }
}
