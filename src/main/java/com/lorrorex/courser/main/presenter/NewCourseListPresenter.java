/*
 * Pages through a course list at 20 items per request and shows each page on a CourseListView.
 * loadCourses keeps the body of the last reply with code 200. refresh compares that body's tot
 * with cur times siz to decide whether to fetch the next page or hide loading. load drops the
 * model reference.
 */
package com.lorrorex.courser.main.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.main.NewCourseListData;
import com.lorrorex.courser.main.contract.CourseListContract.CourseListModel;
import com.lorrorex.courser.main.contract.CourseListContract.CourseListPresenter;
import com.lorrorex.courser.main.contract.CourseListContract.CourseListView;
import com.lorrorex.courser.main.repository.NewCourseListRepository;

public class NewCourseListPresenter implements CourseListPresenter {
    private CourseListView view;
    private CourseListModel model;

    /**
     * Null until the first reply with code 200; refresh reads it to find the next page.
     */
    private NewCourseListData.NewCourseListBean courseListBody;

    public NewCourseListPresenter(CourseListView view) {
        this.view = view;
        model = new NewCourseListRepository();
    }

    @Override
    public void load() {
        if (model != null) {
            model = null;
        }
    }

    @Override
    public void loadCourses(int page) {
        model.requestCourseList(page, 20, new Callback<NewCourseListData>() {
            @Override
            public void onAccept(NewCourseListData courseListData) {
                if (courseListData != null && courseListData.rpco == 200) {
                    courseListBody = courseListData.rpbd;
                    // A code-200 reply without courses calls showLoading and returns, but the body
                    // is still stored for refresh.
                    if (courseListData.rpbd == null || courseListData.rpbd.cot == null || courseListData.rpbd.cot.size() <= 0) {
                        view.showLoading();
                        return;
                    }
                    view.showCourses(courseListData.rpbd.cot);
                    // A first page shorter than the page size of 20 means no second page can
                    // follow, so loading is hidden. For example, 12 courses on page 1.
                    if (page == 1 && courseListData.rpbd.cot.size() < 20) {
                        view.hideLoading();
                    }
                } else {
                    view.showError(courseListData != null ? courseListData.msg : "");
                }
            }

            @Override
            public void onReject(NewCourseListData courseListData) {
                view.showError("");
            }
        });
    }

    @Override
    public void refresh() {
        // Example: tot 45, cur 2 and siz 20 give 45 > 40, so page 3 is requested. With tot 40,
        // loading is hidden instead.
        if (courseListBody != null && courseListBody.tot > (courseListBody.cur * courseListBody.siz)) {
            loadCourses(courseListBody.cur + 1);
        } else {
            view.hideLoading();
        }
    }
}
