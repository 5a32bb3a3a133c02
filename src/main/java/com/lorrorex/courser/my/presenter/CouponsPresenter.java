/*
 * Loads coupon pages for a status from a CouponsRepository, always asking for 20 items per page.
 * loadCoupons fills the first page and falls back to showEmpty, while loadMoreCoupons appends with
 * showMoreCoupons and falls back to showNoMore. The caller supplies the page number, since the
 * presenter keeps no paging state. A reply counts as usable only when it is non-null and isSucceed
 * returns true.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.coupons.MyCouponsListData;
import com.lorrorex.courser.my.contract.CouponsContract;
import com.lorrorex.courser.my.remote.CouponsRepository;

public class CouponsPresenter implements CouponsContract.CouponsPresenter {

    CouponsContract.CouponsView view;
    CouponsContract.CouponsModel model;

    public CouponsPresenter(CouponsContract.CouponsView view) {
        this.view = view;
        this.model = new CouponsRepository();
    }

    @Override
    public void loadCoupons(String status, int page) {
        model.requestCoupons(status, page, 20, new Callback<MyCouponsListData>() {
            @Override
            public void onAccept(MyCouponsListData myCouponsListData) {
                if (myCouponsListData != null && myCouponsListData.isSucceed()) {
                    view.showCoupons(myCouponsListData);
                } else {
                    // An unusable reply passes null to showEmpty, whereas a rejection passes the
                    // rejected object through unchanged.
                    view.showEmpty(null);
                }
            }

            @Override
            public void onReject(MyCouponsListData myCouponsListData) {
                view.showEmpty(myCouponsListData);
            }
        });
    }

    @Override
    public void loadMoreCoupons(String status, int page) {
        model.requestCoupons(status, page, 20, new Callback<MyCouponsListData>() {
            @Override
            public void onAccept(MyCouponsListData myCouponsListData) {
                if (myCouponsListData != null && myCouponsListData.isSucceed()) {
                    view.showMoreCoupons(myCouponsListData);
                } else {
                    // As on the first page, a bad reply passes null and a rejection passes its
                    // object, here to showNoMore.
                    view.showNoMore(null);
                }
            }

            @Override
            public void onReject(MyCouponsListData myCouponsListData) {
                view.showNoMore(myCouponsListData);
            }
        });
    }

    @Override
    public void load() {

    }
}
