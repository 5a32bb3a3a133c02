/*
 * Declares the three roles for checking an order by numeric id: a model that fetches
 * OrderCreateData through a Callback, a presenter started with the id, and a view that shows the
 * data or a text message.
 */
package com.lorrorex.courser.seckill.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;

public interface OrderCheckContract {
    interface OrderCheckModel extends BaseMarker {
        void checkOrder(long oid, Callback<OrderCreateData> callback);
    }

    interface OrderCheckPresenter extends Loadable {
        void checkOrder(long oid);
    }

    interface OrderCheckView extends Tagged {
        void showResult(OrderCreateData data);

        void showMessage(String str);
    }
}
