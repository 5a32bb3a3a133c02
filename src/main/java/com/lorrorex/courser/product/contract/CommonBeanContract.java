/*
 * Declares a submitter that acts on a product id, a view with loading states, and a requester that
 * loads a CommonBean for a product.
 */
package com.lorrorex.courser.product.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.CommonBean;

public interface CommonBeanContract {

    interface CommonBeanSubmitter extends Loadable {
        void submitCommon(long productId);
    }

    interface CommonBeanView extends Tagged {
        void showLoading();

        void hideLoading();
    }

    interface CommonBeanRequester extends BaseMarker {
        /**
         * The CommonBean is delivered through the typed callback, not returned.
         */
        void loadCommonBean(long productId, Callback<CommonBean> callback);
    }
}
