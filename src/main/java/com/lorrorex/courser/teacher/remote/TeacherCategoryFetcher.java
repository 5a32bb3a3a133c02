/*
 * Loads the full teacher category list from the fixed teacherCategoryList URL, which takes no
 * parameters, and relays the parsed TeacherListCategoryData to the caller's LoginCheckCallback.
 */
package com.lorrorex.courser.teacher.remote;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.TeacherListCategoryData;
import com.lorrorex.courser.teacher.api.TeacherCategoryContract;

public class TeacherCategoryFetcher implements TeacherCategoryContract.Callback {

    @Override
    public void requestCategories(final LoginCheckCallback<TeacherListCategoryData> callback) {
        GenericBeanRequest request = new GenericBeanRequest<>(ApiUrls.teacherCategoryList,
                TeacherListCategoryData.class);
        request.setTag(this).enqueue(new LoginCheckCallback<TeacherListCategoryData>() {
            @Override
            public void onReject(TeacherListCategoryData object) {
                deliverReject(object);
            }

            @Override
            public void onAccept(TeacherListCategoryData object) {
                deliverAccept(object);
            }

            public void deliverAccept(TeacherListCategoryData data) {
                callback.onAccept(data);
            }

            public void deliverReject(TeacherListCategoryData data) {
                callback.onReject(data);
            }
        });
    }
}
