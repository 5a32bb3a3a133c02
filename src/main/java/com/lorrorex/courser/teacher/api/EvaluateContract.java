/*
 * Declares the view, data-source and presenter roles for loading a teacher's evaluations page by
 * page, with results coming back through a com.lorrorex.base.Callback and shown as EvaluateData.
 */
package com.lorrorex.courser.teacher.api;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.product.EvaluateData;

public interface EvaluateContract {

    interface View2 extends Tagged {
        void showEvaluate(EvaluateData evaluateData);
    }

    interface Callback extends BaseMarker {
        void requestEvaluate(long teacherId, int page, com.lorrorex.base.Callback callback);
    }

    interface Presenter extends Loadable {
        void loadEvaluate(long teacherId, int page);
    }
}
