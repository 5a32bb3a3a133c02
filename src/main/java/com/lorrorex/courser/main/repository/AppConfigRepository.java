/*
 * Fetches the app configuration for one user. The uid is formatted into the config URL, the
 * request is tagged with this repository, and an inner callback casts each raw result to
 * AppConfigData and forwards it unchanged to the caller's onAccept or onReject.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.AppConfigData;
import com.lorrorex.courser.main.contract.AppConfigContract;

/**
 * Function:ApP配置信息仓库
 */
public class AppConfigRepository implements AppConfigContract.AppConfigModel {
    @Override
    public void requestConfig(final int uid, final Callback<AppConfigData> callback) {
        String url = String.format(ApiUrls.appConfig, uid);
        // The network layer hands back untyped objects, so this adapter narrows them; the cast
        // relies on the request being built with AppConfigData.class.
        new GenericBeanRequest<>(url, AppConfigData.class).setTag(this).execute(new LoginCheckCallback() {
            @Override
            public void onReject(Object o) {
                deliverFailure((AppConfigData) o);
            }

            @Override
            public void onAccept(Object o) {
                deliverSuccess((AppConfigData) o);
            }

            public void deliverSuccess(AppConfigData response) {
                callback.onAccept(response);
            }

            public void deliverFailure(AppConfigData response) {
                callback.onReject(response);
            }
        });
    }
}
