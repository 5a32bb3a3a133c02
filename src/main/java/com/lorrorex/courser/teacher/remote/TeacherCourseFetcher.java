/*
 * Fetches one page of a teacher's main goods, covering the course, multi-lesson and composite
 * goods types. It builds the URL with ApiUrls.buildTeacherGoodsUrl, parses TeachrtMainCourseData,
 * and forwards the result to the callback only if one was given.
 */
package com.lorrorex.courser.teacher.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.bean.teacher.TeachrtMainCourseData;
import com.lorrorex.courser.teacher.api.TeacherMainCourseContract;

import java.util.Arrays;

public class TeacherCourseFetcher implements TeacherMainCourseContract.Callback {

    private int pageSize = 20;

    @Override
    public void requestMainCourses(long teacherId, int pageIndex, final Callback callback) {
        // The fixed 0 and 1 go in the status and attribute slots, which TeacherLessonFetcher fills
        // from its caller. The page size is always 20.
        String queryUrl = ApiUrls.buildTeacherGoodsUrl(teacherId, Arrays.asList(GoodsType.COURSE.value(),
            GoodsType.MULTI_LESSON.value(), GoodsType.COMPOSITE_GOODS.value()), 0, 1, pageIndex, pageSize);
        GenericBeanRequest request = new GenericBeanRequest<>(queryUrl, TeachrtMainCourseData.class);
        // This request is enqueued without a tag.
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
                // A null callback is allowed. The response is then simply dropped.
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
