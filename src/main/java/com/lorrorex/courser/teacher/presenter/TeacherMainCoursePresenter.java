/*
 * Pages through a teacher's main courses with TeacherCourseFetcher, following the same paging as
 * FilteredCoursePresenter but without grade and term filters. loadMainCoursesByType requests a
 * given page, shows it and works out from cur, siz and tot whether more exist. loadMainCourses
 * moves to the next page when more exist, or calls showLoading on the view when none do. Failures
 * and the last page reset pageIndex to 1, and load releases the model, so it must come after all
 * requests.
 */
package com.lorrorex.courser.teacher.presenter;

import android.content.Context;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.teacher.TeachrtMainCourseData;
import com.lorrorex.courser.teacher.api.TeacherMainCourseContract;
import com.lorrorex.courser.teacher.remote.TeacherCourseFetcher;

public class TeacherMainCoursePresenter implements TeacherMainCourseContract.Presenter {

    /**
     * Paging state shared by the reply callback and loadMainCourses; hasMore stays false until a
     * page reports more.
     */
    private int pageIndex = 1;
    private boolean hasMore = false;
    TeacherMainCourseContract.View2 view;
    /**
     * Stored but not read in this class.
     */
    Context context;
    TeacherMainCourseContract.Callback model;

    public TeacherMainCoursePresenter(TeacherMainCourseContract.View2 view, Context context) {
        this.view = view;
        this.context = context;
        model = new TeacherCourseFetcher();
    }

    @Override
    public void loadMainCoursesByType(long teacherId, int pageIndex) {
        // The page is remembered so that the next loadMainCourses continues from it.
        this.pageIndex = pageIndex;
        model.requestMainCourses(teacherId, pageIndex, new Callback<TeachrtMainCourseData>() {
            @Override
            public void onAccept(TeachrtMainCourseData data) {
                if (data == null || data.rpco != 200) {
                    TeacherMainCoursePresenter.this.pageIndex = 1;
                    if (view != null) {
                        view.showFailure(null);
                    }
                    return;
                }
                // A page with a null cot or a siz of 0 only hides loading and leaves hasMore
                // unchanged.
                if (data.rpbd.cot != null && data.rpbd.siz != 0) {
                    view.showMainCourse(data);
                    // Example: cur 1, siz 10, tot 12 gives 10 < 12, so hasMore is true and the
                    // next call asks for page 2; there 20 ≥ 12, so paging ends and pageIndex
                    // returns to 1.
                    if (data.rpbd.cur * data.rpbd.siz < data.rpbd.tot) {
                        hasMore = true;
                    } else {
                        TeacherMainCoursePresenter.this.pageIndex = 1;
                        hasMore = false;
                    }
                } else {
                    view.hideLoading();
                }
            }

            @Override
            public void onReject(TeachrtMainCourseData data) {
                if (view != null) {
                    view.showFailure(data);
                }
                // The reset leaves hasMore as it was, so if it was true a later loadMainCourses
                // asks for page 2.
                TeacherMainCoursePresenter.this.pageIndex = 1;
            }

        });
    }

    @Override
    public void loadMainCourses(long teacherId) {
        if (hasMore) {
            pageIndex++;
            loadMainCoursesByType(teacherId, pageIndex);
        } else {
            if (view != null) {
                view.showLoading();
            }
        }
    }

    @Override
    public void load() {
        if (model != null) {
            model = null;
        }
    }
}
