/*
 * Loads coupons for a type id and a list of coupon ids through CouponPresenter and passes the
 * reply to the CouponView. load() tears the presenter down by cancelling requests and dropping
 * both model and view. After that, receiveCoupon must not run, since model is then null.
 */
package com.lorrorex.courser.product.presenter2;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.product.ProductCouponData;
import com.lorrorex.courser.product.contract.CouponContract.CouponReceiver;
import com.lorrorex.courser.product.contract.CouponContract.CouponRequester;
import com.lorrorex.courser.product.contract.CouponContract.CouponView;
import com.lorrorex.courser.product.presenter.CouponPresenter;

import java.util.List;

/**
 * 优惠券
 */

public class ProductCouponPresenter implements CouponReceiver {
    private CouponView view;
    private CouponRequester model;

    public ProductCouponPresenter(
            CouponView view) {
        this.view = view;
        this.model = new CouponPresenter();
    }

    @Override
    public void receiveCoupon(String typesId, List<Integer> ids) {
        // Both outcomes call showCoupons with the same data, so the view has to tell success from
        // failure itself.
        model.loadCouponsByIds(typesId, ids, new Callback<ProductCouponData>() {
            @Override
            public void onAccept(ProductCouponData data) {
                if (view != null) {
                    view.showCoupons(data);
                }
            }

            @Override
            public void onReject(ProductCouponData data) {
                if (view != null) {
                    view.showCoupons(data);
                }
            }
        });
    }

    @Override
    public void load() {
        // Requests are cancelled before the reference is dropped so in-flight work stops; the null
        // view also mutes any callback that still arrives.
        if (model != null) {
            model.cancelRequests();
            model = null;
        }
        if (view != null) {
            view = null;
        }
    }
}
