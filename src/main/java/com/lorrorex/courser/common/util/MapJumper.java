/*
 * Opens routing to a destination in one of two external map apps by building a deep-link URI and
 * starting an activity with it. The isBaiduMapInstalled and isAmapInstalled checks scan installed
 * packages and belong before the open calls, because starting an intent that no app can handle
 * throws ActivityNotFoundException. Coordinates travel in the LatLng2 holder, and the
 * coordinate-system strings are passed only to the BAIDU_MAP_PACKAGE app.
 */
package com.lorrorex.courser.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * <p>
 * Description:地图路径跳转 <br>
 * </p>
 */

public class MapJumper {

    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";

    public static void openBaiduMap(Context context, LatLng2 latLng2) {
        // Defaults to COORD_GCJ02 and names this app's own package as the caller.
        openBaiduMap(context, latLng2, COORD_GCJ02, context.getPackageName());
    }

    /**
     * @param context
     * @param latLng2 目的地
     * @param src     调用方
     */
    public static void openBaiduMap(Context context, LatLng2 latLng2, @CoordType String coord, String src) {
        // An empty or null coord falls back to COORD_GCJ02; any other string is sent unchecked.
        if (TextUtils.isEmpty(coord)) {
            coord = COORD_GCJ02;
        }
        Intent i = new Intent();
        Uri uri = new Uri.Builder().scheme("baidumap")
                .authority("map")
                .path("direction")
                .appendQueryParameter("destination", String.format("%s,%s", latLng2.latitude, latLng2.longitude))
                .appendQueryParameter("coord_type", coord)
                .appendQueryParameter("src", src)
                .build();
        i.setData(uri);
        context.startActivity(i);
    }


    public static void openAmap(Context context, LatLng2 latLng2) {
        openAmap(context, latLng2, context.getPackageName());
    }

    /**
     * @param context           上下文
     * @param latLng2           目的地
     * @param sourceApplication 调用方
     */
    public static void openAmap(Context context, LatLng2 latLng2, String sourceApplication) {
        Uri uri = new Uri.Builder().scheme("amapuri")
                .authority("route")
                .appendQueryParameter("sourceApplication", sourceApplication)
                .appendQueryParameter("dlat", String.valueOf(latLng2.latitude))
                .appendQueryParameter("dlon", String.valueOf(latLng2.longitude))
                .appendQueryParameter("dev", "0")
                .appendQueryParameter("t", "0")
                .build();
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Unlike openBaiduMap, the target app is pinned by package, so only AMAP_PACKAGE can
        // handle this intent.
        intent.setPackage(AMAP_PACKAGE);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isPackageInstalled(context, BAIDU_MAP_PACKAGE);
    }

    public static boolean isAmapInstalled(Context context) {
        return isPackageInstalled(context, AMAP_PACKAGE);
    }

    // 判断安装
    private static boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Walks every installed application, listed with no extra flags, comparing package names
        // and returning on the first match.
        List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(0);
        for (ApplicationInfo appInfo : applicationInfoList) {
            if (appInfo.packageName != null && appInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 坐标系类型
     */
    public static final String COORD_GCJ02 = "gcj02";
    public static final String COORD_BD09LL = "bd09ll";
    public static final String COORD_BD09MC = "bd09mc";
    public static final String COORD_WGS84 = "wgs84";

    /**
     * Source-only marker for the COORD_ strings; it declares no members and does not by itself
     * restrict the values passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CoordType {
    }

    /**
     * Mutable latitude/longitude pair; the constructor takes latitude first, the same order used
     * in the map URIs.
     */
    public static final class LatLng2 {
        //纬度
        public double latitude;
        //经度
        public double longitude;

        public LatLng2(double lat, double lng) {
            latitude = lat;
            longitude = lng;
        }
    }
}
