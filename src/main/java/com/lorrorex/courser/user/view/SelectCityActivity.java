/*
 * Shows a picker list of areas with a one-shot location result at the top. An intent without the
 * province id extra opens locate mode, which shows the location row and loads one list through the
 * presenter. With the id, pick mode hides that row and loads that province's districts. A list tap
 * in locate mode opens another picker, while in pick mode it posts SelectCityEvent, which every
 * subscribed picker answers by finishing. currentAdCode ties the location listener, the click
 * handlers and the permission dialogs together: 0 means retry, -1 means ask for permission or the
 * location service, and any other value is the located area code returned on tap.
 */
package com.lorrorex.courser.user.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorrorex.base.error.BaseErrorView.ErrorType;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.SchoolAddress;
import com.lorrorex.courser.bean.my.UserSchoolBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.eventbus.my.SelectCityEvent;
import com.lorrorex.courser.my.contract.SchoolContract;
import com.lorrorex.courser.my.presenter.SchoolAddressPresenter2;
import com.lorrorex.courser.user.adapter.SelectCityAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择城市地区界面
 */

public class SelectCityActivity extends BaseActivity implements SchoolContract.SchoolView {
    /**
     * Locate mode applies when the intent has no province id: the location row is shown, and a
     * list tap opens a further picker instead of returning a result.
     */
    public static final int MODE_LOCATE = 0;
    public static final int MODE_PICK = 1;
    /**
     * Intent extra with the province id; when it is absent, getIntExtra yields -1 and the screen
     * uses MODE_LOCATE.
     */
    public static final String SELECT_PROVINCE_ID_EXTRA = "select_province_id";
    /**
     * Listed last in requiredPermissions, but filterDeniedPermissions drops it from each request
     * while backgroundLocationAllowed is false.
     */
    private static String backgroundLocationPermission = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * Matched in onRequestPermissionsResult; results carrying any other code are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private int selectMode;
    @BindView(R.id.selectschoolfragment_headbar)
    HeadBar headBar;

