/*
 * Fills a teacher's course section from two lists of the same endpoint that differ only in the
 * list type string. loadCourses requests the recommend list and passes it to showCourses;
 * loadMoreCourses requests the wonderful trial list and passes it to showMoreCourses. Each request
 * handle is kept so that load can cancel whatever is still pending. Failures are ignored, and a
 * null view or body ends a success callback without showing anything.
 */
package com.lorrorex.courser.teacher.presenter;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.teacher.NewTeacherCourseData;
import com.lorrorex.courser.teacher.api.TeacherCourseContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.Locale;

public class RecommendPresenter implements TeacherCourseContract.Presenter {

    private final static String recommendType = "recommend_list";
    private final static String wonderfulType = "wonderful_trial_list";
    /**
     * pageNum and pageSize are static and never changed in this class, so every request from every
     * instance asks for page 1 with size 2.
     */
    private static long pageNum = 1, pageSize = 2;
    private TeacherCourseContract.View2 view;
    private BaseRequest<NewTeacherCourseData> recommendCall, wonderfulCall;

    public RecommendPresenter(TeacherCourseContract.View2 view) {
        this.view = view;
    }


    @Override
    public void loadCourses(long teacherId) {
        // The format fills ApiUrls.teacherGoodsList in the order teacher id, list type, page,
        // size; TeacherCoursePresenter uses the same order.
        String url = String.format(Locale.getDefault(), ApiUrls.teacherGoodsList, teacherId, recommendType, pageNum, pageSize);
        // tag(this) labels the request with this presenter, and the handle kept in recommendCall
        // lets load cancel it. A second call replaces the field, so only the latest request stays
        // cancellable.
        recommendCall = new GenericBeanRequest<NewTeacherCourseData>(url, NewTeacherCourseData.class).tag(this).enqueue(new LoginCheckCallback<NewTeacherCourseData>() {
            @Override
            public void handleSuccess(NewTeacherCourseData data) {
                if (view == null || data == null) return;
                view.showCourses(data);
            }

            @Override
            public void handleFailure(NewTeacherCourseData data) {

            }
        });
    }

    @Override
    public void loadMoreCourses(long teacherId) {
        String url = String.format(Locale.getDefault(), ApiUrls.teacherGoodsList, teacherId, wonderfulType, pageNum, pageSize);
        wonderfulCall = new GenericBeanRequest<NewTeacherCourseData>(url, NewTeacherCourseData.class).tag(this).enqueue(new LoginCheckCallback<NewTeacherCourseData>() {
            @Override
            public void handleSuccess(NewTeacherCourseData data) {
                if (view == null || data == null) return;
                view.showMoreCourses(data);
            }

            @Override
            public void handleFailure(NewTeacherCourseData data) {

            }
        });
    }


    @Override
    public void load() {
        // Only the most recent request of each kind can be cancelled here.
        if (recommendCall != null) recommendCall.cancel();
        if (wonderfulCall != null) wonderfulCall.cancel();
    }
}
