/*
 * Declares the model, presenter and view roles for picking a coupon. The model loads one page of
 * ChooseCouponsListData for a course, subject and cart into a Callback, and the view can replace,
 * append, select or unselect coupons from such data.
 */
package com.lorrorex.courser.pay.api;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.pay.ChooseCouponsListData;

public interface ChooseCouponsContract {

    public interface ChooseCouponsModel extends BaseMarker {
        /**
         * pageIndex and pageSize choose the page; the result goes to the callback.
         */
        void loadChooseCoupons(long courseId, long subjectId, long cartId, int pageIndex,int pageSize, Callback<ChooseCouponsListData> callback);
    }

    public interface ChooseCouponsPresenter extends Loadable {
        void chooseCoupon(long courseId, long subjectId, long cartId, int pageSize);

        void unchooseCoupon(long courseId, long subjectId, long cartId, int pageSize);
    }

    public interface ChooseCouponsView extends Tagged<ChooseCouponsPresenter> {

        void showCoupons(ChooseCouponsListData couponsListData);

        void appendCoupons(ChooseCouponsListData couponsListData);

        void selectCoupon(ChooseCouponsListData couponsListData);
        void unselectCoupon(ChooseCouponsListData couponsListData);

    }
}
