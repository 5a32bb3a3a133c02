/*
 * Declares the coupon list roles: the presenter refreshes or loads the next page, the model
 * fetches a Coupon by offset and page size into a Callback, and the view adds or removes coupons,
 * shows an empty state and ends loading.
 */
package com.lorrorex.courser.pay.api;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.pay.Coupon;

public interface CouponContract {

    public interface CouponPresenter extends Loadable {
        void refreshCoupons();

        void loadNextPage();
    }

    public interface CouponModel extends BaseMarker {
        void loadCoupons(int offset, int pageSize, Callback<Coupon> callback);

        void loadCouponList();
    }

    /**
     * Extends the raw Tagged type, not Tagged<CouponPresenter>.
     */
    public interface CouponView extends Tagged {
        void showEmpty();

        void addCoupon(Coupon coupon);

        void finishLoading();
        void removeCoupon(Coupon coupon);
    }
}
