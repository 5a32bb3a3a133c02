/*
 * Pages through coupons from CouponRemote, 20 at a time, and reports each result to the view. The
 * page field is shared by the two paging methods. loadNextPage resets it to 0 and asks for the
 * first page, while refreshCoupons increments it before asking, so refreshCoupons continues from
 * page 1 after loadNextPage. A reply counts as usable only if it succeeded and carries a non-null
 * data object with a non-null coupon list.
 */
package com.lorrorex.courser.pay.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.pay.Coupon;
import com.lorrorex.courser.pay.api.CouponContract;
import com.lorrorex.courser.pay.network.CouponRemote;

/**
 * Desc: 优惠券页面的Presenter
 */
public class CouponPagePresenter implements CouponContract.CouponPresenter {

    private CouponContract.CouponView view;
    private CouponRemote remote;

    /**
     * Current page index; it starts at 0 and only the two paging methods change it.
     */
    private int page;
    private static final int PAGE_SIZE = 20;

    public CouponPagePresenter(CouponContract.CouponView view) {
        this.view = view;
        remote = new CouponRemote();
    }

    @Override
    public void loadNextPage() {
        // Reset before the request, so each call restarts at page 0 whatever was loaded before.
        page = 0;
        remote.loadCoupons(page, PAGE_SIZE, new Callback<Coupon>() {
            @Override
            public void onAccept(Coupon msg) {
                if(msg != null && msg.isSucceed() && msg.getData()!=null &&
                        msg.getData().getCoupons() != null)
                {
                    view.addCoupon(msg);
                }
                else
                {
                    // A null reply, a failure flag or a missing list all end in the empty state.
                    view.showEmpty();
                }
            }

            @Override
            public void onReject(Coupon data) {
                view.showEmpty();
            }
        });
    }

    @Override
    public void refreshCoupons() {
        // Incremented before the request. After loadNextPage the first call asks for page 1 and
        // the next for page 2. A failed page is not rolled back, so the following call asks for
        // the page after it.
        page++;
        remote.loadCoupons(page,PAGE_SIZE,new Callback<Coupon>() {
            @Override
            public void onAccept(Coupon msg) {
                if(msg != null && msg.isSucceed() && msg.getData()!=null &&
                        msg.getData().getCoupons() != null)
                {
                    view.removeCoupon(msg);
                }
                else
                {
                    // An unusable page only ends the loading state and leaves the shown coupons as
                    // they are.
                    view.finishLoading();
                }
            }

            @Override
            public void onReject(Coupon data) {
                view.finishLoading();
            }
        });
    }



    @Override
    public void load() {
        if(remote != null)
        {
            // loadCouponList takes no callback, so nothing from it reaches the view through this
            // presenter.
            remote.loadCouponList();
        }
    }
}
