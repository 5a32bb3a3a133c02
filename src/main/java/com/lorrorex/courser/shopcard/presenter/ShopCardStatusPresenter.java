/*
 * Fetches the cart's product count and passes the result to whichever receiver the presenter was
 * built with. One constructor serves a MineView listener and the other a DeleteContract view, so
 * only one of the two fields is set. getShopCartCount reports success and failure in the same way,
 * leaving the receiver to read the result.
 */
package com.lorrorex.courser.shopcard.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.CommonBooleanIntegerBean;
import com.lorrorex.courser.main.contract.MineContract;
import com.lorrorex.courser.shopcard.contract.DeleteContract;
import com.lorrorex.courser.shopcard.contract.ShopCardContract;
import com.lorrorex.courser.shopcard.impl.ShopCartRepositoryImpl;

public class ShopCardStatusPresenter implements DeleteContract.Presenter {

    private MineContract.MineView listener;
    private DeleteContract.View2 view;

    private ShopCardContract.Model model;

    public ShopCardStatusPresenter(MineContract.MineView listener) {
        this.listener = listener;

        model = new ShopCartRepositoryImpl();
    }

    public ShopCardStatusPresenter(DeleteContract.View2 view) {
        this.view = view;

        model = new ShopCartRepositoryImpl();
    }

    @Override
    public void getShopCartCount() {
        // Both branches forward the result unchanged, so receivers must tell a failed result apart
        // themselves.
        model.getProductCount(new Callback<CommonBooleanIntegerBean>() {
            @Override
            public void onAccept(CommonBooleanIntegerBean result) {
                // The null checks mean only the receiver set by the chosen constructor is
                // notified.
                if (listener != null) {
                    listener.showBooleanStatus(result);
                }
                if (view != null) {
                    view.showShopCartCount(result);
                }
            }

            @Override
            public void onReject(CommonBooleanIntegerBean result) {
                if (listener != null) {
                    listener.showBooleanStatus(result);
                }
                if (view != null) {
                    view.showShopCartCount(result);
                }
            }
        });
    }

    /**
     * This only drops the model and view references. Call getShopCartCount only before this, because
     * getShopCartCount uses model directly.
     */
    @Override
    public void load() {
        if (model != null) {
            model = null;
        }
        if (view != null) {
            view = null;
        }
    }
}
