/*
 * Loads a teacher's homepage data as a TeacherInfoData and keeps the handle of the enqueued
 * request, so cancelTeacherInfo can stop it later. The result is forwarded to the callback only
 * when it is non-null.
 */
package com.lorrorex.courser.teacher.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.teacher.TeacherInfoData;
import com.lorrorex.courser.teacher.api.TeacherInfoContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class TeacherInfoFetcher implements TeacherInfoContract.Callback {

    /**
     * Only the most recent request is kept. A second requestTeacherInfo overwrites it, so the
     * earlier call can no longer be cancelled here.
     */
    private BaseRequest teacherInfoCall;

    @Override
    public void requestTeacherInfo(long teacherId, final Callback callback) {
        String queryUrl = String.format(ApiUrls.teacherHomepage, teacherId);

        GenericBeanRequest request = new GenericBeanRequest<>(queryUrl, TeacherInfoData.class);
        // The value returned by enqueue is stored as the cancellable handle.
        teacherInfoCall = request.setTag(this).enqueue(new LoginCheckCallback<TeacherInfoData>() {
            @Override
            public void onReject(TeacherInfoData object) {
                deliverReject(object);
            }

            @Override
            public void onAccept(TeacherInfoData object) {
                deliverAccept(object);
            }

            public void deliverAccept(TeacherInfoData data) {
                if (callback != null) {
                    callback.onAccept(data);
                }
            }

            public void deliverReject(TeacherInfoData data) {
                if (callback != null) {
                    callback.onReject(data);
                }
            }
        });
    }

    @Override
    public void cancelTeacherInfo() {
        // Does nothing before the first request. After a request has completed, cancel is still
        // called on its stored handle.
        if (teacherInfoCall != null) {
            teacherInfoCall.cancel();
        }
    }
}
