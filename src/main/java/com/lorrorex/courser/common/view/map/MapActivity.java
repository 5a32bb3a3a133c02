/*
 * Shows a campus on a map, tracks the device position and draws a driving route from there to the
 * campus. onCreate reads the destination from intent extras, requests missing permissions and sets
 * up the map. Enabling the location layer makes the map call activate, which starts a location
 * client that reports to onLocationChanged every 2000 ms. While followingLocation is true, a
 * successful fix stores origin, places or moves a marker, animates the camera and starts an
 * asynchronous drive route search, which onDriveRouteSearched draws. The action button hands the
 * destination to an external navigation app picked in a dialog.
 */
package com.lorrorex.courser.common.view.map;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.CoordinateConverter;
import com.lorrorex.courser.common.util.MapJumper;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校区地图页：定位当前位置并规划前往校区的驾车路线
 */
public class MapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, LocationSource, RouteSearch.OnRouteSearchListener {

    /**
     * 校区名称
     */
    public static final String EXTRA_SCHOOL_NAME = "schoolname";
    /**
     * 校区纬度
     */
    public static final String EXTRA_LATITUDE = "latitude";
    /**
     * 校区经度
     */
    public static final String EXTRA_LONGITUDE = "longitude";

    /**
     * Passed as the routeMode argument of DriveRouteQuery when onLocationChanged calls
     * searchRoute.
     */
    private static final int DEFAULT_FLAG = 0;
    /**
     * Border of the accuracy circle: alpha 180 of 255, so mostly opaque.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Fill of the accuracy circle: alpha 10 of 255, so almost transparent.
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * Raw intent extras. onCreate parses the coordinate strings with Double.valueOf, so a missing
     * or non-numeric value throws there.
     */
    public String schoolName;

    public String latitudeText;

    public String longitudeText;

    //地图相关信息
    private AMap aMap;
    /**
     * Created in initMap with this activity as its listener, so search results arrive in the
     * on...RouteSearched callbacks below.
     */
    private RouteSearch routeSearch;
    /**
     * Holds the last result that passed the success and non-empty checks in onDriveRouteSearched.
     */
    private DriveRouteResult driveRouteResult;
    /**
     * Of the three modes, searchRoute builds a query only for MODE_DRIVE; any other value sends no
     * request.
     */
    private final int MODE_BUS = 1;
    private final int MODE_DRIVE = 2;
    private final int MODE_WALK = 3;

    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so it is non-null only
     * while the map's location layer is active.
     */
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption = null;


    //校区属性数据
    protected LatLng destination;
    /**
     * Null until the first successful fix; searchRoute refuses to run while it is null.
     */
    protected LatLng origin;

    TextView toLocationView, fromLocationView;
    ImageView backView;
    Button actionButton;
    MapView mapView;

    /**
     * Added on the first handled fix, then moved by moveCameraTo or updateMarkerPosition.
     */
    Marker locationMarker;
    private MyLocationStyle locationStyle;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    /**
     * True on creation and in onResume. Cleared by onPause, onTouch and after each handled fix,
     * and onLocationChanged only handles fixes while it is true, so normally one fix is used per
     * resume.
     */
    boolean followingLocation = true;
    /**
     * Cached on first use by moveCameraTo.
     */
    Projection projection;
    /**
     * One callback shared by every camera animation; each moveCameraTo overwrites its target.
     */
    MarkerMoveCallback cameraCallback = new MarkerMoveCallback();

