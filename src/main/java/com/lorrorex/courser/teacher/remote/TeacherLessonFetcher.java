/*
 * Fetches one page of a teacher's single lessons, using only the LESSON goods type. The caller
 * chooses status and attribute, and results are parsed as TeachrtMainCourseData and passed to the
 * callback when it is non-null.
 */
package com.lorrorex.courser.teacher.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.bean.teacher.TeachrtMainCourseData;
import com.lorrorex.courser.teacher.api.TeacherCourseSelectContract;

import java.util.Collections;

public class TeacherLessonFetcher implements TeacherCourseSelectContract.Callback {

    private int pageSize = 20;

    @Override
    public void requestCourses(long teacherId, int pageIndex, int status, int attribute, final Callback callback) {
        // A single-element list restricts the query to LESSON goods. status and attribute are
        // passed through unchanged, and the page size is fixed at 20.
        String queryUrl = ApiUrls.buildTeacherGoodsUrl(teacherId, Collections.singletonList(GoodsType.LESSON.value()), status, attribute, pageIndex, pageSize);

        GenericBeanRequest request = new GenericBeanRequest<>(queryUrl, TeachrtMainCourseData.class);
        request.enqueue(new LoginCheckCallback<TeachrtMainCourseData>() {
            @Override
            public void onReject(TeachrtMainCourseData object) {
                deliverReject(object);
            }

            @Override
            public void onAccept(TeachrtMainCourseData object) {
                deliverAccept(object);
            }

            public void deliverAccept(TeachrtMainCourseData data) {
                // The null check lets callers fire the request without listening for its result.
                if (callback != null) {
                    callback.onAccept(data);
                }
            }

            public void deliverReject(TeachrtMainCourseData data) {
                if (callback != null) {
                    callback.onReject(data);
                }
            }
        });
    }
}
