/*
 * Obtains a single location fix from the AMap SDK and caches it for the life of the process.
 * requestLocation checks both location permissions and answers from lastLocation once a fix is
 * stored. Otherwise it lazily creates one AMapLocationClient and configures a one-shot, uncached
 * request. It registers a listener that stores the result, reports it and then stops and
 * unregisters itself. getLastLocation returns the cached value without starting a fix, and all
 * state lives in the eager singleton INSTANCE.
 */
package com.lorrorex.courser.common.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorrorex.courser.CourserApplication;

/**
 * 定位帮助类，提供获取高德定位ID及当前城市的相关功能。
 */

public class LocationHelper {
    private final static LocationHelper INSTANCE = new LocationHelper();


    /**
     * Created on the first request that needs a fix and reused afterwards; nothing here destroys
     * it.
     */
    private AMapLocationClient locationClient;
    /**
     * Set only by a successful fix and cleared only by a failed permission check made with a
     * callback; null means no usable fix.
     */
    private LocationInfo lastLocation;


    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    private LocationHelper() {
    }

    /**
     * 判断是否有定位权限
     */
    public boolean hasLocationPermission(){
        // Both coarse and fine permissions must be granted; coarse alone counts as no permission.
        return ActivityCompat.checkSelfPermission(CourserApplication.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
               ActivityCompat.checkSelfPermission(CourserApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 进行一次定位，如果已经定位过，直接将上次定位的结果回调，不再进行实时定位。
     *
     * @param callback 定位回调
     */
    public void requestLocation(final LocationCallback callback) {
        if (!hasLocationPermission()) {
            if (callback != null) {
                // The cached fix is dropped only when a callback was passed; the error reuses the
                // -500 code used for a null location.
                lastLocation = null;
                callback.onLocationError(-500, "AMapLocation is null");
            }
            return;
        }

        // Once a fix is stored, no new positioning runs, and every caller gets the same position
        // until permission is lost.
        if (lastLocation != null) {
            if (callback != null) {
                callback.onLocationSuccess(lastLocation);
            }
            return;
        }

        if (locationClient == null) {
            locationClient = new AMapLocationClient(CourserApplication.getContext());
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true); // 只进行一次定位
        option.setLocationCacheEnable(false);// 不使用缓存的定位结果

        locationClient.setLocationOption(option);

        // A new listener is built for each request and captures that request's callback.
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Whatever the outcome, the listener then stops the client and unregisters itself,
                // so it reports at most once.
                if (aMapLocation != null) {
                    // An error code of 0 means success. The adcode, city code and coordinates are
                    // copied into a new LocationInfo, which replaces the cache.
                    if (aMapLocation.getErrorCode() == 0) {// 定位成功
                        lastLocation = LocationInfo.create(aMapLocation.getAdCode(), aMapLocation.getCityCode(), aMapLocation.getLongitude(),
                                aMapLocation.getLatitude());
                        if (callback != null) {
                            callback.onLocationSuccess( lastLocation );
                        }
                    } else {// 定位失败
                        if (callback != null) {
                            callback.onLocationError(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onLocationError(-500, "AMapLocation is null");
                    }
                }

                // 关闭定位
                locationClient.stopLocation();
                // 销毁定位监听
                locationClient.unRegisterLocationListener(this);
            }
        };
        locationClient.setLocationListener(locationListener);


        // startLocation returns at once, and the result arrives later in the listener.
        locationClient.startLocation();


    }

    /**
     * 如果有定位信息，返回定位信息。
     *
     * @return 已经成功定位过的的话，返回上次定位的信息，如果从来没有进行过定位，或是定位失败过，返回null.
     */
    @Nullable
    public LocationInfo getLastLocation() {
        return lastLocation;
    }

    /**
     * 定位回调
     */
    public interface LocationCallback {
        /** 定位成功后的回调
         * @param locationInfo   定位的结果信息
         */
        void onLocationSuccess(LocationInfo locationInfo);
        /** 定位失败的回调
         * @param erroCode   错误码
         * @param errorInfo   错误信息
         */
        void onLocationError(int erroCode, String errorInfo);
    }

    /**
     * Value holder for one fix, built only through create; its fields are public and can be
     * changed by callers.
     */
    public static class LocationInfo {
        public String adCode; //adcode是区的编码
        public String cityCode;
        public double longitude; //经度
        public double latitude; //纬度

        private LocationInfo(String adCode,String cityCode, double longitude, double latitude){
            this.adCode = adCode;
            this.cityCode = cityCode;
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public static LocationInfo create(String adCode,String cityCode, double longitude, double latitude){
            return new LocationInfo(adCode, cityCode, longitude, latitude);
        }

    }
}
