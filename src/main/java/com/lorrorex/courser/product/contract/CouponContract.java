/*
 * Declares a coupon receiver, a view that shows ProductCouponData, and a requester that loads
 * coupons either for a product or by a list of ids and can cancel them.
 */
package com.lorrorex.courser.product.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.product.ProductCouponData;

import java.util.List;

public interface CouponContract {

    interface CouponReceiver extends Loadable {
        void receiveCoupon(String type, List<Integer> idList);
    }

    interface CouponView extends Tagged {
        void showCoupons(ProductCouponData data);
    }

    interface CouponRequester extends BaseMarker {
        /**
         * The Callback is raw, so the result type is not checked at compile time; productId is a
         * String here, unlike the long ids used in the other contracts.
         */
        void loadCoupons(String type, String productId, Callback callback);

        void loadCouponsByIds(String type, List<Integer> couponIdList, Callback callback);

        void cancelRequests();
    }
}
