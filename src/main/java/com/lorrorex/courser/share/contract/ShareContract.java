/*
 * Declares the share reporting contract, in which the presenter and model both take the same four
 * values, bt, bi, pf and url. Only the model returns a CommonBean through a Callback; the view
 * declares no methods.
 */
package com.lorrorex.courser.share.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.CommonBean;

public interface ShareContract {

    public interface ReportModel extends BaseMarker {

        void report(int bt, String bi, String pf,String url, Callback<CommonBean> callback);

    }

    public interface ReportView extends Tagged {
    }

    public interface ReportPresenter extends Loadable {

        void report(int bt, String bi, String pf,String url);
    }
}
