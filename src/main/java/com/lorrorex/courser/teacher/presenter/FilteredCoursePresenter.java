/*
 * Pages through a teacher's courses filtered by grade and term, using a TeacherLessonFetcher.
 * loadCoursesByFilter requests a given page and uses the reply's cur, siz and tot to record in
 * hasMore whether another page exists. loadCourses then asks for the next page with the same
 * filters, or calls showLoading on the view when none remains. A failed reply or the last page
 * sets pageIndex back to 1. load drops the model, so it must come after every request.
 */
package com.lorrorex.courser.teacher.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.teacher.TeachrtMainCourseData;
import com.lorrorex.courser.teacher.api.TeacherCourseSelectContract;
import com.lorrorex.courser.teacher.remote.TeacherLessonFetcher;

public class FilteredCoursePresenter implements TeacherCourseSelectContract.Presenter {

    /**
     * pageIndex and hasMore are the paging state that the reply callback and loadCourses share;
     * hasMore stays false until a page reports more.
     */
    private int pageIndex = 1;
    private boolean hasMore = false;
    TeacherCourseSelectContract.View2 view;
    TeacherCourseSelectContract.Callback model;

    public FilteredCoursePresenter(TeacherCourseSelectContract.View2 view) {
        this.view = view;
        model = new TeacherLessonFetcher();
    }

    @Override
    public void loadCoursesByFilter(long teacherId, int pageIndex, int gradeId, int termId) {
        // Stored before the request so that loadCourses can step on from it.
        this.pageIndex = pageIndex;
        model.requestCourses(teacherId, pageIndex, gradeId, termId, new Callback<TeachrtMainCourseData>() {
            @Override
            public void onAccept(TeachrtMainCourseData data) {
                if (data == null || data.rpco != 200) {
                    FilteredCoursePresenter.this.pageIndex = 1;
                    view.showFailure(null);
                    return;
                }
                // A page with a null cot or a siz of 0 only hides loading and leaves hasMore as it
                // was.
                if (data.rpbd.cot != null && data.rpbd.siz != 0) {
                    view.showCourses(data, false);
                    // Example: cur 2, siz 10, tot 25 gives 20 < 25, so hasMore is true and the
                    // next loadCourses asks for page 3. With tot 20 the product equals tot, so
                    // paging stops and pageIndex returns to 1.
                    if (data.rpbd.cur * data.rpbd.siz < data.rpbd.tot) {
                        hasMore = true;
                    } else {
                        FilteredCoursePresenter.this.pageIndex = 1;
                        hasMore = false;
                    }
                } else {
                    view.hideLoading();
                }
            }

            @Override
            public void onReject(TeachrtMainCourseData data) {
                view.showFailure(data);
                // The reset leaves hasMore as it was, so if it was true a later loadCourses asks
                // for page 2.
                FilteredCoursePresenter.this.pageIndex = 1;
            }
        });
    }

    @Override
    public void loadCourses(long teacherId, int gradeId, int termId) {
        if (hasMore) {
            // The field is incremented, then passed as the page argument, which stores it again.
            pageIndex++;
            loadCoursesByFilter(teacherId, pageIndex, gradeId, termId);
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
