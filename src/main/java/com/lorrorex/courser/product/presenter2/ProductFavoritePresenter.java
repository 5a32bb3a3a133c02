/*
 * Queries a product's status through ProductStatusPresenter and sends the CommonBooleanIntegerBean
 * to showStatus whatever the result. load() cancels requests and drops both model and view. After
 * that, updateStatus would fail on the null model.
 */
package com.lorrorex.courser.product.presenter2;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.CommonBooleanIntegerBean;
import com.lorrorex.courser.product.contract.ProductStatusContract.ProductStatusRequester;
import com.lorrorex.courser.product.contract.ProductStatusContract.ProductStatusUpdater;
import com.lorrorex.courser.product.contract.ProductStatusContract.ProductStatusView;
import com.lorrorex.courser.product.presenter.ProductStatusPresenter;

/**
 * 商品状态
 */

public class ProductFavoritePresenter implements ProductStatusUpdater {
    private ProductStatusView view;
    private ProductStatusRequester model;

    public ProductFavoritePresenter(ProductStatusView view) {
        this.view = view;
        this.model = new ProductStatusPresenter();
    }

    @Override
    public void updateStatus(long id) {
        model.loadStatus(id, new Callback<CommonBooleanIntegerBean>() {
            @Override
            public void onAccept(CommonBooleanIntegerBean bean) {
                // Only rpco 200 counts as accepted; any other code, or a null view, falls through
                // to onReject, which shows the same bean when a view exists. A null bean would
                // fail on reading rpco here.
                if (view != null && bean.rpco == 200) {
                    view.showStatus(bean);
                } else {
                    onReject(bean);
                }
            }

            @Override
            public void onReject(CommonBooleanIntegerBean bean) {
                if (view != null) {
                    view.showStatus(bean);
                }
            }
        });
    }

    @Override
    public void load() {
        // model is dereferenced without a null check, so load() can run only once.
        model.cancelRequests();
        model = null;
        if (view != null) {
            view = null;
        }
    }
}
