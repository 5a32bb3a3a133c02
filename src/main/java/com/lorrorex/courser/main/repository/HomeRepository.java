/*
 * Sends the home screen's network requests for ad slots, the home data and the recommendations.
 * Each request is tagged with this repository, and the caller's own listener receives the response
 * directly. The handle returned by each execute is kept in a field so that cancelRequests can stop
 * the requests later.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.courser.bean.main.BannerAdData;
import com.lorrorex.courser.bean.main.HomeData;
import com.lorrorex.courser.bean.main.RecommendData;
import com.lorrorex.courser.main.contract.HomeContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Function: 首页数据仓库
 */
public class HomeRepository implements HomeContract.HomeModel {

    /**
     * Ad slot ids sent in the bxids parameter of the ad request; several ids are joined with
     * commas.
     */
    public static final int BANNER_ID_12 = 12;

    public static final int BANNER_ID_13 = 13;

    public static final int BANNER_ID_15 = 15;

    public static final int BANNER_ID_17 = 17;

    public static final int BANNER_ID_18 = 18;

    public static final int BANNER_ID_45 = 45;

    public static final int BANNER_ID_37 = 37;

    /**
     * Handle of the latest request of each kind. A second call to the same method overwrites the
     * field, so cancelRequests reaches only the most recent request of each kind.
     */
    private BaseRequest homeRequest;
    private BaseRequest allBannersRequest;
    private BaseRequest homeBannersRequest;
    private BaseRequest recommendRequest;

    @Override
    public void requestPublicClass(LoginCheckCallback listener) {
        // Uses the same ad endpoint as requestAds, only with more slot ids.
        GenericBeanRequest request = new GenericBeanRequest(ApiUrls.adPullRes, BannerAdData.class);
        Map<String, String> params = new HashMap<>();
        // Builds bxids=12,13,15,17,18, so one call fetches five slots at once.
        params.put("bxids", BANNER_ID_12 + "," + BANNER_ID_13 + ","
                + BANNER_ID_15 + "," + BANNER_ID_17 + ","
                + BANNER_ID_18);
        allBannersRequest = request.addParams(params).setTag(this)
                .execute(listener);
    }

    @Override
    public void requestAds(LoginCheckCallback listener) {
        GenericBeanRequest request = new GenericBeanRequest(ApiUrls.adPullRes, BannerAdData.class);
        Map<String, String> params = new HashMap<>();
        // Only slot 12 is sent here, so the request carries bxids=12.
        params.put("bxids", BANNER_ID_12 + "");
        homeBannersRequest = request.addParams(params).setTag(this)
                .execute(listener);
    }

    @Override
    public void requestHome(LoginCheckCallbackV2<HomeData> listener) {
        // The home data is the only request here that answers through the V2 callback type.
        GenericBeanRequest request = new GenericBeanRequest(ApiUrls.homeData, HomeData.class);
        homeRequest = request.setTag(this).execute(listener);
    }

    @Override
    public void requestRecommend(LoginCheckCallback<RecommendData> listener) {
        GenericBeanRequest request = new GenericBeanRequest(ApiUrls.recommend, RecommendData.class);
        recommendRequest = request.setTag(this).execute(listener);
    }

    @Override
    public void cancelRequests() {
        // The null checks skip requests that were never started. The fields are not cleared after
        // cancelling, so calling this twice calls cancel on the same requests again.
        if (allBannersRequest != null) {
            allBannersRequest.cancel();
        }
        if (homeBannersRequest != null) {
            homeBannersRequest.cancel();
        }
        if (homeRequest != null) {
            homeRequest.cancel();
        }
        if (recommendRequest != null) {
            recommendRequest.cancel();
        }
    }
}
