/*
 * Loads home page data, either the default homepage or another user's page chosen by id.
 * requestHome cancels any request it started before, picks the URL and stores the new handle so
 * that cancel can reach it. Results are delivered through onSuccess and onFailure of a
 * LoginCheckCallbackV2, not through the Callback interface the other requests use.
 */
package com.lorrorex.courser.my.remote;

import android.text.TextUtils;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.my.StudentHomeResult;
import com.lorrorex.courser.my.contract.StudentHomeContract;
import com.lorrorex.netlibrary.request.BaseRequest;

/**
 * 描述：【拉取学生主页数据的model】
 */
public class StudentHomeRequest implements StudentHomeContract.StudentHomeModel {

    /**
     * Handle of the request in flight, or null once cancel has run.
     */
    private BaseRequest request;

    @Override
    public void requestHome(final LoginCheckCallbackV2<StudentHomeResult> callback, String id) {
        // This must run before the assignment below, because after it the old request could no
        // longer be reached.
        if (request != null) {
            request.cancel();
        }
        String uri;
        // TextUtils.isEmpty is true for both a null and a zero-length id, so either one loads the
        // default homepage instead of another user's page.
        if (TextUtils.isEmpty(id)) {
            uri = ApiUrls.homepage;
        } else {
            uri = String.format(ApiUrls.homepageOther, id);
        }
        request = new GenericBeanRequest<>(uri, StudentHomeResult.class)
                .setTag(this)
                .execute(new LoginCheckCallbackV2<StudentHomeResult>() {
                    @Override
                    public void handleAccept(StudentHomeResult detailResponseResult) {
                        // A null or unsuccessful result goes to the reject path, so
                        // the callback only ever accepts succeeded results.
                        if (detailResponseResult != null && detailResponseResult.isSucceed()) {
                            callback.onSuccess(detailResponseResult);
                        } else {
                            handleReject(detailResponseResult);
                        }
                    }

                    @Override
                    public void handleReject(StudentHomeResult detailResponseResult) {
                        callback.onFailure(detailResponseResult);
                    }
                });
    }

    @Override
    public void cancel() {
        if (request != null) {
            request.cancel();
            // Clearing the handle makes a second cancel do nothing and lets requestHome skip its
            // own cancel step.
            request = null;
        }
    }
}
