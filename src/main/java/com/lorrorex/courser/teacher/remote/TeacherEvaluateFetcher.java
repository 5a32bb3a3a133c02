/*
 * Fetches one page of comments on a teacher. It formats the teacherComments URL with teacherId and
 * pageIndex and parses an EvaluateData. No page size is sent, and the result reaches the callback
 * only when one was supplied.
 */
package com.lorrorex.courser.teacher.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.EvaluateData;
import com.lorrorex.courser.teacher.api.EvaluateContract;

public class TeacherEvaluateFetcher implements EvaluateContract.Callback {

    @Override
    public void requestEvaluate(long teacherId, int pageIndex, final Callback callback) {
        // teacherId fills the first placeholder and pageIndex the second.
        String queryUrl = String.format(ApiUrls.teacherComments, teacherId, pageIndex);

        GenericBeanRequest request = new GenericBeanRequest<>(queryUrl, EvaluateData.class);
        request.enqueue(new LoginCheckCallback<EvaluateData>() {
            @Override
            public void onReject(EvaluateData object) {
                deliverReject(object);
            }

            @Override
            public void onAccept(EvaluateData object) {
                deliverAccept(object);
            }

            public void deliverAccept(EvaluateData data) {
                // A null callback makes both outcomes silent no-ops.
                if (callback != null) {
                    callback.onAccept(data);
                }
            }

            public void deliverReject(EvaluateData data) {
                if (callback != null) {
                    callback.onReject(data);
                }
            }
        });
    }
}
