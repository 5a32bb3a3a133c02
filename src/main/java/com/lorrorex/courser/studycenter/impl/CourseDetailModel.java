/*
 * Loads one course's detail by id through a single reusable request slot. Each load first cancels
 * the previous request, and cancel() can stop the current one. The callback may be null, and in
 * that case results are dropped.
 */
package com.lorrorex.courser.studycenter.impl;

import android.support.annotation.Nullable;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;
import com.lorrorex.courser.studycenter.contract.CourseDetailContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class CourseDetailModel implements CourseDetailContract.CourseDetailPresenter {

    private BaseRequest request;

    @Override
    public void loadDetail(long courseId, @Nullable final Callback<CourseDetailResponse> callback) {
        // Cancel any request still running from an earlier call before the field is replaced.
        cancel();
        String url = String.format(ApiUrls.COURSE_DETAIL_URL, courseId);
        request = new GenericBeanRequest<CourseDetailResponse>(url, CourseDetailResponse.class)
                .tag(this)
                .execute(new LoginCheckCallback<CourseDetailResponse>() {
                    @Override
                    public void accept(CourseDetailResponse response) {
                        if (callback != null) {
                            // Success needs a non-null response with isSuccess() true and a
                            // non-null rpbd, so a successful response with no rpbd is still
                            // rejected.
                            if (response == null || !response.isSuccess() || response.getRpbd() == null) {
                                callback.onReject(response);
                                return;
                            }
                            callback.onAccept(response);
                        }
                    }

                    @Override
                    public void reject(CourseDetailResponse response) {
                        if (callback != null) {
                            callback.onReject(response);
                        }
                    }
                });
    }

    @Override
    public void cancel() {
        // request is not cleared, so calling cancel twice cancels the same request again.
        if (request != null) {
            request.cancel();
        }
    }

}
