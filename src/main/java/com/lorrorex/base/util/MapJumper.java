package com.lorrorex.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class MapJumper {

    //百度坐标
    public static final String COORD_TYPE_BD09LL = "bd09ll";
    //百度米制坐标
    public static final String COORD_TYPE_BD09MC = "bd09mc";
    //国测局坐标
    public static final String COORD_TYPE_GCJ02 = "gcj02";
    //WGS84坐标，没有坐标转换，目标地址也是wgs84地图地址，那坐标相当于没有转过
    public static final String COORD_TYPE_WGS84 = "wgs84";


    //百度地图的包名
    private static final String PACKAGE_NAME_BAIDU_MAP = "com.baidu.BaiduMap";
    //高德地图的包名
    private static final String PACKAGE_NAME_AMAP = "com.autonavi.minimap";

    /**
     * Because of SOURCE retention, this only lets lint restrict coordTypeVal to the four
     * constants. Nothing checks the value at runtime.
     */
    @StringDef({COORD_TYPE_BD09LL, COORD_TYPE_BD09MC, COORD_TYPE_GCJ02, COORD_TYPE_WGS84})
    @Retention(RetentionPolicy.SOURCE)
    @interface CoordType {
    }


    /**
     * 跳转到百度地图的导航上
     *
     * @param end     终点的经纬度
     */
    public static void skipBaiDuNav(Context context, LatLng end) {
        skipBaiDuNav(context, end, COORD_TYPE_GCJ02, context.getPackageName());
    }

    /**
     * 跳转到百度地图的导航上
     *
     * @param end          终点的经纬度
     * @param coordTypeVal 坐标系
     * @param srcVal       调用方应用的包名
     */
    public static void skipBaiDuNav(Context context, LatLng end, @CoordType String coordTypeVal, String srcVal) {
        //坐标系为空的统一按照国测局的坐标系来显示
        String coordType = TextUtils.isEmpty(coordTypeVal) ? COORD_TYPE_GCJ02 : coordTypeVal;
        // No package is set on this intent, so it is resolved by the baidumap scheme alone, unlike
        // the AMap intent.
        Intent intent = new Intent();
        // String.format with %s uses Double.toString, so (39.9, 116.4) becomes "39.9,116.4"
        // latitude first. appendQueryParameter then percent-encodes the comma.
        Uri intentUri = new Uri.Builder().scheme("baidumap")
                .authority("map")
                .path("direction")
                .appendQueryParameter("destination", String.format("%s,%s", end.latitude, end.longitude))
                .appendQueryParameter("coord_type", coordType)
                .appendQueryParameter("src", srcVal).build();

        intent.setData(intentUri);
        context.startActivity(intent);

    }


    /**
     * 跳转到高德地图的导航上
     */
    public static void skipAMapNav(Context context, LatLng end) {
        skipAMapNav(context, end, context.getPackageName());
    }

    /**
     * 跳转到高德地图的导航上
     *
     * @param end         终点经纬度
     * @param sourceApply 调用高德地图的来源
     */
    public static void skipAMapNav(Context context, LatLng end, String sourceApply) {
        // dlat and dlon are written separately with String.valueOf, and the values are passed as
        // given with no coordinate conversion.
        Uri uri = new Uri.Builder().scheme("amapuri").authority("route")
                .appendQueryParameter("sourceApplication", sourceApply)
                .appendQueryParameter("dlat", String.valueOf(end.latitude))
                .appendQueryParameter("dlon", String.valueOf(end.longitude))
                .appendQueryParameter("dev", "0")
                .appendQueryParameter("t", "0").build();

        Intent intent = new Intent();
        intent.addCategory("android.intent.category.DEFAULT");
        // setPackage makes the intent go only to AMap, even if other apps handle the amapuri
        // scheme.
        intent.setPackage(PACKAGE_NAME_AMAP);
        intent.setData(uri);
        context.startActivity(intent);
    }


    /**
     * 当前设备是否有百度地图
     */
    public static boolean isBaiDuMapExists(Context context) {
        return isAppExit(context, PACKAGE_NAME_BAIDU_MAP);
    }

    /**
     * 判断当前设备上是否安装高德地图
     */
    public static boolean isAMapExists(Context context) {
        return isAppExit(context, PACKAGE_NAME_AMAP);
    }

    /**
     * 通过包名判断目标app是否存在
     *
     * @param packageName 目标app的包名
     */
    private static boolean isAppExit(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // This scans every installed application for an exact package name match, and entries
        // whose package name is null are skipped.
        List<ApplicationInfo> infoList = pm.getInstalledApplications(0);
        for (ApplicationInfo info : infoList) {
            if (info.packageName != null && info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * A mutable holder whose fields are public and not range-checked. Both skip methods read
     * latitude and longitude when they build their URIs.
     */
    public static final class LatLng {
        public double latitude; //纬度
        public double longitude;//经度

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
