/*
 * Fetches one page of refunds by page number and page size and hands the result to the caller's
 * Callback.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.refund.RefundListData;
import com.lorrorex.courser.my.contract.RefundListContract;

public class RefundListRequest implements RefundListContract.RefundListModel {

    public String buildRefundListUrl(int pageNumber, int pageSize) {
        // The page number fills the first template slot and the page size the second, so 2 and 20
        // ask for the second page of twenty.
        return String.format(ApiUrls.refundList, pageNumber, pageSize);
    }

    @Override
    public void requestRefunds(int pageNumber, int pageSize, final String tag, final Callback<RefundListData> callback) {
        new GenericBeanRequest<>(buildRefundListUrl(pageNumber, pageSize), RefundListData.class)
                .setTag(this)
                .execute(new LoginCheckCallback<RefundListData>() {
                    @Override
                    public void handleAccept(RefundListData orderListData) {
                        callback.onAccept(orderListData);
                    }

                    @Override
                    public void handleReject(RefundListData orderListData) {
                        // A rejection is reported as onReject(null), dropping whatever data the
                        // rejection carried.
                        callback.onReject(null);
                    }
                });
    }
}
