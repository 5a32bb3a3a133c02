/*
 * Loads pages of transaction data from a TransRequest model and hands them to a TransView, passing
 * null on failure so the view handles missing data through one path. The first-page and load-more
 * paths make the same request. They differ in which view method receives the result and in how
 * they check it.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.trans.TransData;
import com.lorrorex.courser.my.contract.TransContract;
import com.lorrorex.courser.my.remote.TransRequest;

public class TransPresenterImpl implements TransContract.TransPresenter {

    TransContract.TransView view;
    TransContract.TransModel model;

    public TransPresenterImpl(TransContract.TransView view) {
        this.view = view;

        model = new TransRequest();

    }

    @Override
    public void load() {

    }

    @Override
    public void loadTrans(int pageNumber, int pageSize) {
        model.requestTrans(pageNumber, pageSize, new Callback<TransData>() {
            @Override
            public void onAccept(TransData data) {
                // Only rpco 200 counts as success. A null response or any other code is shown as
                // null.
                if (data != null && data.rpco == 200)
                    view.showTrans(data);
                else {
                    view.showTrans(null);
                }
            }

            @Override
            public void onReject(TransData data) {
                view.showTrans(null);
            }
        });
    }

    @Override
    public void loadMoreTrans(int pageNumber, int pageSize) {
        model.requestTrans(pageNumber, pageSize, new Callback<TransData>() {
            @Override
            public void onAccept(TransData data) {
                // Unlike loadTrans, this passes accepted data on without checking rpco, so a
                // non-200 response still reaches showMoreTrans.
                view.showMoreTrans(data);
            }

            @Override
            public void onReject(TransData data) {
                view.showMoreTrans(null);
            }
        });
    }
}
