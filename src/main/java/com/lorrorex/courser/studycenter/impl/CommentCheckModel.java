package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.studycenter.VideoCommentCheck;
import com.lorrorex.courser.studycenter.contract.VideoCommentCheckContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class CommentCheckModel implements VideoCommentCheckContract.VideoCommentCheckPresenter {

    private BaseRequest checkCall;

    @Override
    public void checkCommentPermission(final String recordId, final int orderType, final Callback<VideoCommentCheck> callback) {
        // Cancel the earlier check first, so only the newest one stays active.
        if (checkCall != null) {
            checkCall.cancel();
        }
        LoginCheckCallback checkCallback = new LoginCheckCallback() {

            @Override
            public void onAccept(Object baseBean) {
                onFailure((VideoCommentCheck) baseBean);
            }

            @Override
            public void onReject(Object baseBean) {
                onSuccess((VideoCommentCheck) baseBean);
            }

            public void onSuccess(VideoCommentCheck baseBean) {
                // Success needs a non-null bean, its success flag and a non-null rpbd. Otherwise
                // the caller's onReject receives the bean, which may be null.
                if (baseBean != null && baseBean.isSuccess() && baseBean.getRpbd() != null) {
                    if (callback != null) {
                        callback.onAccept(baseBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onReject(baseBean);
                    }
                }
            }

            public void onFailure(VideoCommentCheck baseBean) {
                if (callback != null) {
                    callback.onReject(baseBean);
                }
            }
        };
        String url = String.format(ApiUrls.vcommentCheck, recordId, orderType);
        // This request gets no tag, so it can only be cancelled through checkCall.
        checkCall = new GenericBeanRequest<>(url, VideoCommentCheck.class)
                .execute(checkCallback);
    }

    @Override
    public void cancelRequests() {
        if (checkCall != null) {
            checkCall.cancel();
        }
    }
}
