/*
 * Fetches the shopping cart item count from ShopCartRepositoryImpl and hands the bean to the View2
 * through showShopCartCount.
 */
package com.lorrorex.courser.product.presenter2;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.CommonBooleanIntegerBean;
import com.lorrorex.courser.shopcard.contract.DeleteContract;
import com.lorrorex.courser.shopcard.contract.DeleteContract.View2;
import com.lorrorex.courser.shopcard.impl.ShopCartRepositoryImpl;

/**
 * 购物车
 */

public class ShopCartPresenter implements DeleteContract.Presenter {
    private View2 view;
    /**
     * Final and built in the constructor, so every call uses the same repository instance.
     */
    private final ShopCartRepositoryImpl repository;

    public ShopCartPresenter(View2 view) {
        this.view = view;
        this.repository = new ShopCartRepositoryImpl();
    }

    /**
     * Success and failure both pass the bean to showShopCartCount, so the view must read the outcome from
     * the CommonBooleanIntegerBean itself.
     */
    @Override
    public void getShopCartCount() {
        repository.getProductCount(new Callback<CommonBooleanIntegerBean>() {
            @Override
            public void onAccept(CommonBooleanIntegerBean bean) {
                // The null check drops a reply that arrives when view is null; nothing in this
                // class clears view.
                if (view != null) {
                    view.showShopCartCount(bean);
                }
            }

            @Override
            public void onReject(CommonBooleanIntegerBean bean) {
                if (view != null) {
                    view.showShopCartCount(bean);
                }
            }
        });
    }

    @Override
    public void load() {

    }
}
