/*
 * Fetches recommended products for a sub-class and keeps a single request handle. Each new fetch
 * first calls load() to cancel the previous one, so only the latest fetch can deliver. A response
 * is accepted only when it reports success and carries data; otherwise it goes through onRejected.
 */
package com.lorrorex.courser.threescreen.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.threescreen.LureRecommendProductResponse;
import com.lorrorex.courser.threescreen.contract.LureContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class LureRecommendRepository implements LureContract.Presenter {

    private BaseRequest<LureRecommendProductResponse> recommendCall;

    @Override
    public void requestLureProducts(String subClassId, final Callback<LureRecommendProductResponse> callback) {
        // Cancels any request still in flight before starting the new one.
        load();
        String url = String.format(ApiUrls.LURE_RECOMMEND_PRODUCTS_URL, subClassId);
        recommendCall = new GenericBeanRequest<>(url, LureRecommendProductResponse.class).setTag(this).execute(new LoginCheckCallbackV2<LureRecommendProductResponse>() {
            @Override
            public void onRejected(LureRecommendProductResponse lureRecommendProductResponse) {
                if (callback != null) {
                    callback.onReject(lureRecommendProductResponse);
                }
            }

            @Override
            public void onAccepted(LureRecommendProductResponse lureRecommendProductResponse) {
                // Needs both isSucceed() and non-null data. A successful response with null data
                // is reported as a rejection.
                if (lureRecommendProductResponse.isSucceed() && lureRecommendProductResponse.getData() != null) {
                    if (callback != null) {
                        callback.onAccept(lureRecommendProductResponse);
                    }
                } else {
                    onRejected(lureRecommendProductResponse);
                }
            }
        });

    }

    @Override
    public void load() {
        // The handle is kept after cancelling, so a repeated call cancels it again.
        if (recommendCall != null) {
            recommendCall.cancel();
        }
    }
}
