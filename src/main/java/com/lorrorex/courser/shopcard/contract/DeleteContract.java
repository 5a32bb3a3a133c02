package com.lorrorex.courser.shopcard.contract;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.CommonBooleanIntegerBean;

/**
 * Cart count flow: the presenter starts the request and the view receives the result bean.
 */
public interface DeleteContract {
    interface Presenter extends Loadable {
        void getShopCartCount();
    }

    interface View2 extends Tagged {
        void showShopCartCount(CommonBooleanIntegerBean bean);
    }
}
