/*
 * Declares the roles for the exchange history and for making an exchange by city and grade id.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.myexchange.MyExchangeData;
import com.lorrorex.courser.bean.my.myexchange.MyExchangeHistoryData;

public interface ExchangeContract {

    interface ExchangeView extends Tagged {

        void showHistory(MyExchangeHistoryData data);

    }

    interface ExchangePresenter extends Loadable {

        void loadHistory();

        void exchange(String city, String gradeId);
    }

    interface ExchangeModel extends BaseMarker {

        void requestExchangeHistory(Callback<MyExchangeHistoryData> callback);

        /**
         * Both returns MyExchangeData and takes a Callback of the same type, so callers must know
         * which of the two paths an implementation uses to deliver the result.
         */
        MyExchangeData requestExchange(String city, String gradeId, Callback<MyExchangeData> callback);

    }


}
