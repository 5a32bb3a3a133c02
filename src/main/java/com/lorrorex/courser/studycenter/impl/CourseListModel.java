/*
 * Pages through the study-center course list for a course type and sort option, fifteen items per
 * page. loadFirstPage resets the page counter to 1 and loadNextPage advances it; both format the
 * same list URL and hand a checked StudyCenterCourseListBean to the caller's LoginCheckCallback.
 * Because pageNumber is shared, a failed next page is undone so the same page is requested again,
 * and listCall keeps only the latest request for cancelRequest.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.studycenter.StudyCenterCourseListBean;
import com.lorrorex.courser.studycenter.adapter.StudyCenterCourseListAdapter;
import com.lorrorex.courser.studycenter.contract.StudyCourseListContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class CourseListModel implements StudyCourseListContract.StudyCourseListPresenter {

    /**
     * Page currently requested; starts at 1, reset by loadFirstPage and stepped by loadNextPage.
     */
    private int pageNumber = 1;
    /**
     * Fixed page size sent with every request; nothing changes it.
     */
    private int pageSize = 15;

    /**
     * Only the latest request; starting another overwrites it without cancelling the earlier one,
     * so cancelRequest reaches just the newest.
     */
    private BaseRequest listCall;

    @Override
    public void loadFirstPage(StudyCenterCourseListBean.CourseType courseType, StudyCenterCourseListAdapter.SortOption sortOption, final LoginCheckCallback<StudyCenterCourseListBean> callback) {
        pageNumber = 1;
        // Format arguments in order: course type value, sort value, page number and page size,
        // e.g. page 1 and size 15 on a fresh load.
        String url = String.format(ApiUrls.studyCourseList, courseType.valueOf(), sortOption.getValue(), pageNumber, pageSize);
        listCall = new GenericBeanRequest<StudyCenterCourseListBean>(url, StudyCenterCourseListBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback() {

                    // onAccept from LoginCheckCallback carries the response to check, and onReject
                    // is handled as failure.
                    @Override
                    public void onAccept(Object baseBean) {
                        // The raw callback receives Object, which is cast back to the bean class
                        // the request was built with.
                        onSuccess((StudyCenterCourseListBean) baseBean);
                    }

                    @Override
                    public void onReject(Object baseBean) {
                        onFailure((StudyCenterCourseListBean) baseBean);
                    }

                    public void onSuccess(StudyCenterCourseListBean baseBean) {
                        // Success is reported through the caller's onAccept and failure through
                        // its onReject.
                        if (baseBean != null && baseBean.isSuccess()) {
                            callback.onAccept(baseBean);
                        } else {
                            // A null bean or one whose isSuccess() is false also goes to the
                            // caller's onReject, the same path as a rejected response.
                            onFailure(baseBean);
                        }
                    }

                    public void onFailure(StudyCenterCourseListBean baseBean) {
                        callback.onReject(baseBean);
                    }
                });
    }

    @Override
    public void loadNextPage(StudyCenterCourseListBean.CourseType courseType, StudyCenterCourseListAdapter.SortOption sortOption, final LoginCheckCallback<StudyCenterCourseListBean> callback) {
        // Incremented before the request is sent, e.g. from 1 to 2 after the first page; onFailure
        // below returns it to 1 so a retry asks for page 2 again.
        ++pageNumber;
        String url = String.format(ApiUrls.studyCourseList, courseType.valueOf(), sortOption.getValue(), pageNumber, pageSize);
        listCall = new GenericBeanRequest<StudyCenterCourseListBean>(url, StudyCenterCourseListBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback() {

                    @Override
                    public void onAccept(Object baseBean) {
                        onSuccess((StudyCenterCourseListBean) baseBean);
                    }

                    @Override
                    public void onReject(Object baseBean) {
                        onFailure((StudyCenterCourseListBean) baseBean);
                    }

                    public void onSuccess(StudyCenterCourseListBean baseBean) {
                        if (baseBean != null && baseBean.isSuccess()) {
                            callback.onAccept(baseBean);
                        } else {
                            // An unsuccessful bean goes through onFailure, so it also rolls the
                            // page number back.
                            onFailure(baseBean);
                        }
                    }

                    public void onFailure(StudyCenterCourseListBean baseBean) {
                        callback.onReject(baseBean);
                        // the page was not loaded, so step back
                        --pageNumber;
                    }
                });
    }

    @Override
    public void cancelRequest() {
        // Cancels only the request stored by the latest load; pageNumber is not touched here.
        if (listCall != null) {
            listCall.cancel();
        }
    }
}
