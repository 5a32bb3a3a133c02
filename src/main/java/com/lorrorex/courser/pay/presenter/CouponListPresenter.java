/*
 * Asks ChooseCouponsRemote for coupons and routes each result to the view. Both request methods
 * send the caller's values and start offset with a fixed page size of 20. They differ only in
 * which view methods receive the reply. A successful reply goes to showCoupons or appendCoupons. A
 * null or unsuccessful reply, or a rejection, goes to selectCoupon or unselectCoupon.
 */
package com.lorrorex.courser.pay.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.pay.ChooseCouponsListData;
import com.lorrorex.courser.pay.api.ChooseCouponsContract;
import com.lorrorex.courser.pay.network.ChooseCouponsRemote;

public class CouponListPresenter implements ChooseCouponsContract.ChooseCouponsPresenter {
    ChooseCouponsContract.ChooseCouponsView view;
    ChooseCouponsContract.ChooseCouponsModel model;

    public CouponListPresenter(ChooseCouponsContract.ChooseCouponsView view) {
        this.view = view;
        model = new ChooseCouponsRemote();
    }

    @Override
    public void chooseCoupon(long klid, long cobi, long said, int start) {
        // 20 is the page size sent with the caller's start offset.
        model.loadChooseCoupons(klid, cobi, said, start, 20, new Callback<ChooseCouponsListData>() {
            @Override
            public void onAccept(ChooseCouponsListData msg) {
                if (msg != null && msg.isSucceed()) {
                    view.showCoupons(msg);
                } else {
                    // msg may be null here, because this branch also covers a null reply.
                    view.selectCoupon(msg);
                }
            }

            @Override
            public void onReject(ChooseCouponsListData msg) {
                view.selectCoupon(msg);
            }
        });
    }


    @Override
    public void unchooseCoupon(long klid, long cobi, long said, int start) {
        // This sends the same request as chooseCoupon; only the view callbacks differ.
        model.loadChooseCoupons(klid, cobi, said, start, 20, new Callback<ChooseCouponsListData>() {
            @Override
            public void onAccept(ChooseCouponsListData msg) {
                if (msg != null && msg.isSucceed()) {
                    view.appendCoupons(msg);
                } else {
                    view.unselectCoupon(msg);
                }
            }

            @Override
            public void onReject(ChooseCouponsListData data) {
                view.unselectCoupon(data);
            }
        });
    }

    /**
     * Nothing happens on load; data arrives only through the two request methods.
     */
    @Override
    public void load() {

    }
}
