/*
 * Sends a share report through ReportModelImpl, passing bt, bi, pf and url straight through.
 * Neither outcome of the request is handled, and the view receives no calls.
 */
package com.lorrorex.courser.share.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.share.contract.ShareContract;
import com.lorrorex.courser.share.model.ReportModelImpl;

public class ReportPresenterImpl implements ShareContract.ReportPresenter {

    ShareContract.ReportModel model;
    ShareContract.ReportView view;
    public ReportPresenterImpl(ShareContract.ReportView view) {
        this.view = view;
        model = new ReportModelImpl();
    }

    @Override
    public void report(int bt, String bi, String pf,String url) {
        // Both callbacks are empty, so the report's result, whether accepted or rejected, is
        // dropped.
        model.report(bt,bi,pf,url, new Callback<CommonBean>() {
            @Override
            public void onAccept(CommonBean bean) {

            }

            @Override
            public void onReject(CommonBean bean) {

            }
        });
    }

    /**
     * load does nothing in this presenter.
     */
    @Override
    public void load() {

    }
}
