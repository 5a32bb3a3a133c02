/*
 * Fetches the detail of one campus by its shop id and delivers a CampusDetailResponse to a
 * Callback. loadCampusDetail cancels any earlier request through the private cancelRequest, which
 * cancelRequests also uses, then stores the new request in the shared field. Responses that are
 * null or whose isSuccess() is false go through the same reject path as request errors.
 */
package com.lorrorex.courser.product.presenter;

import android.support.annotation.NonNull;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.CampusDetailResponse;
import com.lorrorex.courser.product.contract.CampusDetailContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class CampusDetailPresenter implements CampusDetailContract.CampusDetailRequester {

    /**
     * Pending detail request; only the most recent one is kept.
     */
    private BaseRequest request;

    @Override
    public void loadCampusDetail(
            @NonNull String shopId,
            final Callback<CampusDetailResponse> callback) {
        cancelRequest();
        // shopId fills the single placeholder of ApiUrls.schoolDetail.
        String urlDetailInfo = String.format(ApiUrls.schoolDetail, shopId);
        request = new GenericBeanRequest<>(urlDetailInfo, CampusDetailResponse.class)
                .setTag(this)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onError(Object response) {
                        handleError((CampusDetailResponse) response);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((CampusDetailResponse) response);
                    }

                    public void handleSuccess(CampusDetailResponse response) {
                        // Business failures are sent into handleError so the caller sees a single
                        // onReject path for both request errors and server-side refusals.
                        if (response == null || !response.isSuccess()) {
                            handleError(response);
                            return;
                        }

                        // With a null callback the result is discarded.
                        if (null != callback) {
                            callback.onAccept(response);
                        }
                    }

                    public void handleError(CampusDetailResponse response) {
                        if (null != callback) {
                            callback.onReject(response);
                        }
                    }
                });
    }

    @Override
    public void cancelRequests() {
        cancelRequest();
    }

    /**
     * Does nothing when no request has been started yet.
     */
    private void cancelRequest() {
        if (request != null) {
            request.cancel();
        }
    }
}
