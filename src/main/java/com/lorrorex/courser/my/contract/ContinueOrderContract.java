/*
 * Holds only the renewal reservation call and its cancel, so product pages can depend on this
 * small model.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.my.CourseContinueOrderBean;

/**
 * The renewal reservation (预约续报) alone: what the product pages need of the course-continue
 * model.
 */
public interface ContinueOrderContract {

    interface CourseContinueModel {

        /**
         * The reply comes through LoginCheckCallbackV2, the same goods and plan ids that the
         * renewal adapter's onOrderClick hands on.
         */
        void requestOrder(long goodsId, long planId, LoginCheckCallbackV2<CourseContinueOrderBean> callback);

        void cancel();
    }
}
