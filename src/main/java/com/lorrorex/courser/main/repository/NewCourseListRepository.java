/*
 * Loads one page of the course list. The page and page size are formatted into the list URL, the
 * request is tagged with this repository, and an inner callback casts each result to
 * NewCourseListData before forwarding it to the caller's onAccept or onReject.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.NewCourseListData;
import com.lorrorex.courser.main.contract.CourseListContract;

/**
 * Function: 课程列表数据仓库
 */
public class NewCourseListRepository implements CourseListContract.CourseListModel {

    @Override
    public void requestCourseList(int page, int pageSize, final Callback<NewCourseListData> callback) {
        // page and pageSize fill the template in that order, so page 2 with pageSize 20 yields 2
        // and 20. Neither value is checked here, so zero or negative numbers reach the server as
        // they are.
        GenericBeanRequest<NewCourseListData> request = new GenericBeanRequest<>(String.format(ApiUrls.courseList, page, pageSize), NewCourseListData.class);
        request.setTag(this).execute(new LoginCheckCallback() {
            @Override
            public void onReject(Object o) {
                deliverFailure((NewCourseListData) o);
            }

            @Override
            public void onAccept(Object o) {
                deliverSuccess((NewCourseListData) o);
            }

            public void deliverSuccess(NewCourseListData response) {
                callback.onAccept(response);
            }

            public void deliverFailure(NewCourseListData response) {
                callback.onReject(response);
            }
        });
    }
}
