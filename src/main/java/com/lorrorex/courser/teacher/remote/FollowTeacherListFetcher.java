/*
 * Fetches one page of the teachers the user follows. It formats the followTeachers URL with the
 * page index and a fixed page size, parses a FollowTeacherListData, and passes the accept or
 * reject result straight to the caller's callback.
 */
package com.lorrorex.courser.teacher.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.teacher.FollowTeacherListData;
import com.lorrorex.courser.teacher.api.FollowTeacherListContract;

public class FollowTeacherListFetcher implements FollowTeacherListContract.Callback {

    /**
     * Every page request asks for 20 entries. The size follows pageIndex in the URL arguments.
     */
    private int pageSize = 20;

    @Override
    public void requestTeacherList(int pageIndex, final Callback<FollowTeacherListData> callback) {
        String queryUrl = String.format(ApiUrls.followTeachers, pageIndex, pageSize);
        GenericBeanRequest request = new GenericBeanRequest<>(queryUrl, FollowTeacherListData.class);
        // callback is not null-checked, so the caller must supply one.
        request.setTag(this).enqueue(new LoginCheckCallback<FollowTeacherListData>() {
            @Override
            public void onReject(FollowTeacherListData object) {
                deliverReject(object);
            }

            @Override
            public void onAccept(FollowTeacherListData object) {
                deliverAccept(object);
            }

            public void deliverAccept(FollowTeacherListData data) {
                callback.onAccept(data);
            }

            public void deliverReject(FollowTeacherListData data) {
                callback.onReject(data);
            }
        });
    }
}
