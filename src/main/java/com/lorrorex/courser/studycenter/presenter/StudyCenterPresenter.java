/*
 * Loads the user's course list for a course type and sort option from CourseListModel, first page
 * then later pages, and sets the view's list, empty, has-more and error states. The view is held
 * only through a WeakReference. Each callback reads it again and skips all UI calls once it has
 * been collected or cleared. load cancels the request, drops the model and clears the reference,
 * so it must come last. Callbacks that arrive after it find no view.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.studycenter.StudyCenterCourseListBean;
import com.lorrorex.courser.studycenter.adapter.StudyCenterCourseListAdapter;
import com.lorrorex.courser.studycenter.contract.StudyCourseListContract;
import com.lorrorex.courser.studycenter.impl.CourseListModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 我的课程列表
 */

public class StudyCenterPresenter implements StudyCourseListContract.StudyCourseListModel {
    private StudyCourseListContract.StudyCourseListPresenter model;
    /**
     * A WeakReference does not keep the view from being garbage-collected, so the presenter never
     * holds it alive on its own.
     */
    private WeakReference<StudyCourseListContract.StudyCourseListView> viewRef;
    /**
     * Scratch field that every callback overwrites from viewRef before use; its value outside a
     * callback means nothing.
     */
    private StudyCourseListContract.StudyCourseListView view;

    public StudyCenterPresenter(StudyCourseListContract.StudyCourseListView view) {
        this.viewRef = new WeakReference<StudyCourseListContract.StudyCourseListView>(view);
        this.model = new CourseListModel();
    }

    @Override
    public void load() {
        if (this.model != null){
            this.model.cancelRequest();
            this.model = null;
        }
        if (this.viewRef != null){
            this.viewRef.clear();
        }
    }

    @Override
    public void loadFirstPage(StudyCenterCourseListBean.CourseType courseType, StudyCenterCourseListAdapter.SortOption option) {
        this.model.loadFirstPage(courseType, option, new LoginCheckCallback<StudyCenterCourseListBean>() {
            @Override
            public void onAccept(StudyCenterCourseListBean data) {
                view = viewRef.get();
                // A successful response that arrives after the view is gone falls to onReject,
                // which again finds no view and does nothing.
                if (data.isSuccess() && view != null) {
                    List<StudyCenterCourseListBean.RpbdBean.CotBean> list = data.rpbd.cot;
                    //显示列表
                    if (list.size() > 0){
                        // An empty first page shows the empty state, not an error. The sort option
                        // is passed along with the courses.
                        view.showCourses(list, option);
                    }else
                        view.showEmpty();
                } else {
                    onReject(data);
                }
            }

            @Override
            public void onReject(StudyCenterCourseListBean data) {
                view = viewRef.get();
                if (view != null)
                    view.showError();
            }
        });
    }

    @Override
    public void loadNextPage(StudyCenterCourseListBean.CourseType courseType, StudyCenterCourseListAdapter.SortOption option) {
        this.model.loadNextPage(courseType, option, new LoginCheckCallback<StudyCenterCourseListBean>() {
            @Override
            public void onAccept(StudyCenterCourseListBean data) {
                view = viewRef.get();
                if (data.isSuccess() && view != null) {
                    List<StudyCenterCourseListBean.RpbdBean.CotBean> list = data.rpbd.cot;
                    //显示列表
                    if (list.size() > 0) {
                        // A non-empty page is appended and leaves paging open. An empty page is
                        // what marks the end, so the view then gets setHasMore(false).
                        view.appendCourses(list);
                        view.setHasMore(true);
                    }else
                        view.setHasMore(false);
                } else {
                    //数据拉取失败
                    onReject(data);
                }
            }

            @Override
            public void onReject(StudyCenterCourseListBean data) {
                view = viewRef.get();
                if (view != null){
                    // On failure hasMore is set back to true, so further loading stays possible
                    // after an error.
                    view.setHasMore(true);
                    view.showError();
                }
            }
        });
    }
}
