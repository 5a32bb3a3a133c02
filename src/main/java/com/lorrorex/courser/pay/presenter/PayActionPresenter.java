/*
 * Sends a request to a given URL through CommonRemote and switches the view's loading state by the
 * result. A reply with rpco 200 shows the loading view. A null or other reply, or a rejection,
 * hides it.
 */
package com.lorrorex.courser.pay.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.pay.api.CommonContract;
import com.lorrorex.courser.pay.network.CommonRemote;

public class PayActionPresenter implements CommonContract.CommonPresenter {
    CommonContract.CommonView view;
    CommonContract.CommonModel model;

    public PayActionPresenter(CommonContract.CommonView view) {
        this.view = view;
        model = new CommonRemote();
    }

    @Override
    public void handleResult(String url) {
        // The url goes to the model as given; this presenter adds no parameters.
        model.requestCommon(url, new Callback<CommonBean>() {
            @Override
            public void onAccept(CommonBean msg) {
                if (msg != null && msg.rpco == 200) { //结果成功，展示loading体
                    view.showLoading();
                } else {
                    view.hideLoading();
                }
            }

            @Override
            public void onReject(CommonBean data) {
                view.hideLoading();
            }
        });
    }

    /**
     * Nothing happens on load; work starts only from handleResult.
     */
    @Override
    public void load() {

    }
}
