/*
 * Pages through systematic explanation data, acting as both the page callback and the result
 * callback for SystematicExplanationDataSource. onPageSelected requests page 1, and each
 * successful reply is kept in pageInfo. onPageLoaded uses that page's cur, siz and tot to request
 * the next page or to stop. Replies are neither stored nor shown while view is null.
 */
package com.lorrorex.courser.main.presenter;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.main.SystematicExplanationData;
import com.lorrorex.courser.main.contract.SystematicExplanationContract;
import com.lorrorex.courser.main.repository.SystematicExplanationDataSource;

public class SystematicExplanationPresenter implements SystematicExplanationContract.PageCallback, SystematicExplanationContract.ResultCallback {
    private SystematicExplanationContract.SystematicExplanationView view;
    private SystematicExplanationContract.SystematicExplanationLoader model;
    /**
     * Counters of the last successful page; null until the first successful reply, so onPageLoaded
     * must only follow one.
     */
    private SystematicExplanationData.Rpbd pageInfo;

    public SystematicExplanationPresenter(SystematicExplanationContract.SystematicExplanationView view) {

        this.view = view;
        model = new SystematicExplanationDataSource();
    }

    @Override
    public void onPageSelected(int index) {
        if (null != view) {
            view.setRefreshEnabled(true);
        }
        model.loadExplanation(1, index, this);
    }

    @Override
    public void onPageLoaded(int index) {
        // More pages remain while cur * siz < tot. With cur 2, siz 10 and tot 25, 20 < 25 requests
        // page 3; at page 3, 30 is not below 25, so showLoading is called instead.
        if (pageInfo.cur * pageInfo.siz < pageInfo.tot) {
            model.loadExplanation(pageInfo.cur + 1, index, this);
        } else if (null != view) {

            view.showLoading();
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (null != view) {
            view.finishRefresh();
            // A null reply, like a 200 reply without rpbd, shows NoData and leaves pageInfo
            // unchanged.
            if (null == data) {
                view.showError(BaseErrorView.ErrorType.NoData, "");
                return;
            }
            SystematicExplanationData root = (SystematicExplanationData) data;
            if (200 == root.rpco) {
                if (null == root.rpbd) {
                    view.showError(BaseErrorView.ErrorType.NoData, "");
                    return;
                }
                this.pageInfo = root.rpbd;
                view.showExplanation(pageInfo);
                // An empty result (tot 0) calls hideLoading after the page is shown.
                if (0 == pageInfo.tot) {
                    view.hideLoading();
                }
            } else {
                view.showError(BaseErrorView.ErrorType.Error, root.msg);
            }
        }
    }

    @Override
    public void onFailure(Object data) {
        if (null != view) {
            view.finishRefresh();
            if (null != data){
                view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, data.toString());
            }else {

                view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, "");
            }
        }
    }
}
