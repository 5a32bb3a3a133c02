/*
 * Forwards a product id to ProductInfoPresenter's loadCommonBean when submitCommon is called. The
 * presenter keeps the CommonBeanView it was given and a model it builds itself.
 */
package com.lorrorex.courser.product.presenter2;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.product.contract.CommonBeanContract.CommonBeanRequester;
import com.lorrorex.courser.product.contract.CommonBeanContract.CommonBeanSubmitter;
import com.lorrorex.courser.product.contract.CommonBeanContract.CommonBeanView;
import com.lorrorex.courser.product.presenter.ProductInfoPresenter;

/**
 * 通用
 */

public class ProductCommonPresenter implements CommonBeanSubmitter {
    /**
     * view and model are package-private, so other classes in this package can read or replace
     * them.
     */
    CommonBeanView view;
    CommonBeanRequester model;

    public ProductCommonPresenter(
            CommonBeanView view) {
        this.view = view;
        this.model = new ProductInfoPresenter();
    }


    @Override
    public void submitCommon(long productId) {
        model.loadCommonBean(productId, new Callback<CommonBean>() {
                    @Override
                    public void onAccept(CommonBean data) {

                    }

                    @Override
                    public void onReject(CommonBean data) {

                    }
                }

        );
    }

    @Override
    public void load() {

    }
}
