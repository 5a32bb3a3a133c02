/*
 * Fetches a course's authorization display data and keeps at most one request in its field: each
 * load cancels the previous request before it starts another. A response counts as success only
 * when it is non-null, reports success and carries an rpbd body; everything else goes to onReject.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.Callback;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.studycenter.CourcesAuthShow;
import com.lorrorex.courser.studycenter.contract.CourseAuthContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class CourseAuthModel implements CourseAuthContract.CourseAuthPresenter {

    private static final String TAG = "CourseAuthShowModel";

    private BaseRequest request;

    @Override
    public void loadAuthShow(int lessonId, final Callback<CourcesAuthShow> callback) {
        // Cancelling first means an earlier request that is still running is abandoned when a new
        // one starts.
        if (request != null) {
            request.cancel();
        }

        request = new GenericBeanRequest<CourcesAuthShow>("", CourcesAuthShow.class)
                .tag(TAG)
                .execute(new LoginCheckCallback<CourcesAuthShow>() {
                    @Override
                    public void accept(CourcesAuthShow result) {
                        // callback must be non-null here, since each branch calls it without a
                        // check.
                        if (result == null || !result.isSuccess() || result.getRpbd() == null) {
                            callback.onReject(result);
                            return;
                        }
                        callback.onAccept(result);
                    }

                    @Override
                    public void reject(CourcesAuthShow result) {
                        callback.onReject(result);
                    }
                });
    }

    @Override
    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }
}
