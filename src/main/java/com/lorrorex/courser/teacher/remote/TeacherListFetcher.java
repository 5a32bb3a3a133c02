/*
 * Fetches one page of the teachers in a category. It formats the teacherCategoryTeachers URL with
 * categoryId, pageIndex and a fixed page size, then relays the parsed TeacherListData to the
 * callback.
 */
package com.lorrorex.courser.teacher.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.teacher.TeacherListData;
import com.lorrorex.courser.teacher.api.TeacherListContract;

public class TeacherListFetcher implements TeacherListContract.Callback {

    private int pageSize = 20;

    @Override
    public void requestTeachers(long categoryId, int pageIndex, final Callback<TeacherListData> callback) {
        // The arguments are filled in the order categoryId, pageIndex, pageSize, so the template's
        // placeholders must follow that order.
        String queryUrl = String.format(ApiUrls.teacherCategoryTeachers, categoryId, pageIndex, pageSize);
        GenericBeanRequest request = new GenericBeanRequest<>(queryUrl, TeacherListData.class);
        request.setTag(this).enqueue(new LoginCheckCallback<TeacherListData>() {
            @Override
            public void onReject(TeacherListData object) {
                deliverReject(object);
            }

            @Override
            public void onAccept(TeacherListData object) {
                deliverAccept(object);
            }

            public void deliverAccept(TeacherListData data) {
                // callback is invoked without a null check.
                callback.onAccept(data);
            }

            public void deliverReject(TeacherListData data) {
                callback.onReject(data);
            }
        });
    }
}
