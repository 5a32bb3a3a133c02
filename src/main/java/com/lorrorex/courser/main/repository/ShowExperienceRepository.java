/*
 * Asks the server whether a package trial should be shown, optionally passing the device location.
 * Each call cancels the previous request before starting a new one, and keeps the new handle so
 * that cancelRequest can drop it later. A response is accepted only when it is non-null, marked as
 * succeeded and carries data; anything else is reported as a rejection.
 */
package com.lorrorex.courser.main.repository;

import android.net.Uri;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.main.CheckShowExperienceResponse;
import com.lorrorex.courser.common.util.LocationHelper.LocationInfo;
import com.lorrorex.courser.main.contract.CheckExperienceContract;
import com.lorrorex.netlibrary.request.BaseRequest;

/**
 * Function:套餐体验请求仓库
 */
public class ShowExperienceRepository implements CheckExperienceContract.CheckExperienceModel {
    /**
     * Handle of the request in flight; it is null before the first call and after cancelRequest.
     */
    private BaseRequest<CheckShowExperienceResponse> experienceRequest;

    @Override
    public void requestExperience(LocationInfo locationInfo, final Callback<CheckShowExperienceResponse> callback) {
        cancelRequest();
        Uri.Builder builder = Uri.parse(ApiUrls.experienceVip).buildUpon();

        // Without a location the URL has no gps parameters. Latitude and longitude are written
        // with String.valueOf, so a latitude of 31.2 becomes the text 31.2.
        if (locationInfo != null) {
            // 地址信息拼接
            builder.appendQueryParameter("gps_adCode", locationInfo.adCode)
                    .appendQueryParameter("gps_latitude", String.valueOf(locationInfo.latitude))
                    .appendQueryParameter("gps_longitude", String.valueOf(locationInfo.longitude));
        }
        experienceRequest = new GenericBeanRequest<>(builder.build().toString(), CheckShowExperienceResponse.class).setTag(this)
                .execute(new LoginCheckCallbackV2() {
                    @Override
                    public void onReject(Object o) {
                        deliverFailure((CheckShowExperienceResponse) o);
                    }

                    @Override
                    public void onAccept(Object o) {
                        handleResponse((CheckShowExperienceResponse) o);
                    }

                    // Success is checked here instead of trusting onAccept. A null body, a failed
                    // flag or missing data all go to deliverFailure, which may receive null.
                    public void handleResponse(CheckShowExperienceResponse response) {
                        if (response == null || !response.isSucceed() || response.getData() == null) {
                            deliverFailure(response);
                            return;
                        }
                        // A null callback is allowed, and the result is then dropped.
                        if (callback != null) {
                            callback.onAccept(response);
                        }
                    }

                    public void deliverFailure(CheckShowExperienceResponse response) {
                        if (callback != null) {
                            callback.onReject(response);
                        }
                    }
                });
    }

    @Override
    public void cancelRequest() {
        // Clearing the field makes a second call do nothing.
        if (experienceRequest != null) {
            experienceRequest.cancel();
            experienceRequest = null;
        }
    }
}
