/*
 * Follows or unfollows a teacher. It fills the teacherFollow URL template with teacherId and type,
 * enqueues a request that parses a FollowTeacherData, and forwards the accept or reject result
 * unchanged to the caller's callback.
 */
package com.lorrorex.courser.teacher.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.teacher.FollowTeacherData;
import com.lorrorex.courser.teacher.api.TeacherFollowContract;

public class FollowTeacherFetcher implements TeacherFollowContract.Callback {

    @Override
    public void requestFollow(long teacherId, int type, final Callback<FollowTeacherData> callback) {
        String queryUrl = String.format(ApiUrls.teacherFollow, teacherId, type);
        GenericBeanRequest request = new GenericBeanRequest<>(queryUrl, FollowTeacherData.class);
        // The request is tagged with this fetcher. callback is used without a null check, so a
        // null callback fails when the response arrives.
        request.setTag(this).enqueue(new LoginCheckCallback<FollowTeacherData>() {
            @Override
            public void onReject(FollowTeacherData object) {
                deliverReject(object);
            }

            @Override
            public void onAccept(FollowTeacherData object) {
                deliverAccept(object);
            }

            public void deliverAccept(FollowTeacherData data) {
                callback.onAccept(data);
            }

            public void deliverReject(FollowTeacherData data) {
                callback.onReject(data);
            }
        });
    }
}
