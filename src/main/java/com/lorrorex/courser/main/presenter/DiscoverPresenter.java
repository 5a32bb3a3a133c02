/*
 * Requests discover data with the fixed arguments 14 and an empty string, then either shows the
 * result or shows a network-unavailable error; load() does nothing.
 */
package com.lorrorex.courser.main.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.main.DiscoverData;
import com.lorrorex.courser.main.contract.DiscoverContract;
import com.lorrorex.courser.main.repository.DiscoverRepository;

public class DiscoverPresenter implements DiscoverContract.DiscoverPresenter {

    DiscoverContract.DiscoverView view;
    DiscoverContract.DiscoverModel repository;

    public DiscoverPresenter(DiscoverContract.DiscoverView view) {
        this.view = view;
        repository = new DiscoverRepository();
    }

    @Override
    public void load() {

    }

    @Override
    public void loadDiscover() {
        repository.requestDiscover(14, "", new Callback<DiscoverData>() {
            @Override
            public void onAccept(DiscoverData data) {
                // The response is shown only when it exists, has rpco 200, a body and non-null
                // frames. Any missing piece takes the same error path as a rejected request.
                if (data == null || data.rpbd == null || data.rpco != 200 || data.rpbd.frames == null) {
                    view.showError(BaseErrorView.ErrorType.NetworkNotAvailable);
                } else {
                    view.showDiscover(data);
                }
            }

            @Override
            public void onReject(DiscoverData data) {
                view.showError(BaseErrorView.ErrorType.NetworkNotAvailable);
            }
        });
    }
}
