/*
 * A four-step picker (province, city, district, school) runs in one activity class. Its step and
 * the region ids chosen so far are read from shared AppState fields in onCreate, and each tap on a
 * row writes the chosen id back, raises the step and asks ActivityNavigator to open the picker
 * again. List data comes from SchoolAddressPresenter2 through the SchoolContract.SchoolView
 * callbacks, and school results take a detour through an EventBus LoadSchoolEvent. A one-shot AMap
 * location fix fills a current-district row, after runtime permissions and the system location
 * switch are checked. Posting SelectedSchoolEvent or SelectedAddrEvent finishes every registered
 * instance at once.
 */
package com.lorrorex.courser.my.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.bean.my.SchoolAddress;
import com.lorrorex.courser.bean.my.UserSchoolBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.eventbus.my.LoadSchoolEvent;
import com.lorrorex.courser.eventbus.my.SelectedAddrEvent;
import com.lorrorex.courser.eventbus.my.SelectedSchoolEvent;
import com.lorrorex.courser.my.adapter.StringListAdapter;
import com.lorrorex.courser.my.contract.SchoolContract;
import com.lorrorex.courser.my.presenter.SchoolAddressPresenter2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectSchoolActivity extends BaseActivity implements SchoolContract.SchoolView {
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results with any
     * other request code are ignored there.
     */
    private static final int LOCATION_REQUEST_CODE = 0;
    /**
     * These step values are the same numbers stored in AppState's page index, and initViews always
     * sets loadStep to the step plus one, so loadStep runs from 1 to 4.
     */
    public static final int PROVINCE_LEVEL = 0;
    public static final int CITY_LEVEL = 1;
    public static final int DISTRICT_LEVEL = 2;
    public static final int SCHOOL_LEVEL = 3;
    private HeadBar headBar;
    private RecyclerView recyclerView;

    private RelativeLayout errorView;
    private StringListAdapter schoolAdapter;
    //Presenter
    private SchoolAddressPresenter2 presenter;
    //模型
    private List<SchoolAddress.ProviceBean> provinces = new ArrayList<>();
    /**
     * Each list holds the raw beans behind the adapter's string rows in the same order, so a click
     * position indexes straight into the list of the current level. showCities fills provinces,
     * showDistricts fills cities, showProvinces fills districts and a LoadSchoolEvent fills
     * schools.
     */
    private List<SchoolAddress.ProviceBean> cities = new ArrayList<>();
    private List<SchoolAddress.ProviceBean> districts = new ArrayList<>();
    private List<UserSchoolBean.SchoolInfo> schools = new ArrayList<>();

    //刷新、加载标志位
    private boolean refreshing = false;
    /**
     * loadStep picks the presenter call in requestCurrentLevelData; for example CITY_LEVEL (1)
     * gives 2, which loads with provinceId. refreshing is set by onRefreshData and cleared only
     * when a LoadSchoolEvent arrives, and while it is true onResume skips initViews.
     */
    private int loadStep = 1;
    private TextView currentCityTextView;
    private int level;
    /**
     * Copied once from AppState in onCreate: provinceId from startPosition, cityId from
     * endPosition and districtId from stepSize. Later AppState changes made by other steps do not
     * reach an instance already created.
     */
    private Integer provinceId;
    private Integer cityId;
    private Integer districtId;
    private TextView cityLabel, locationControlTextView;
    private RelativeLayout locationLayout;
    /**
     * Built by the location listener and sent with SelectedAddrEvent; it stays empty until a fix
     * that has a district arrives.
     */
    String currentAddress = "";

    /**
     * Replaced on every startLocation call, which destroys the previous client first, and
     * destroyed again in onDestroy.
     */
    public AMapLocationClient locationClient;

    AMapLocationClientOption locationOption;
    private boolean allowBackgroundLocation = false;//是否允许后台定位
    /**
     * Asked for when relocating. Background location is listed but filterPermissionsToRequest
     * drops it while allowBackgroundLocation is false. The static field read here is set when the
     * class is initialized, before any instance field, so the array gets its value even though it
     * is declared below.
     */
    protected String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, backgroundLocationPermission};
    private static String backgroundLocationPermission =  "android.permission.ACCESS_BACKGROUND_LOCATION";
    private boolean shouldOpenSettings = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectschool);
        // Registered here and unregistered in onDestroy; every live instance receives the
        // selection events, which is how one selection closes all steps.
        EventBus.getDefault().register(this);
        presenter = new SchoolAddressPresenter2(this);

        // pageIndex gives the step, and the start position, end position and step size fields
        // carry the chosen province, city and district ids between instances.
        level = AppState.getInstance().getPageIndex();
        provinceId = AppState.getInstance().getStartPosition();
        cityId = AppState.getInstance().getEndPosition();
        districtId = AppState.getInstance().getStepSize();
        // onResume calls startLocation again right after, which destroys this client and starts a
        // new one.
        startLocation();
    }

    /**
     * Asks for a single fix with the location cache disabled, so each call requests a fresh
     * position rather than a stored one. Any earlier client is destroyed first so only one
     * listener stays active.
     */
    private void startLocation(){
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setOnceLocation(true);
        locationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(locationOption);
        //初始化定位   //设置定位监听
        AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Error codes other than 0 and 12 are shown as the plain failure at the end.
                if (location != null && (location.getErrorCode() == 0 || location.getErrorCode() == 12)) {
                    // Code 0 is a fix. Code 12 makes the control read 开启定位 and sets locationCode
                    // to -1, so the next tap goes through requestLocationPermissions instead of
                    // just relocating.
                    if (location.getErrorCode() == 0) {
                        MyLogger.e("高德返回", "省信息：" + location.getProvince() + " 城市信息：" + location.getCity()
                                + " 城区信息：" + location.getDistrict() + " 城市编码:" +
                                location.getCityCode() + " 地区编码：" + location.getAdCode());
                        // A fix without a district is treated as a retryable failure (locationCode
                        // 0), the same as a null result.
                        if(!StringUtils.isEmpty(location.getDistrict())) {
                            currentCityTextView.setText(location.getDistrict());
                            currentCityTextView.setTextColor(getResources().getColor(R.color.cl_ff0099ff));
                            // The parsed adCode becomes locationCode; any value other than 0 or -1
                            // makes a tap on the current-city row select this district directly.
                            locationCode = Integer.parseInt(location.getAdCode());
                            locationControlTextView.setVisibility(View.VISIBLE);
                            locationControlTextView.setText("重新定位");
                            // Equal province and city names are written once. For example,
                            // province "P", city "P", district "D" gives "PD", while "P", "C", "D"
                            // gives "PCD".
                            if (location.getProvince().equals(location.getCity())) {
                                currentAddress = location.getCity() + location.getDistrict();
                            } else {
                                currentAddress = location.getProvince() + location.getCity() + location.getDistrict();
                            }
                        }else{
                            currentCityTextView.setText("定位失败");
                            currentCityTextView.setTextColor(getResources().getColor(R.color.cl_ffff3b30));
                            locationControlTextView.setVisibility(View.VISIBLE);
                            locationControlTextView.setText("重新定位");
                            locationCode = 0;
                        }
                    } else {
                        currentCityTextView.setText("定位失败");
                        currentCityTextView.setTextColor(getResources().getColor(R.color.cl_ffff3b30));
                        locationControlTextView.setVisibility(View.VISIBLE);
                        locationControlTextView.setText("开启定位");
                        locationCode = -1;
                    }
                }else{
                    currentCityTextView.setText("定位失败");
                    currentCityTextView.setTextColor(getResources().getColor(R.color.cl_ffff3b30));
                    locationControlTextView.setVisibility(View.VISIBLE);
                    locationControlTextView.setText("重新定位");
                    locationCode = 0;
                }
            }
        };
        locationClient.setLocationListener(mAMapLocationListener);
        locationClient.startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLogger.e("provice", "onResume");
        // Unless a refresh is running, views, listeners and the first data request are rebuilt on
        // every resume. startLocation then asks for a new fix, which also picks up permission or
        // location switch changes made in the settings screens.
        if (refreshing == false) {
            initViews();
        }
        startLocation();

    }

    @Subscribe
    public void onEvent(LoadSchoolEvent event) {
        refreshing = false;
        hideErrorView();
        if (event != null && !TextUtils.isEmpty(event.getEventKey())) {
            if (event.schools != null && event.schools.size() == 0 && level == SCHOOL_LEVEL) {
                setupErrorView(BaseErrorView.ErrorType.NoData);
                return;
            }
            schools.clear();
            schools.addAll(event.schools);
            List<String> result = new ArrayList<>();
            // Rows show each school's scnm in list order, so adapter position i maps to
            // schools.get(i) in the click handler.
            for (int i = 0; i < event.schools.size(); i++) {
                result.add(event.schools.get(i).scnm);
            }
            schoolAdapter.setItems(result, SCHOOL_LEVEL);
        } else {
            finish();
            return;
        }

    }

    @Subscribe
    public void onEvent(SelectedSchoolEvent event) {
        // Any completed selection finishes every registered instance; isFinishing skips instances
        // already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(SelectedAddrEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps events from reaching a destroyed activity, and destroying the
        // client stops further listener callbacks.
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    private void initViews() {
        errorView = (RelativeLayout) findViewById(R.id.defaultErrorView);
        // The error container is handed to the base class, and Loading stays shown until a view
        // callback hides it or switches to Error.
        setupErrorView(errorView);
        setupErrorView(BaseErrorView.ErrorType.Loading);

        headBar = (HeadBar) findViewById(R.id.selectschoolfragment_headbar);

        cityLabel = (TextView) findViewById(R.id.city);
        locationLayout = (RelativeLayout) findViewById(R.id.locationRL);
        //定位城市
        currentCityTextView = (TextView) findViewById(R.id.currentCityTV);
        locationControlTextView = (TextView)findViewById(R.id.locationControlTV);
        recyclerView = (RecyclerView) findViewById(R.id.recySchoolView);
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectSchoolActivity.this));
        schoolAdapter = new StringListAdapter(SelectSchoolActivity.this);
        schoolAdapter.setItemClickListener(new StringListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The level is fixed when the activity is created, and the adapter position
                // indexes the bean list of that level.
                switch (level) {
                    case PROVINCE_LEVEL:
                        if (schoolAdapter.getItems().get(position) == null) {
                            return;
                        }
                        // For example, tapping row 2 on the province page stores
                        // provinces.get(2).rgid as startPosition and sets page 1. The next picker
                        // created then reads it as provinceId in onCreate and starts at
                        // CITY_LEVEL.
                        AppState.getInstance().setStartPosition(Integer.valueOf(provinces.get(position).rgid));
                        AppState.getInstance().setPageIndex(1);
                        ActivityNavigator.openSelectSchool(SelectSchoolActivity.this);
                        break;
                    case CITY_LEVEL:
                        if (schoolAdapter.getItems().get(position) == null) {
                            return;
                        }
                        AppState.getInstance().setEndPosition(Integer.valueOf(cities.get(position).rgid));
                        AppState.getInstance().setPageIndex(2);
                        ActivityNavigator.openSelectSchool(SelectSchoolActivity.this);
                        break;
                    case DISTRICT_LEVEL:
                        if (schoolAdapter.getItems().get(position) == null) {
                            return;
                        }
                        AppState.getInstance().setStepSize(Integer.valueOf(districts.get(position).rgid));
                        AppState.getInstance().setPageIndex(3);
                        // When AppState is not loaded, a district choice ends the flow:
                        // SelectedAddrEvent carries the district id and name and finishes every
                        // instance. Otherwise the school step opens. The else binds only to the
                        // openSelectSchool call.
                        if(!AppState.getInstance().isLoaded())
                            EventBus.getDefault().post(SelectedAddrEvent.build(districts.get(position).rgid + "", districts.get(position).addr));
                            else
                        ActivityNavigator.openSelectSchool(SelectSchoolActivity.this);
                        break;
                    case SCHOOL_LEVEL:
                        // School rows have no null check; the bean and its scid are posted, and
                        // every instance finishes on SelectedSchoolEvent.
                        EventBus.getDefault().post(SelectedSchoolEvent.build(schools.get(position).scid + "", schools.get(position)));
                        break;
                }
            }
        });
        recyclerView.setAdapter(schoolAdapter);
        // Each step sets its title and loadStep, then requests its data; only the province step
        // shows the location row and the city label.
        switch (level) {
            case PROVINCE_LEVEL:
                headBar.setTitle(getString(R.string.select_province_title));
                loadStep = 1;
                locationLayout.setVisibility(View.VISIBLE);
                cityLabel.setVisibility(View.VISIBLE);
                requestCurrentLevelData();
                break;
            case CITY_LEVEL:
                headBar.setTitle(getString(R.string.select_city_title));
                loadStep = 2;
                locationLayout.setVisibility(View.GONE);
                cityLabel.setVisibility(View.GONE);
                requestCurrentLevelData();
                break;
            case DISTRICT_LEVEL:
                headBar.setTitle(getString(R.string.select_district_title));
                loadStep = 3;
                locationLayout.setVisibility(View.GONE);
                cityLabel.setVisibility(View.GONE);
                requestCurrentLevelData();
                break;
            case SCHOOL_LEVEL:
                hideErrorView();
                headBar.setTitle(getString(R.string.select_school_title));
                //2.request school data
                loadStep = 4;
                locationLayout.setVisibility(View.GONE);
                cityLabel.setVisibility(View.GONE);
                requestCurrentLevelData();
                break;
        }

        currentCityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // locationCode drives this tap. 0 (the initial value, a failed fix or a fix
                // without a district) relocates. -1 (a permission or location switch problem) goes
                // through the permission check. Any other value is an adCode used as the district
                // id.
                if(locationCode==0){
                    locationControlTextView.setVisibility(View.GONE);
                    currentCityTextView.setText("定位中...");
                    currentCityTextView.setTextColor(getResources().getColor(R.color.cl_ff131313));
                    startLocation();
                }else if(locationCode==-1){
                    requestLocationPermissions(locationPermissions);
                } else if(AppState.getInstance().isLoaded())
                {AppState.getInstance().setPageIndex(3);
                    AppState.getInstance().setStepSize(locationCode);
                    ActivityNavigator.openSelectSchool(SelectSchoolActivity.this);
                }else {
                    EventBus.getDefault().post(SelectedAddrEvent.build(locationCode+"",currentAddress));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        locationControlTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The control's text matches this branch: 开启定位 is shown together with -1, and 重新定位
                // with other values.
                if(locationCode==-1){
                    requestLocationPermissions(locationPermissions);
                }else{
                    locationControlTextView.setVisibility(View.GONE);
                    currentCityTextView.setText("定位中...");
                    currentCityTextView.setTextColor(getResources().getColor(R.color.cl_ff131313));
                    startLocation();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Maps loadStep to a presenter call and the id it needs: 1 calls loadSchools(2), 2 calls
     * loadDistricts(3, provinceId), 3 calls loadSchoolsByRegion(4, cityId) and 4 calls
     * loadCities(districtId). Results come back through the show callbacks or their error
     * versions.
     */
    private void requestCurrentLevelData() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
        switch (loadStep) {
            case 1:
                presenter.loadSchools(2);
                break;
            case 2:
                presenter.loadDistricts(3, provinceId);
                break;
            case 3:
                presenter.loadSchoolsByRegion(4, cityId);
                break;
            case 4:
                presenter.loadCities(districtId);
                break;
        }
    }

    /**
     * Checks the system location switch, not app permissions. From API 19 it reads LOCATION_MODE
     * and treats a missing setting as off; before that, any non-empty allowed-providers string
     * counts as enabled.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                return Settings.Secure.getInt(getContentResolver(),
                        Settings.Secure.LOCATION_MODE) !=
                        Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String providers = android.provider.Settings.Secure.getString(getContentResolver(),
                    android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(providers);
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        refreshing = true;
        requestCurrentLevelData();
    }

    @Override
    public void showSchools(List<UserSchoolBean.SchoolInfo> modelList) {
        // Schools are not shown here: they are posted as a LoadSchoolEvent keyed by districtId and
        // rendered in onEvent, and every registered instance receives the event.
        EventBus.getDefault().post(LoadSchoolEvent.build(districtId + "", modelList));
    }

    @Override
    public void showProvinceError(String error) {
        // All four error callbacks behave the same way: a non-empty message is toasted, then the
        // Error state replaces the list.
        if (!TextUtils.isEmpty(error)) {
            showToast(error, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showCities(List<SchoolAddress.ProviceBean> modelList) {
        // Province rows show each bean's addr, and the province click handler reads provinces by
        // the same position.
        provinces.clear();
        provinces.addAll(modelList);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < provinces.size(); i++) {
            result.add(provinces.get(i).addr);
        }
        schoolAdapter.setItems(result, PROVINCE_LEVEL);
        hideErrorView();
    }

    @Override
    public void showCityError(String error) {
        if (!TextUtils.isEmpty(error)) {
            showToast(error, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showDistricts(List<SchoolAddress.ProviceBean> modelList) {
        cities.clear();
        cities.addAll(modelList);
        List<String> result = new ArrayList<>();
        // An empty result gives no rows but still replaces the adapter items; city rows show name,
        // not addr.
        if (cities != null && cities.size() > 0) {
            for (int i = 0; i < cities.size(); i++) {
                result.add(cities.get(i).name);
            }
        }
        schoolAdapter.setItems(result, PROVINCE_LEVEL);
        hideErrorView();
    }

    @Override
    public void showDistrictError(String error) {
        if (!TextUtils.isEmpty(error)) {
            showToast(error, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showProvinces(List<SchoolAddress.ProviceBean> modelList) {
        // District rows show each bean's name and are read back by position in the DISTRICT_LEVEL
        // click branch.
        districts.clear();
        districts.addAll(modelList);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < districts.size(); i++) {
            result.add(districts.get(i).name);
        }
        schoolAdapter.setItems(result, PROVINCE_LEVEL);
        hideErrorView();
    }

    @Override
    public void showSchoolError(String error) {
        if (!TextUtils.isEmpty(error)) {
            showToast(error, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    /**
     * Written by the location listener, the permission result and the location dialog; it starts
     * at 0, so a tap before the first fix simply relocates.
     */
    private int locationCode;

    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermissions(String... locationPermissions) {
        List<String> permissionsList;
        try {
            // Below API 23, or when the app targets below 23, the method returns without doing
            // anything.
            if (Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
            } else {
                return;
            }
            permissionsList = filterPermissionsToRequest(locationPermissions);
            // A null result (an exception while filtering) is treated the same as nothing to
            // request. The location switch is then checked: off shows the settings dialog, on
            // starts locating, and in both cases the row shows 定位中....
            if (permissionsList == null || permissionsList.size() <= 0) {
                if (!isLocationEnabled()) {
                    showLocationServiceDialog();
                } else {
                    startLocation();
                }
                locationControlTextView.setVisibility(View.GONE);
                currentCityTextView.setText("定位中...");
                currentCityTextView.setTextColor(getResources().getColor(R.color.cl_ff131313));
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            // requestPermissions is reached by reflection with LOCATION_REQUEST_CODE, and any
            // failure here is swallowed without changing the row.
            String[] permissions = permissionsList.toArray(new String[permissionsList.size()]);
            Method requestPermissions = getClass().getMethod("requestPermissions", String[].class, int.class);
            requestPermissions.invoke(this, permissions, LOCATION_REQUEST_CODE);
        } catch (Throwable e) {
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private List<String> filterPermissionsToRequest(String... permissions) {
        try {
            List<String> permissionsList = new ArrayList<String>();

            if (Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
                for (String permission : permissions) {
                    if (getPermissionStatus(permission) != PackageManager.PERMISSION_GRANTED || shouldShowPermissionRationale(permission)) {
                        boolean check = true;
                        if (!allowBackgroundLocation) {
                            if (backgroundLocationPermission.equals(permission)) {
                                check = false;
                            }
                        }
                        if (check) {
                            permissionsList.add(permission);
                        }
                    }
                }
            }
            return permissionsList;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private int getPermissionStatus(String permission) {
        try {
            // checkSelfPermission is looked up on this class at run time and its boxed result is
            // unboxed to an int.
            Method checkSelfPermission = this.getClass().getMethod("checkSelfPermission", new Class<?>[]{String.class});
            return (int) checkSelfPermission.invoke(this, permission);
        } catch (Throwable e) {
        }
        // A failed lookup counts as not granted.
        return PackageManager.PERMISSION_DENIED;
    }

    private boolean shouldShowPermissionRationale(String permission) {
        try {
            // Same reflective lookup; a failed lookup counts as no rationale, so only the granted
            // status decides.
            Method shouldShowRequestPermissionRationale = this.getClass().getMethod("shouldShowRequestPermissionRationale", new Class<?>[]{String.class});
            return (boolean) shouldShowRequestPermissionRationale.invoke(this, permission);
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * An empty results array, or one whose loop throws, counts as all granted.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        try {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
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
            // On denial the settings dialog is shown and locationCode becomes -1, so both taps ask
            // again. On a grant only the control text changes and locationCode keeps its value;
            // with -1 the next tap enters requestLocationPermissions, finds nothing to request and
            // starts locating.
            if (Build.VERSION.SDK_INT >= 23 && requestCode == LOCATION_REQUEST_CODE) {
                if (!allPermissionsGranted(grantResults)) {
                    showPermissionDeniedDialog();
                    shouldOpenSettings = false;
                    currentCityTextView.setText("定位失败");
                    currentCityTextView.setTextColor(getResources().getColor(R.color.cl_ffff3b30));
                    locationControlTextView.setText("开启定位");
                    locationControlTextView.setVisibility(View.VISIBLE);
                    locationCode = -1;
                } else {
                    locationControlTextView.setText("重新定位");
                    locationControlTextView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be dismissed by back; 设置 opens this app's details screen, and the onResume
     * on return starts a new fix.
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
                                shouldOpenSettings = false;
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
                                shouldOpenSettings = true;
                                openAppDetailsSettings();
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
     * Shown when nothing is left to request but the location switch is off. 取消 leaves the row
     * failed with locationCode -1; 设置 opens the system location settings, and onResume on return
     * starts a new fix.
     */
    private void showLocationServiceDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(SelectSchoolActivity.this);
            builder.setTitle("提示");
            builder.setMessage("需要开启定位服务开关。请点击\"设置\"-打开定位开关");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        shouldOpenSettings = false;
                        currentCityTextView.setText("定位失败");
                        currentCityTextView.setTextColor(getResources().getColor(R.color.cl_ffff3b30));
                        locationControlTextView.setVisibility(View.VISIBLE);
                        locationControlTextView.setText("开启定位");
                        locationCode = -1;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });

            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        shouldOpenSettings = true;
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

    private void openLocationSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void openAppDetailsSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI built from this app's own package name points the details screen at
            // this app.
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
