/*
 * Declares the paged refund list by page and size. The model also takes a status string that the
 * presenter's calls lack. The view has separate methods for refunds and for refund statuses, each
 * for the first page and for appended pages.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.refund.RefundListData;

public interface RefundListContract {

    interface RefundListView extends Tagged<RefundListPresenter> {

        void showRefunds(RefundListData result);

        void showMoreRefunds(RefundListData result);

        void showRefundStatus(RefundListData result);

        void showMoreRefundStatus(RefundListData result);

    }

    interface RefundListPresenter extends Loadable {

        void loadRefunds(int page, int size);

        void loadMoreRefunds(int page, int size);
    }

    interface RefundListModel extends BaseMarker {

        void requestRefunds(int page, int size, String status, Callback<RefundListData> callback);

    }


}
