/*
 * Checks for a new app version and uploads locally cached video progress. The version check keeps
 * its handle and cancels this instance's earlier check before starting a new one, so repeated
 * checks do not pile up. That request is tagged with the class name of VersionFetchBean rather
 * than with the repository. The upload serializes the progress object with Gson into the request
 * body. Both requests cast raw results to their bean types before forwarding them to the caller.
 */
package com.lorrorex.courser.main.repository;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.main.ShowNoticeDialogData;
import com.lorrorex.courser.bean.main.VersionFetchBean;
import com.lorrorex.courser.bean.player.LocalVideoProgressRequest;
import com.lorrorex.courser.bean.player.UploadCacheProgressResponse;
import com.lorrorex.courser.main.contract.VersionContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import org.json.JSONObject;

/**
 * Function: 新版本数据仓库
 */
public class VersionRepository implements VersionContract.VersionModel {
    /**
     * Handle of the latest version check. It is not cleared after cancelling or after completion.
     */
    private BaseRequest versionRequest;

    @Override
    public void requestVersion(final Callback<VersionFetchBean> callback) {

        // Cancelling first means that two quick calls from this instance leave only the newer
        // request active.
        if (versionRequest != null) {
            versionRequest.cancel();
        }

        JSONObject reqJson = new JSONObject();
        String url = buildVersionUrl();
        // Because the tag is a class name rather than this instance, every repository instance
        // uses the same tag for its version checks.
        versionRequest = new GenericRequest<>(url, VersionFetchBean.class).setTag(VersionFetchBean.class.getName()).setJsonParams(reqJson).execute(new LoginCheckCallback() {
            @Override
            public void onReject(Object o) {
                deliverFailure((VersionFetchBean) o);
            }

            @Override
            public void onAccept(Object o) {
                deliverSuccess((VersionFetchBean) o);
            }

            public void deliverSuccess(VersionFetchBean response) {
                callback.onAccept(response);
            }

            public void deliverFailure(VersionFetchBean response) {
                callback.onReject(response);
            }
        });
    }

    @Override
    public void uploadVideoProgress(LocalVideoProgressRequest request, final LoginCheckCallbackV2<UploadCacheProgressResponse> callback) {
        new GenericRequest<UploadCacheProgressResponse>(ApiUrls.uploadCacheProgress, UploadCacheProgressResponse.class)
                .setTag(this)
                .setContent(new Gson().toJson(request))
                .execute(new LoginCheckCallbackV2() {
                    @Override
                    public void onAccept(Object o) {
                        deliverSuccess((UploadCacheProgressResponse) o);
                    }

                    @Override
                    public void onReject(Object o) {
                        deliverFailure((UploadCacheProgressResponse) o);
                    }

                    public void deliverFailure(UploadCacheProgressResponse response) {
                        // Failures are forwarded unchanged; the response content is not checked
                        // here.
                        callback.onReject(response);
                    }

                    public void deliverSuccess(UploadCacheProgressResponse response) {
                        callback.onAccept(response);
                    }
                });
    }

    @Override
    public void requestNotice(Callback<ShowNoticeDialogData> callback) {

    }

    /**
     * With no arguments, String.format only resolves escapes such as %% in the template.
     */
    public String buildVersionUrl() {
        return String.format(ApiUrls.versionFetch);
    }

}
