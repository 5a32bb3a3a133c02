/*
 * Declares a model that requests a CommonBean for a validation key through a Callback, a presenter
 * that handles a result string, and a view that only shows and hides a loading state.
 */
package com.lorrorex.courser.pay.api;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.CommonBean;

public interface CommonContract {

    public interface CommonPresenter extends Loadable {

        void handleResult(String result);

    }

    public interface CommonModel extends BaseMarker {
        void requestCommon(String validateKey, Callback<CommonBean> callback);
    }

    public interface CommonView extends Tagged<CommonPresenter> {

        void showLoading();
        void hideLoading();

    }
}
