/*
 * Pairs a requester that can be released with a view that receives a CommonBooleanIntegerBean
 * result.
 */
package com.lorrorex.courser.product.contract;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.CommonBooleanIntegerBean;

public interface BooleanResultContract {

    interface BooleanResultRequester extends Loadable {

        void release();
    }

    interface BooleanResultView extends Tagged {

        void showBooleanResult(CommonBooleanIntegerBean resultBean);
    }
}
