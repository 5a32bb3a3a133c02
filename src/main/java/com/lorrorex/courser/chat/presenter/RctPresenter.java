/*
 * Requests one RctData result from a data source built in the constructor and hands it to the
 * view's onRctLoaded. The same call happens on acceptance and on rejection.
 */
package com.lorrorex.courser.chat.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.RctData;
import com.lorrorex.courser.chat.api.RctDataSource;
import com.lorrorex.courser.chat.contract.RctContract;

/**
 * @ClassName RctPresenter
 */
public class RctPresenter implements RctContract.RctPresenter {
    private RctContract.RctListener repository;
    private RctContract.RctView view;

    public RctPresenter(RctContract.RctView view) {
        repository = new RctDataSource();
        this.view = view;
    }

    /**
     * Does nothing; a load starts only through loadRct.
     */
    @Override
    public void load() {

    }

    @Override
    public void loadRct() {
        repository.onResult(new Callback<RctData>() {
            @Override
            public void onAccept(RctData data) {
                view.onRctLoaded(data);
            }

            @Override
            public void onReject(RctData data) {
                view.onRctLoaded(data);
            }
        });
    }

}
