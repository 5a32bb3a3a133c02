/*
 * Declares a requester that loads EvaluateData for a product at an index, a submitter that sends a
 * star count, and a view that shows the data.
 */
package com.lorrorex.courser.product.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.product.EvaluateData;

public interface EvaluateContract {

    interface EvaluateRequester extends BaseMarker {
        /**
         * The raw Callback leaves the result type unchecked when compiling.
         */
        void loadEvaluate(long productId, int index, Callback callback);
    }

    interface EvaluateSubmitter extends Loadable {
        void submitEvaluate(long productId, int starts);
    }

    interface EvaluateView extends Tagged {
        void showEvaluate(EvaluateData evaluateData);
    }
}
