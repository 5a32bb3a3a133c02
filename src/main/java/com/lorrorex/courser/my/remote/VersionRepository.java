/*
 * Asks the server for version information by sending an empty JSON object as the body, then relays
 * the parsed VersionFetchBean unchanged to the caller's Callback.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.VersionFetchBean;
import com.lorrorex.courser.my.contract.VersionContract;

import org.json.JSONObject;

public class VersionRepository implements VersionContract.VersionModel {

    String url = ApiUrls.versionFetch;

    @Override
    public void requestVersion(final Callback<VersionFetchBean> callback) {
        // A new empty object is created per call, so the body carries no fields.
        JSONObject json = new JSONObject();
        new GenericRequest<>(ApiUrls.versionFetch, VersionFetchBean.class).setTag(this).setJsonBody(json).enqueue(new LoginCheckCallback<VersionFetchBean>(){

            @Override
            public void accept(VersionFetchBean result) {
                callback.onAccept(result);
            }

            @Override
            public void reject(VersionFetchBean result) {
                callback.onReject(result);
            }
        });
    }
}
