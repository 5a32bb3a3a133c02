/*
 * Declares loading one refund's detail by id: the model answers with RefundDetailData through a
 * Callback, and the view shows it or an error passed as any Object.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.refund.RefundDetailData;

public interface RefundDetailContract {

    interface RefundDetailView extends Tagged<RefundDetailPresenter> {

        void showError(Object msg);

        void showDetail(RefundDetailData result);

    }

    interface RefundDetailPresenter extends Loadable {

        void loadDetail(long refundId);
    }

    interface RefundDetailModel extends BaseMarker {

        void requestDetail(long refundId, Callback<RefundDetailData> callback);

    }


}
