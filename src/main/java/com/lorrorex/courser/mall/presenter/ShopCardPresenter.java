/*
 * Forwards cart additions to ShopCardProductModel and relays its results to the shop card view,
 * acting as the model's ShopCardCallback. Loaded product lists reach the view together with their
 * shop id, and failures become an error text.
 */
package com.lorrorex.courser.mall.presenter;

import android.text.TextUtils;

import com.lorrorex.courser.bean.shopcard.ShopCardProductListResult;
import com.lorrorex.courser.mall.contract.MallContract;
import com.lorrorex.courser.mall.model.ShopCardProductModel;

public class ShopCardPresenter implements MallContract.ProductPresenter, ShopCardProductModel.ShopCardCallback {
    private MallContract.ShopCardView view;
    private MallContract.ShopCardPresenter model;

    public ShopCardPresenter(MallContract.ShopCardView view) {
        this.view = view;
        model = new ShopCardProductModel(this);
    }

    @Override
    public void addProductWithRemark(long shopId, long productId, String productText) {
        // Adding with a remark passes false plus the text to updateCart.
        model.updateCart(shopId, productId, false, productText);
    }

    @Override
    public void addProduct(long shopId, long productId) {
        // Plain adding passes true and no text.
        model.updateCart(shopId, productId, true, null);
    }

    @Override
    public void load() {
        model.load();
    }

    @Override
    public void onProductsLoaded(long shopId, ShopCardProductListResult result) {
        view.showProductList(shopId, result);
    }

    @Override
    public void onError(ShopCardProductListResult result) {
        // Empty text when the result or its msg is missing.
        String message = (result == null || TextUtils.isEmpty(result.msg)) ? "" : result.msg;
        view.showError(message);
    }
}
