/*
 * Requests the banner ads for one ad slot and hands the caller's listener straight to the request,
 * with no adapter and no tag.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.BannerAdData;
import com.lorrorex.courser.main.contract.AdContract;

import java.util.HashMap;

public class BannerAdRepository implements AdContract.AdModel {

    /**
     * Sent as the bxids parameter, so the request carries bxids=12.
     */
    public static final int BANNER_AD_ID = 12;

    @Override
    public void requestAds(LoginCheckCallback listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bxids", BANNER_AD_ID + "");
        new GenericBeanRequest<>(ApiUrls.adPullRes, BannerAdData.class).addParams(params).execute(listener);
    }
}