    @BindView(R.id.recySchoolView)
    RecyclerView recySchoolView;
    @BindView(R.id.defaultErrorView)
    RelativeLayout errorView;
    @BindView(R.id.currentCityTV)
    TextView currentCityTV;
    @BindView(R.id.locationControlTV)
    TextView locationControlTV;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.locationRL)
    RelativeLayout locationRL;
    /**
     * -1 when the extra is missing; otherwise it is the province passed to loadDistricts in pick
     * mode.
     */
    private int provinceId;
    /**
     * Copy of the last list delivered to showCities.
     */
    private List<SchoolAddress.ProviceBean> provinces = new ArrayList<>();
    /**
     * Copy of the last list delivered to showDistricts.
     */
    private List<SchoolAddress.ProviceBean> cities = new ArrayList<>();
    private SchoolAddressPresenter2 presenter;
    private SelectCityAdapter adapter;
    /**
     * Set by onRefreshData; while it is false, every onResume rebuilds the views and reloads the
     * list.
     */
    private boolean refreshed = false;
    /**
     * 0 selects presenter.loadSchools(2) and 1 selects loadDistricts(3, provinceId); it is also
     * handed to the adapter with each list, and setupViews overwrites it from selectMode.
     */
    private int listType = 1;
    /**
     * State shared by the location listener, both click handlers and the dialogs. 0 means failed,
     * and a tap relocates. -1 means permission or location service is needed, and a tap runs
     * checkAndRequestPermissions. Any other value is the parsed adcode, e.g. "110105" gives
     * 110105, posted with the city text on tap.
     */
    private int currentAdCode;
    /**
     * While false, the background location entry is never put in a permission request.
     */
    private boolean backgroundLocationAllowed = false;
    private boolean permissionsGranted = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        // Subscribed here and removed in onDestroy, so a SelectCityEvent posted by any picker,
        // this one included, finishes this screen.
        EventBus.getDefault().register(this);
        presenter = new SchoolAddressPresenter2(this);
        // Example: a caller passing 12 gets MODE_PICK with provinceId 12; no extra gives -1 and
        // MODE_LOCATE.
        provinceId = getIntent().getIntExtra(SELECT_PROVINCE_ID_EXTRA, -1);
        if (provinceId == -1) {
            selectMode = MODE_LOCATE;
        } else {
            selectMode = MODE_PICK;
        }
        headBar.setTitle("选择城市地区");
        // Views are already bound, so the listener can write to the text views; onResume starts
        // another lookup, which replaces this client.
        startLocation();

    }

    /**
     * Replaced on each startLocation call and destroyed there and in onDestroy.
     */
    public AMapLocationClient locationClient;
    AMapLocationClientOption locationOption;

    /**
     * Runs one fresh lookup. It destroys any previous client so only one listener updates the
     * views. It then configures single-shot location with the cache off and starts it. The result
     * arrives asynchronously in the listener, which sets the text, its color, the control label
     * and currentAdCode.
     */
    private void startLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(SelectCityActivity.this);
        locationOption = new AMapLocationClientOption();
        //设置单次定位
        locationOption.setOnceLocation(true);
        //设置是否开启缓存 ，防止连续定位的缓存效果。
        locationOption.setLocationCacheEnable(false);
        //设置定位参数
        locationClient.setLocationOption(locationOption);


        // 异步获取定位结果
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Codes 0 and 12 get their own branches; a null result or any other code falls to
                // the last branch with state 0.
                if (location != null && (location.getErrorCode() == 0 || location.getErrorCode() == 12)) {
                    if (location.getErrorCode() == 0) {
                        MyLogger.e("高德返回", "省信息：" + location.getProvince() + " 城市信息：" + location.getCity() + " 城区信息：" + location.getDistrict() + " 城市编码:" + location.getCityCode() + " 地区编码：" + location.getAdCode());
                        // A success with an empty city name is shown as a failure with state 0, so
                        // tapping the text starts a new lookup.
                        if (!StringUtils.isEmpty(location.getCity())) {
                            currentCityTV.setText(location.getCity());
                            currentCityTV.setTextColor(getResources().getColor(R.color.cl_ff0099ff));
                            // Example: adcode "310115" becomes 310115, which a later tap on the
                            // text posts as the chosen id.
                            currentAdCode = Integer.parseInt(location.getAdCode());
                            locationControlTV.setVisibility(View.VISIBLE);
                            locationControlTV.setText("重新定位");
                        } else {
                            currentCityTV.setText("定位失败");
                            currentCityTV.setTextColor(getResources().getColor(R.color.cl_ffff3b30));
                            locationControlTV.setVisibility(View.VISIBLE);
                            locationControlTV.setText("重新定位");
                            currentAdCode = 0;
                        }
                    } else {
                        // Only error code 12 moves the screen into the -1 "开启定位" state; any other
                        // nonzero code is shown as the failure below, with currentAdCode 0 so a tap retries.
                        currentCityTV.setText("定位失败");
                        currentCityTV.setTextColor(getResources().getColor(R.color.cl_ffff3b30));
                        locationControlTV.setVisibility(View.VISIBLE);
                        locationControlTV.setText("开启定位");
                        currentAdCode = -1;
                    }
                } else {
                    currentCityTV.setText("定位失败");
                    currentCityTV.setTextColor(getResources().getColor(R.color.cl_ffff3b30));
                    locationControlTV.setVisibility(View.VISIBLE);
                    locationControlTV.setText("重新定位");
                    currentAdCode = 0;
                }
            }
        };
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * Checked as a group when currentAdCode is -1; only the entries filterDeniedPermissions
     * reports are actually requested.
     */
    protected String[] requiredPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            backgroundLocationPermission
    };


    /**
     * Before KitKat, location counts as on when the allowed-providers string is non-empty. From
     * KitKat on, it counts as on unless LOCATION_MODE is OFF, and a missing setting counts as off.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean locationMode = false;
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE) !=
                        Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode;
        }
        String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        return !TextUtils.isEmpty(locationProviders);
    }


    /**
     * Every open picker finishes on this event, not just the one that posted it; the isFinishing
     * check skips a screen already closing, such as the one that posted from the location tap and
     * then called finish.
     */
    @Subscribe
    public void onEvent(SelectCityEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Releases the two things this screen sets up, the EventBus subscription and the current
     * location client, before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Builds the list, its click handler and both location click handlers, then starts the load
     * for the current mode. It is called from onResume while refreshed is false, so it can run
     * more than once; each run replaces the adapter and listeners.
     */
    private void setupViews() {
        setupErrorView(errorView);
        setupErrorView(ErrorType.Loading);
        recySchoolView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectCityAdapter(this);
        adapter.setOnCityClickListener(new SelectCityAdapter.CityClickListener() {
            @Override
            public void onCityClick(View view, SelectCityAdapter.CityItem cityItem) {
                // Items with a null name are ignored in both modes. Locate mode drills down by
                // opening another picker with the item's depth, and pick mode ends the flow by
                // posting the item's name and depth.
                switch (selectMode) {
                    case MODE_LOCATE:
                        if (cityItem.getName() == null) {
                            return;
                        }
                        ActivityNavigator.openSelectCity((Context) SelectCityActivity.this, cityItem.getDepth());
                        break;
                    case MODE_PICK:
                        if (cityItem.getName() == null) {
                            return;
                        }
                        EventBus.getDefault().post(SelectCityEvent.build(cityItem.getName(), cityItem.getDepth()));
                        break;
                }
            }
        });
        recySchoolView.setAdapter(adapter);

        // Mode decides both the visible header rows and which list loadData fetches.
        switch (selectMode) {
            case MODE_LOCATE:
                listType = 0;
                city.setVisibility(View.VISIBLE);
                locationRL.setVisibility(View.VISIBLE);
                loadData();
                break;
            case MODE_PICK:
                city.setVisibility(View.GONE);
                locationRL.setVisibility(View.GONE);
                listType = 1;
                loadData();
                break;
        }

        currentCityTV.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap on the location text does one of three things: on 0 it retries the lookup,
                // on -1 it goes through the permission check, and on any located code it posts the
                // shown city with that code and closes.
                if (currentAdCode == 0) {
                    locationControlTV.setVisibility(View.GONE);
                    currentCityTV.setText("定位中...");
                    currentCityTV.setTextColor(getResources().getColor(R.color.cl_ff131313));
                    startLocation();
                } else {
                    if (currentAdCode == -1) {
                        checkAndRequestPermissions(requiredPermissions);
                    } else {
                        EventBus.getDefault().post(SelectCityEvent.build(currentCityTV.getText().toString(), currentAdCode));
                        finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The control label has no post branch: -1 asks for permissions, and any other value, a
        // successful code included, starts a new lookup.
        locationControlTV.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (currentAdCode == -1) {
                    checkAndRequestPermissions(requiredPermissions);
                } else {
                    locationControlTV.setVisibility(View.GONE);
                    currentCityTV.setText("定位中...");
                    currentCityTV.setTextColor(getResources().getColor(R.color.cl_ff131313));
                    startLocation();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the loading state, then asks the presenter for the list matching listType. Results
     * come back through the show callbacks, which either fill the adapter and hide the error view
     * or switch to the error state.
     */
    private void loadData() {
        setupErrorView(ErrorType.Loading);
        switch (listType) {
            case 0:
                presenter.loadSchools(2);
                break;
            case 1:
                presenter.loadDistricts(3, provinceId);
                break;
        }
    }

    /**
     * Marks refreshed so later onResume calls stop rebuilding the views, then reloads the same
     * list.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        refreshed = true;
        loadData();
    }

    @Override
    public void showProvinces(List<SchoolAddress.ProviceBean> schoolInfos) {
    }

    /**
     * Each error callback toasts only a non-empty message, and always switches to the error view
     * so the user can trigger onRefreshData.
     */
    @Override
    public void showProvinceError(String error) {
        if (!TextUtils.isEmpty(error)) {
            showToast(error, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(ErrorType.Error);
    }

    /**
     * Keeps a copy in provinces and maps each entry's addr and rgid to a CityItem. An empty list
     * gives an empty item list and still hides the error view.
     */
    @Override
    public void showCities(List<SchoolAddress.ProviceBean> schoolInfos) {
        provinces.clear();
        provinces.addAll(schoolInfos);
        List<SelectCityAdapter.CityItem> cityItems = new ArrayList<>();
        for (SchoolAddress.ProviceBean info : schoolInfos) {
            cityItems.add(new SelectCityAdapter.CityItem(info.addr, info.rgid));
        }
        adapter.setCities(cityItems, listType);
        hideErrorView();
    }

    @Override
    public void showCityError(String error) {
        if (!TextUtils.isEmpty(error)) {
            showToast(error, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(ErrorType.Error);
    }

    /**
     * Works like showCities but maps name instead of addr and keeps the copy in cities.
     */
    @Override
    public void showDistricts(List<SchoolAddress.ProviceBean> schoolInfos) {
        cities.clear();
        cities.addAll(schoolInfos);
        List<SelectCityAdapter.CityItem> cityItems = new ArrayList<>();
        if (cities != null && cities.size() > 0) {
            for (SchoolAddress.ProviceBean info : cities) {
                cityItems.add(new SelectCityAdapter.CityItem(info.name, info.rgid));
            }
        }
        adapter.setCities(cityItems, listType);
        hideErrorView();
    }

    @Override
    public void showDistrictError(String error) {
        if (!TextUtils.isEmpty(error)) {
            showToast(error, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(ErrorType.Error);
    }

    @Override
    public void showSchools(List<UserSchoolBean.SchoolInfo> schoolInfos) {
    }

    @Override
    public void showSchoolError(String error) {
        if (!TextUtils.isEmpty(error)) {
            showToast(error, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(ErrorType.Error);
    }


    /**
     * Below API 23, or when targetSdk is below 23, it returns without changing the UI. Otherwise
     * it requests, by reflection with PERMISSION_REQUEST_CODE, only the permissions still denied.
     * If none are denied, or the filter returned null, it checks the location service, then either
     * shows the settings dialog or starts location, and switches the text to the "定位中..." state.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermissions(String... permissions) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
                return;
            }

            final List<String> deniedList = filterDeniedPermissions(permissions);
            if (deniedList != null && deniedList.size() > 0) {
                try {
                    // Any reflection failure is swallowed, so no request is made and the screen
                    // stays as it was.
                    String[] deniedArray = deniedList.toArray(new String[deniedList.size()]);
                    getClass().getMethod("requestPermissions", String[].class, int.class).
                            invoke(this, deniedArray, PERMISSION_REQUEST_CODE);
                } catch (Throwable localThrowable) {
                }
            } else {
                if (!isLocationEnabled()) {
                    showLocationServiceDialog();
                } else {
                    startLocation();
                }
                // Runs even when the dialog was shown; that dialog's 取消 button later resets the
                // text to the failure state.
                locationControlTV.setVisibility(View.GONE);
                currentCityTV.setText("定位中...");
                currentCityTV.setTextColor(getResources().getColor(R.color.cl_ff131313));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A permission counts as denied when it is not granted or when a rationale should be shown.
     * Example: with coarse location granted and no rationale, and fine location denied, the list
     * holds fine location plus any other ungranted entry. It returns an empty list below API 23,
     * and null if anything throws.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private List<String> filterDeniedPermissions(String[] permissions) {
        try {
            List<String> deniedList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                for (String perm : permissions) {
                    if (PackageManager.PERMISSION_GRANTED != permissionStatus(perm) || needsRationale(perm)) {
                        if (backgroundLocationAllowed || !backgroundLocationPermission.equals(perm)) {
                            deniedList.add(perm);
                        }
                    }
                }
            }
            return deniedList;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls checkSelfPermission by reflection; any failure reports denied, so the permission gets
     * requested.
     */
    private int permissionStatus(String permission) {
        try {
            return (Integer) getClass().getMethod("checkSelfPermission", String.class).
                    invoke(this, permission);
        } catch (Throwable e) {
            return PackageManager.PERMISSION_DENIED;
        }
    }

    /**
     * Any failure reports false, so the permission then counts as denied only if it is not
     * granted.
     */
    private boolean needsRationale(String permission) {
        try {
            return (Boolean) getClass().getMethod("shouldShowRequestPermissionRationale", String.class).
                    invoke(this, permission);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * An empty array passes because the loop never rejects, and an exception inside the loop also
     * ends in true.
     */
    private boolean allGranted(int[] grantResults) {
        try {
            for (int gr : grantResults) {
                if (gr != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * On any denial it shows the settings dialog and sets state -1, so the next tap asks again. On
     * a full grant currentAdCode stays -1: the next tap runs checkAndRequestPermissions, which
     * finds nothing denied and starts location.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode == PERMISSION_REQUEST_CODE) {
                if (!allGranted(grantResults)) {
                    showPermissionDeniedDialog();
                    permissionsGranted = false;

                    currentCityTV.setText("定位失败");
                    currentCityTV.setTextColor(getResources().getColor(R.color.cl_ffff3b30));
                    locationControlTV.setText("开启定位");
                    locationControlTV.setVisibility(View.VISIBLE);
                    currentAdCode = -1;
                } else {
                    locationControlTV.setText("重新定位");
                    locationControlTV.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Cannot be dismissed by back or an outside tap. 设置 opens this app's details page, and 取消
     * leaves the failure state that the denial branch already set.
     */
    private void showPermissionDeniedDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限");
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                permissionsGranted = false;
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });

            builder.setPositiveButton("设置",
                    new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                permissionsGranted = true;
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
     * Cannot be dismissed by back or an outside tap. 取消 moves the screen into the -1 failure
     * state, and 设置 opens the system location settings; returning from settings runs onResume,
     * which starts a new lookup.
     */
    private void showLocationServiceDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("需要开启定位服务开关。请点击\"设置\"-打开定位开关");
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                permissionsGranted = false;
                                currentCityTV.setText("定位失败");
                                currentCityTV.setTextColor(getResources().getColor(R.color.cl_ffff3b30));
                                locationControlTV.setVisibility(View.VISIBLE);
                                locationControlTV.setText("开启定位");
                                currentAdCode = -1;
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });

            builder.setPositiveButton("设置",
                    new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                permissionsGranted = true;
                                openLocationSettings();
                                dialog.dismiss();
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
     * Builds the app-details intent for this package by its package URI; if no activity handles
     * it, the exception is printed and nothing else happens.
     */
    private void openAppSettings() {
        try {
            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(localIntent);
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    /**
     * Opens the system location source screen; a failure to start it is only printed.
     */
    private void openLocationSettings() {
        try {
            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(locationIntent);
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }


    /**
     * Until a refresh happens, every resume rebuilds the views and reloads the list. Each resume
     * also starts a fresh lookup, so returning from a settings page or permission prompt re-checks
     * location.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyLogger.e("provice", "onResume");
        if (!refreshed) {
            setupViews();
        }
        startLocation();
    }
}
