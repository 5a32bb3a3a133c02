/*
 * Drives a course list view from a CourseContinueRepository through three list requests and one
 * order request, each answered by a LoginCheckCallbackV2 whose untyped results are cast to
 * CourseContinueBean or CourseContinueOrderBean. loadCourses and loadMore both use requestCourses
 * and differ only in the view calls around the result, while refresh uses requestMoreCourses and
 * always hands a list to showMoreCourses. submitOrder carries the chosen pay method through to
 * showOrder, and release cancels the model's pending work. Every public call checks model for null
 * first, though the constructor always sets it.
 */
package com.lorrorex.courser.my.presenter;

import android.text.TextUtils;

import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.my.CourseContinueBean;
import com.lorrorex.courser.bean.my.CourseContinueOrderBean;
import com.lorrorex.courser.my.contract.CourseContinueContract;
import com.lorrorex.courser.my.remote.CourseContinueRepository;

import java.util.ArrayList;
import java.util.List;

public class CourseContinuePresenter implements CourseContinueContract.CourseContinuePresenter {

    private CourseContinueContract.CourseContinueView view;
    private CourseContinueContract.CourseContinueModel model;

    public CourseContinuePresenter(CourseContinueContract.CourseContinueView view) {
        this.view = view;
        model = new CourseContinueRepository();
    }

    @Override
    public void loadCourses() {
        // hideRefresh runs as the request is sent, not when the reply arrives.
        view.hideRefresh();
        if (model != null) {
            model.requestCourses(new LoginCheckCallbackV2() {
                @Override
                public void onFailure(Object o) {
                    // The cast requires the repository to hand a CourseContinueBean to onFailure;
                    // any other type throws ClassCastException here.
                    loadCoursesFailed((CourseContinueBean) o);

                }

                @Override
                public void onSuccess(Object o) {
                    loadCoursesSuccess((CourseContinueBean) o);
                }

                public void loadCoursesSuccess(CourseContinueBean bean) {
                    view.showNoMore();
                    // getData is dereferenced without a check, so a success result must carry
                    // data; only the content list itself may be null or empty.
                    List<CourseContinueBean.DataBean.CotBean> content = bean.getData().getContent();
                    // A null or empty list hides the loading view instead of showing courses; a
                    // non-empty list is shown together with the server time from getSystemTime.
                    if (content == null || content.size() == 0) {
                        view.hideLoading();
                    } else {
                        view.showCourses(content);
                        view.showCourse(bean.getSystemTime());
                    }
                }

                public void loadCoursesFailed(CourseContinueBean bean) {
                    // On failure the view gets showNoMore and then showLoading, nothing that names
                    // the error.
                    view.showNoMore();
                    view.showLoading();
                }
            });
        }
    }

    @Override
    public void loadMore() {
        if (model != null) {
            model.requestCourses(new LoginCheckCallbackV2() {
                @Override
                public void onFailure(Object o) {
                    loadCoursesFailed((CourseContinueBean) o);
                }

                @Override
                public void onSuccess(Object o) {
                    loadCoursesSuccess((CourseContinueBean) o);
                }

                public void loadCoursesSuccess(CourseContinueBean bean) {
                    // loadMore opens its success path with showEmpty where loadCourses uses
                    // showNoMore; the rest of the handling is the same.
                    view.showEmpty();
                    List<CourseContinueBean.DataBean.CotBean> content = bean.getData().getContent();
                    if (content == null || content.size() == 0) {
                        view.hideLoading();
                    } else {
                        view.showCourses(content);
                        view.showCourse(bean.getSystemTime());
                    }
                }

                public void loadCoursesFailed(CourseContinueBean bean) {
                    view.showLoading();
                }
            });
        }
    }

    @Override
    public void refresh() {
        if (model != null) {
            model.requestMoreCourses(new LoginCheckCallbackV2() {
                @Override
                public void onFailure(Object o) {
                    loadCoursesFailed((CourseContinueBean) o);

                }

                @Override
                public void onSuccess(Object o) {
                    loadCoursesSuccess((CourseContinueBean) o);
                }

                public void loadCoursesSuccess(CourseContinueBean bean) {
                    // Unlike the other success paths, refresh passes the content to
                    // showMoreCourses even when it is null or empty.
                    List<CourseContinueBean.DataBean.CotBean> content = bean.getData().getContent();
                    view.showMoreCourses(content);
                    view.showCourse(bean.getSystemTime());
                }

                public void loadCoursesFailed(CourseContinueBean bean) {
                    // A toast is shown only when the error message is non-empty; the bean must be
                    // non-null for this call.
                    if (!TextUtils.isEmpty(bean.getErrorMessage())) {
                        view.showToastMessage(ToastManager.TOAST_TYPE.ERROR, bean.getErrorMessage());
                    }
                    // Failure still calls showMoreCourses, with a fresh empty list, so the view
                    // receives the same callback on both outcomes.
                    List<CourseContinueBean.DataBean.CotBean> content = new ArrayList<>();
                    view.showMoreCourses(content);

                }


            });
        }
    }

    @Override
    public void submitOrder(long courseId, long orderId, int payMethod) {
        if (model != null) {
            // payMethod is not sent with the request; the callback captures it and gives it back
            // to showOrder along with the returned data.
            model.requestOrder(courseId, orderId, new LoginCheckCallbackV2() {
                @Override
                public void onFailure(Object o) {
                    loadOrderFailed((CourseContinueOrderBean) o);
                }

                @Override
                public void onSuccess(Object o) {
                    loadOrderSuccess((CourseContinueOrderBean) o);
                }

                public void loadOrderSuccess(CourseContinueOrderBean bean) {

                    // A success result without data produces no view call at all.
                    if (bean != null && bean.getData() != null) {
                        view.showOrder(bean.getData(), payMethod);
                    }
                }

                public void loadOrderFailed(CourseContinueOrderBean bean) {
                    if (view != null) {
                        view.showError(bean.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void release() {
        if (model != null) {
            model.cancel();
        }
    }


}