    /**
     * mapView.onCreate must run before initMap so that getMap returns a usable map. A null
     * latitude or longitude extra makes Double.valueOf throw before the map is set up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        schoolName = getIntent().getStringExtra(EXTRA_SCHOOL_NAME);
        latitudeText = getIntent().getStringExtra(EXTRA_LATITUDE);
        longitudeText = getIntent().getStringExtra(EXTRA_LONGITUDE);
        fromLocationView = (TextView) findViewById(R.id.fromLocationTV);
        toLocationView = (TextView) findViewById(R.id.toLocationTV);
        mapView = (MapView) findViewById(R.id.mapView);
        backView = (ImageView) findViewById(R.id.backIV);
        actionButton = (Button) findViewById(R.id.actionBT);
        mapView.onCreate(savedInstanceState);
        destination = new LatLng(Double.valueOf(latitudeText), Double.valueOf(longitudeText));
        toLocationView.setText(schoolName);
        fromLocationView.setText("我的位置");
        requestMissingPermissions(requiredPermissions);
        initMap();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * The null check configures the map and location style only once, while the route search and
     * click listeners are recreated on every call.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setupLocationStyle();
        }
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        backView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    /**
     * 设置自动定位相关的信息
     */
    private void setupLocationStyle() {
        locationStyle = new MyLocationStyle();
        //自定义定位蓝点图标
        locationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.location_marker));
        //自定义精度范围的圆形边框颜色
        locationStyle.strokeColor(STROKE_COLOR);
        //自定义精度范围的圆形边框宽度
        locationStyle.strokeWidth(15f);
        //设置圆形的填充颜色
        locationStyle.radiusFillColor(FILL_COLOR);

        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(locationStyle);
        // The built-in locate button is hidden; registering this activity as the LocationSource
        // makes the map call activate and deactivate, and enabling the location layer triggers
        // activate.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
    }

    /**
     * Before animating, the marker is re-placed by its current screen pixels so it is positioned
     * by screen point during the 1000 ms animation. MarkerMoveCallback then restores a geographic
     * position at the target when the animation ends or is cancelled.
     */
    private void moveCameraTo(LatLng latLng) {
        if (projection == null)
            projection = aMap.getProjection();
        // 按照地图的动画移动速度，提前通过投影变换，计算出标记动画的开始位置。
        if (locationMarker != null && projection != null) {
            LatLng markerLocation = locationMarker.getPosition();
            Point startPoint = aMap.getProjection().toScreenLocation(markerLocation);
            locationMarker.setPositionByPixels(startPoint.x, startPoint.y);
        }
        cameraCallback.setTarget(latLng);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), 1000L, cameraCallback);
    }

    /**
     * Does nothing without a marker; otherwise moves it only when its previous position is null or
     * differs from latLng.
     */
    private void updateMarkerPosition(LatLng latLng) {
        if (locationMarker != null) {
            LatLng prePosition = locationMarker.getPosition();
            if (prePosition == null || !prePosition.equals(latLng))
                locationMarker.setPosition(latLng);
        }
    }


    /**
     * Origin and destination are converted to the point type RouteSearch expects. The drive query
     * passes no waypoints, no avoid areas and an empty avoid-road string, and its result arrives
     * asynchronously in onDriveRouteSearched.
     */
    public void searchRoute(int mode, int routeMode) {
        if (origin == null) {
            ToastManager.getInstance().showToastCenter(this, "定位中，稍后再试...");
            return;
        }
        if (destination == null) {
            ToastManager.getInstance().showToastCenter(this, "终点未设置");
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                CoordinateConverter.toLatLonPoint(origin), CoordinateConverter.toLatLonPoint(destination));
        if (mode == MODE_DRIVE) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, routeMode, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Clears every marker and overlay first, so the drawn route replaces whatever was on the map.
     * Code 1000 is treated as success, and only the first path is drawn. A result with an empty
     * path list shows nothing. Any other code is shown as its raw number in a toast.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        dismissProgressDialog();
        aMap.clear();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    final DrivePath drivePath = driveRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }
                    // The overlay draws with traffic colouring and without node icons. After it is
                    // added, zoomToSpan fits the camera to the route's start and end.
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(this, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisible(false);
                    drivingRouteOverlay.setTrafficVisible(true);
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.setLineWidth(40f);
                    drivingRouteOverlay.zoomToSpan();
                    drivingRouteOverlay.showRoute();
                } else if (result != null && result.getPaths() == null) {
                    ToastManager.getInstance().showToastCenter(this, R.string.no_result);
                }
            } else {
                ToastManager.getInstance().showToastCenter(this, R.string.no_result);
            }
        } else {
            ToastManager.getInstance().showToastCenter(this, String.valueOf(errorCode));
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Re-arms following so the next fix after returning to this screen recentres the camera and
     * searches the route again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        followingLocation = true;
    }

    /**
     * Stops following so fixes arriving while paused are ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        followingLocation = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * deactivate stops and destroys the location client before the map view is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        deactivate();
        mapView.onDestroy();
    }

    /**
     * The action button opens the chooser only when at least one of the two map apps MapJumper
     * checks for is installed. The back icon closes the screen. Every click is also reported to
     * the analytics helper after the switch.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionBT:
                if (!MapJumper.isBaiduMapInstalled(this) && !MapJumper.isAmapInstalled(this)) {
                    ToastManager.getInstance().showToastCenter(this, "设备中暂无可支持导航App");
                } else {
                    showMapChooser();
                }
                break;
            case R.id.backIV:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The installed flags let the dialog show only usable choices. latLng2 is built from
     * destination when the listener is created, so it uses the campus coordinates from onCreate.
     */
    private void showMapChooser() {
        DialogFactory.showMapSelectDialog(this, MapJumper.isBaiduMapInstalled(this),
                MapJumper.isAmapInstalled(this), new View.OnClickListener() {
                    MapJumper.LatLng2 latLng2 = new MapJumper.LatLng2(destination.latitude, destination.longitude);

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.gaodeBT:
                                MapJumper.openAmap(MapActivity.this, latLng2);
                                try{
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("map","高德地图");
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                                break;
                            case R.id.baiduBT:
                                MapJumper.openBaiduMap(MapActivity.this, latLng2);
                                try{
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("map","百度地图");
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Only fixes with error code 0 are used, and only while the map listener is set and
     * followingLocation is true. On the first fix the marker is anchored at its centre and the
     * camera jumps to zoom 16 before the animated move. Afterwards a drive route is searched and
     * following stops, so later fixes are ignored until onResume.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0 && followingLocation) {
                origin = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // 地图上的定位图标
                if (locationMarker == null) {
                    locationMarker = aMap.addMarker(new MarkerOptions().position(origin)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)).anchor(0.5f, 0.5f));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(origin, 16f));
                    moveCameraTo(origin);
                } else {
                    if (followingLocation) {
                        moveCameraTo(origin);
                    } else {
                        updateMarkerPosition(origin);
                    }
                }

                searchRoute(MODE_DRIVE, DEFAULT_FLAG);
                followingLocation = false;
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            }
        }
    }

    /**
     * Clearing the flag makes onLocationChanged ignore later fixes until onResume sets it again.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        followingLocation = false;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(2000);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 按固定间隔持续定位，在deactivate()中停止并销毁
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Reuses a single dialog instance; it is cancelable, so the user can dismiss it before a
     * search returns.
     */
    private void showProgressDialog() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在搜索");
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * origin must be non-null here. The true argument asks the map to move the camera so that both
     * the start and end markers are in view.
     */
    private void addStartAndEndMarkers() {
        MarkerOptions startMarker = new MarkerOptions().position(origin)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_start));
        MarkerOptions endMarker = new MarkerOptions().position(destination)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_end));
        ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
        markerOptions.add(startMarker);
        markerOptions.add(endMarker);
        aMap.addMarkers(markerOptions, true);
    }

    private ProgressDialog progressDialog = null;// 搜索时进度条

    // 权限相关

    private static String BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * While false, filterMissingPermissions never includes the background location permission,
     * even if it is not granted.
     */
    private boolean allowBackgroundPermission = false;// 是否申请后台定位权限
    /**
     * Checked and requested from onCreate through requestMissingPermissions.
     */
    protected String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            BACKGROUND_LOCATION_PERMISSION //后台位置权限
    };

    /**
     * Cleared in onRequestPermissionsResult when any requested permission is denied.
     */
    private boolean permissionsGranted = true;//权限是否获取


    /**
     * 动态申请缺少的权限（仅在系统版本和targetSdkVersion均不低于23时）
     */
    @TargetApi(23)
    private void requestMissingPermissions(String... permissions) {
        List<String> missingPermissions;
        try {
            // Android 6.0以前，全部默认授权
            if (Build.VERSION.SDK_INT < 23) {
                return;
            }

            if (getApplicationInfo().targetSdkVersion < 23) {
                return;
            }

            missingPermissions = filterMissingPermissions(permissions);
            if (null == missingPermissions) {
                return;
            }

            if (missingPermissions.size() <= 0) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            String[] newMissing = missingPermissions.toArray(new String[missingPermissions.size()]);
            Method requestPermissionsMethod = getClass().getMethod("requestPermissions", String[].class, int.class);
            requestPermissionsMethod.invoke(this, newMissing, 0);
        } catch (Throwable e) {
            // 申请失败时忽略
        }
    }

    @TargetApi(23)
    private List<String> filterMissingPermissions(String[] permissions) {
        try {
            List<String> missingPermission = new ArrayList<>();

            if (Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
                for (String permission : permissions) {
                    // 未授权或需要说明的权限；后台定位权限仅在允许时申请
                    if ((getPermissionState(permission) != PackageManager.PERMISSION_GRANTED
                            || shouldShowPermissionRationale(permission))
                            && (allowBackgroundPermission || !BACKGROUND_LOCATION_PERMISSION.equals(permission))) {
                        missingPermission.add(permission);
                    }
                }
            }
            return missingPermission;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    @TargetApi(23)
    private boolean shouldShowPermissionRationale(String permission) {
        try {
            Method methodCheckPermission = getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
            Object result = methodCheckPermission.invoke(this, permission);
            return (Boolean) result;
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * 检查权限状态
     *
     * @param permission
     * @return
     */
    private int getPermissionState(String permission) {
        try {
            Method methodCheckPermission = getClass().getMethod("checkSelfPermission", String.class);
            Object result = methodCheckPermission.invoke(this, permission);
            return (Integer) result;
        } catch (Throwable e) {
        }
        // A reflection failure makes the permission count as missing.
        return PackageManager.PERMISSION_DENIED;
    }

    /**
     * 判断申请的权限是否全部授权
     */
    private boolean allGranted(int[] grantResults) {
        try {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (Build.VERSION.SDK_INT >= 23
                    && requestCode == 0) {
                if (allGranted(grantResults)) {
                } else {
                    showPermissionDeniedDialog();
                    permissionsGranted = false;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示缺少权限的提示框
     *
     */
    private void showPermissionDeniedDialog() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限");

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });

            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        openAppSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });

            builder.setCancelable(false);
            builder.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动应用的设置
     */
    private void openAppSettings() {
        // A "package:" URI with this app's package name opens the details screen for this app
        // rather than the general settings list.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Both callbacks place the marker at the target, so it ends at the latest fix whether the
     * camera animation finishes or is cut short by another camera move.
     */
    class MarkerMoveCallback implements AMap.CancelableCallback {
        LatLng target;

        public void setTarget(LatLng target) {
            this.target = target;
        }

        @Override
        public void onFinish() {
            // 设置标记的最终位置
            if (locationMarker != null && target != null)
                locationMarker.setPosition(target);
        }

        @Override
        public void onCancel() {
            // 设置标记的最终位置
            if (locationMarker != null && target != null)
                locationMarker.setPosition(target);
        }
    }


}
