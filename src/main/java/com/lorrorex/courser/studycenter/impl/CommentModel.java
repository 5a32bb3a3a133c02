/*
 * Runs two comment operations against the server: posting a feedback text for a course as a JSON
 * envelope, and loading the comment data of one order record. Both build a request tagged with
 * this model, run it through a LoginCheckCallback and forward the parsed bean to the caller's
 * Callback with no success check of their own. Neither method keeps the request handle, and this
 * class has no cancel method.
 */
package com.lorrorex.courser.studycenter.impl;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.netlibrary.request.BaseRequest;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.studycenter.CommentData;
import com.lorrorex.courser.studycenter.contract.CommentContract;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentModel implements CommentContract.CommentPresenter {

    /**
     * Fixed endpoint used by submitFeedback.
     */
    public String getCommentUrl() {
        return ApiUrls.vcommentTeacherReview;
    }

    /**
     * The order record id fills the single format specifier of the comment template.
     */
    public String buildCommentUrl(String orderRecordId) {
        return String.format(ApiUrls.vcommentComment, orderRecordId);
    }

    @Override
    public void submitFeedback(String feedback, String courseId, final Callback<CommonBean> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Request time in whole seconds: integer division drops the milliseconds, so
            // 12_345_678 ms becomes 12_345.
            jsonObject.put("tsrq", (System.currentTimeMillis() / 1000));
            // The feedback text and course id travel in a nested object stored under rqbd, beside
            // the fixed envelope fields.
            JSONObject rqedJson = new JSONObject();
            rqedJson.put("rvct", feedback);
            rqedJson.put("cid", courseId);
            jsonObject.put("rqbd", rqedJson);
            jsonObject.put("rqds", "aaa");
            jsonObject.put("rqed", "aaa");
            jsonObject.put("ver", 1);
            // Built and sent inside the try, so if any put above throws, no request goes out and
            // the callback is never called; the exception is only printed.
            BaseRequest<CommonBean> genericRequest = new GenericRequest<>(getCommentUrl(), CommonBean.class)
                    .setTag(CommentModel.this)
                    .setJsonParams(jsonObject);
            genericRequest.execute(new LoginCheckCallback<CommonBean>() {

                @Override
                public void onAccept(CommonBean baseBean) {
                    onFailure(baseBean);
                }

                @Override
                public void onReject(CommonBean baseBean) {
                    onSuccess(baseBean);
                }

                // callback is used without a null check here and in onFailure, so callers must
                // pass one.
                public void onSuccess(CommonBean baseBean) {
                    callback.onAccept(baseBean);
                }

                public void onFailure(CommonBean baseBean) {
                    callback.onReject(baseBean);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadComments(String orderId, final Callback<CommentData> callback) {
        BaseRequest<CommentData> commentGenericBeanRequest = new GenericBeanRequest<CommentData>(buildCommentUrl(orderId), CommentData.class)
                .setTag(this);
        commentGenericBeanRequest.execute(new LoginCheckCallback<CommentData>() {

            @Override
            public void onAccept(CommentData baseBean) {
                onFailure(baseBean);
            }

            @Override
            public void onReject(CommentData baseBean) {
                onSuccess(baseBean);
            }

            // The response is forwarded unchecked, so a null or unsuccessful CommentData still
            // reaches the caller through one of its two methods.
            public void onSuccess(CommentData baseBean) {
                callback.onAccept(baseBean);
            }

            public void onFailure(CommentData baseBean) {
                callback.onReject(baseBean);
            }
        });
    }
}
