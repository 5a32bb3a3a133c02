/*
 * Sends one comment-check request for a record and order type, and reports the parsed
 * VideoCommentCheck to the caller's Callback. A new call cancels the request still held in
 * checkCall, and cancelRequest cancels it from outside, so at most one check is tracked at a time.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.studycenter.VideoCommentCheck;
import com.lorrorex.courser.studycenter.contract.VideoCommentCheckContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class CommentCheckModel implements VideoCommentCheckContract.VideoCommentCheckPresenter {

    /**
     * Handle of the most recent check request; replaced on every call and read by cancelRequest.
     */
    private BaseRequest checkCall;

    @Override
    public void requestCommentCheck(final String recordId, final int orderType, final Callback<VideoCommentCheck> callback) {
        // Cancel the earlier request before checkCall is overwritten, so the field never drops a
        // request that is still running.
        if (checkCall != null) {
            checkCall.cancel();
        }
        LoginCheckCallback<VideoCommentCheck> checkCallback = new LoginCheckCallback<VideoCommentCheck>() {

            @Override
            public void onAccept(VideoCommentCheck baseBean) {
                onFailure(baseBean);
            }

            @Override
            public void onReject(VideoCommentCheck baseBean) {
                onSuccess(baseBean);
            }

            // Counts as success only when the bean is non-null, isSuccess() holds and getRpbd() is
            // non-null; a null bean or missing payload reaches the caller's onReject as received,
            // possibly null.
            public void onSuccess(VideoCommentCheck baseBean) {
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
        // recordId fills the first format specifier of the template and orderType the second.
        String url = String.format(ApiUrls.vcommentCheck, recordId, orderType);
        checkCall = new GenericBeanRequest<VideoCommentCheck>(url, VideoCommentCheck.class)
                .execute(checkCallback);
    }

    @Override
    public void cancelRequest() {
        if (checkCall != null) {
            checkCall.cancel();
        }
    }
}
