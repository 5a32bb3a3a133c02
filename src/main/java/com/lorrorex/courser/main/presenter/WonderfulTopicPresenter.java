/*
 * Pages through wonderful topic data, acting as the page callback and the result callback for
 * WonderfulTopicDataSource. onPageSelected requests page 1 with the given item count, and
 * onSuccess keeps the reply's rpbd in pageInfo. onPageLoaded compares cur * siz with tot to
 * request page cur + 1 or to call hideLoading.
 */
package com.lorrorex.courser.main.presenter;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.main.WonderfulTopicData;
import com.lorrorex.courser.main.contract.WonderfulTopicContract;
import com.lorrorex.courser.main.repository.WonderfulTopicDataSource;

public class WonderfulTopicPresenter implements WonderfulTopicContract.PageCallback, WonderfulTopicContract.ResultCallback {
    private WonderfulTopicContract.WonderfulTopicView view;
    private WonderfulTopicContract.WonderfulTopicLoader model;
    private WonderfulTopicData.Rpbd pageInfo;

    public WonderfulTopicPresenter(WonderfulTopicContract.WonderfulTopicView view) {

        this.view = view;
        model = new WonderfulTopicDataSource();
    }

    @Override
    public void onPageSelected(int itemCount) {
        if (null != view) {
            view.setRefreshEnabled(true);
        }
        model.loadWonderfulTopic(1, itemCount, this);
    }

    @Override
    public void onPageLoaded(int itemCount) {
        // With cur 1, siz 20 and tot 30, 20 < 30 so page 2 is requested; at page 2, 40 is not
        // below 30, so loading is hidden.
        if (pageInfo.cur * pageInfo.siz < pageInfo.tot) {
            model.loadWonderfulTopic(pageInfo.cur + 1, itemCount, this);
        } else if (null != view) {

            view.hideLoading();
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (null != view) {

            view.finishRefresh();
        }
        if (null == data) {
            view.showError(BaseErrorView.ErrorType.NoData, "");
            return;
        }
        WonderfulTopicData wonderfulTopicData = (WonderfulTopicData) data;
        if (wonderfulTopicData.rpco == 200) {
            // pageInfo is replaced even when rpbd is null, and nothing is shown in that case.
            pageInfo = wonderfulTopicData.rpbd;
            if (null != pageInfo) {

                view.showWonderfulTopic(pageInfo);
                // A total of 0 calls showLoading after the topics are shown.
                if (0 == pageInfo.tot) {

                    view.showLoading();
                }
            }
        } else {
            view.showError(BaseErrorView.ErrorType.Error, wonderfulTopicData.msg);
        }
    }

    @Override
    public void onFailure(Object data) {
        if (null != view) {

            view.finishRefresh();
            // Failures always use NetworkNotAvailable, with the reply's toString as the text when
            // there is a reply.
            if (null != data) {

                view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, data.toString());
            } else {

                view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, "");
            }
        }

    }
}
