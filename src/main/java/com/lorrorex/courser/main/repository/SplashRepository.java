/*
 * Supplies the startup screen's data: a common configuration, a live-reminder configuration, a
 * splash ad for a position and a default splash ad. Each build method fills one URL template, and
 * each request is tagged with this repository. The common-config request hands the caller's
 * listener straight to the network layer. The other three go through an inner callback that casts
 * the raw result to its bean type and forwards it to onAccept or onReject.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.splash.CommonConfigData;
import com.lorrorex.courser.bean.main.splash.LiveRemindConfigData;
import com.lorrorex.courser.bean.main.splash.SplashAdData;
import com.lorrorex.courser.main.contract.SplashContract;

/**
 * Function: 闪屏信息数据仓库
 */
public class SplashRepository implements SplashContract.SplashModel {

    /**
     * The type is followed by three fixed values (1, a fixed text, and 1), so only the type
     * changes from call to call.
     */
    public String buildCommonConfigUrl(int type) {
        return String.format(ApiUrls.commonConfig, type,1,"meizu",1);
    }

    /**
     * Uses the same position-content template as the discover page, filled with the given id.
     */
    public String buildSplashUrl(int kid) {
        return String.format(ApiUrls.positionContent, kid);
    }

    /**
     * The type string is put into the URL as text, without any check.
     */
    public String buildLiveRemindUrl(String type) {
        return String.format(ApiUrls.liveRemindConfig, type);
    }

    @Override
    public void requestCommonConfig(final int uid, final LoginCheckCallback<CommonConfigData> listener) {
        GenericBeanRequest<CommonConfigData> request = new GenericBeanRequest<>(buildCommonConfigUrl(uid), CommonConfigData.class);
        request.setTag(this).execute(listener);
    }


    @Override
    public void requestLiveRemind(String type, final Callback<LiveRemindConfigData> callback) {
        GenericBeanRequest<LiveRemindConfigData> request = new GenericBeanRequest<>(buildLiveRemindUrl(type), LiveRemindConfigData.class);
        // A success result is cast to LiveRemindConfigData and passed on unchanged; the response
        // content is not checked here.
        request.setTag(this).execute(new LoginCheckCallback() {
            @Override
            public void onReject(Object o) {
                deliverFailure((LiveRemindConfigData) o);
            }

            @Override
            public void onAccept(Object o) {
                deliverSuccess((LiveRemindConfigData) o);
            }

            public void deliverSuccess(LiveRemindConfigData response) {
                callback.onAccept(response);
            }

            public void deliverFailure(LiveRemindConfigData response) {
                callback.onReject(response);
            }
        });
    }

    @Override
    public void requestSplashAd(int uid, final Callback<SplashAdData> callback) {
        // The uid is passed to buildSplashUrl as the position id.
        GenericBeanRequest<SplashAdData> request = new GenericBeanRequest<>(buildSplashUrl(uid), SplashAdData.class);
        request.setTag(this).execute(new LoginCheckCallback() {
            @Override
            public void onReject(Object o) {
                deliverFailure((SplashAdData) o);
            }

            @Override
            public void onAccept(Object o) {
                deliverSuccess((SplashAdData) o);
            }

            public void deliverSuccess(SplashAdData response) {
                callback.onAccept(response);
            }

            public void deliverFailure(SplashAdData response) {
                callback.onReject(response);
            }
        });
    }

    @Override
    public void requestDefaultSplashAd(final Callback<SplashAdData> callback) {
        // The URL is fixed, so every call sends the same request.
        GenericBeanRequest<SplashAdData> splashAdRequest = new GenericBeanRequest<>(ApiUrls.defaultSplashAd, SplashAdData.class);
        splashAdRequest.setTag(this).execute(new LoginCheckCallback() {
            @Override
            public void onReject(Object o) {
                deliverFailure((SplashAdData) o);
            }

            @Override
            public void onAccept(Object o) {
                deliverSuccess((SplashAdData) o);
            }

            public void deliverSuccess(SplashAdData response) {
                callback.onAccept(response);
            }

            public void deliverFailure(SplashAdData response) {
                callback.onReject(response);
            }
        });
    }
}
