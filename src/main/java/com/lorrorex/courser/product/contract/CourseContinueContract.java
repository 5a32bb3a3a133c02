/*
 * Pairs a view that shows a continue error or a CourseContinueOrderBean buy status with a
 * requester that records a lesson and segment id pair.
 */
package com.lorrorex.courser.product.contract;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.CourseContinueOrderBean;

public interface CourseContinueContract {

    interface CourseContinueView extends Tagged {
        void showContinueError(String message);

        void showBuyStatus(CourseContinueOrderBean.DataBean data);
    }

    interface CourseContinueRequester extends Loadable {
        void recordProgress(long lessonId, long segmentId);
    }
}
