/*
 * Fetches the list of regions that have campuses, sending the device's last known location as
 * query parameters when one is available. loadProvinces cancels any earlier request and passes
 * ApiUrls.schoolRegionList through appendGpsParams. It then starts a GenericBeanRequest whose
 * success or failure reaches the required Callback. The single request field is shared with
 * cancelRequests.
 */
package com.lorrorex.courser.product.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.CampusProvinceResponse;
import com.lorrorex.courser.common.util.LocationHelper;
import com.lorrorex.courser.product.contract.CampusContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class CampusProvincePresenter implements CampusContract.CampusProvincePresenter {

    private BaseRequest request;


    /**
     * 附加GPS信息
     */
    public String appendGpsParams(String url) {
        // Without a last location the URL is returned unchanged.
        LocationHelper.LocationInfo locationInfo = LocationHelper.getInstance().getLastLocation();

        if (null == locationInfo) {
            return url;
        }

        String adCode = null, latitude = null, longitude = null;

        // Coordinates are appended only as a pair and only when both are above zero; if either is
        // zero or negative, neither is sent.
        if (locationInfo.longitude > 0 && locationInfo.latitude > 0) {
            latitude = locationInfo.latitude + "";
            longitude = locationInfo.longitude + "";
        }

        if (!TextUtils.isEmpty(locationInfo.adCode)) {
            adCode = locationInfo.adCode;
        }

        // Each parameter is joined with '?' if the URL has no query yet and with '&' otherwise, in
        // the order adCode, latitude, longitude. For example, a URL with no query, adCode A1,
        // latitude 30.5 and longitude 120.1 becomes
        // url?gps_adCode=A1&gps_latitude=30.5&gps_longitude=120.1.
        if (!TextUtils.isEmpty(adCode)) {
            url += url.contains("?") ? "&gps_adCode=" + adCode : "?gps_adCode=" + adCode;
        }

        if (!TextUtils.isEmpty(latitude)) {
            url += url.contains("?") ? "&gps_latitude=" + latitude : "?gps_latitude=" + latitude;
        }

        if (!TextUtils.isEmpty(longitude)) {
            url += url.contains("?") ? "&gps_longitude=" + longitude : "?gps_longitude=" + longitude;
        }

        return url;
    }

    /**
     * The callback must not be null, because both the success and the error path call it directly.
     */
    @Override
    public void loadProvinces(@NonNull final Callback<CampusProvinceResponse> callback) {
        cancelRequests();

        request = new GenericBeanRequest<>(appendGpsParams(ApiUrls.schoolRegionList), CampusProvinceResponse.class)
                .setTag(this)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onError(Object response) {
                        handleError((CampusProvinceResponse) response);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((CampusProvinceResponse) response);
                    }

                    public void handleSuccess(CampusProvinceResponse response) {
                        if (!response.isSuccess()) {
                            handleError(response);    //判断业务逻辑是否失败
                            return;
                        }
                        callback.onAccept(response);
                    }

                    public void handleError(CampusProvinceResponse response) {
                        callback.onReject(response);
                    }
                });
    }

    @Override
    public void cancelRequests() {
        if (request != null) {
            request.cancel();
        }
    }
}
