/*
 * Builds analytics events as JSON and either sends them at once or stores them for later. One
 * shared instance is initialised with a context, which fills a set of device and app parameters
 * and starts listening for connectivity changes. Each reportEvent call merges those common
 * parameters, any provider-supplied properties and the caller's params, then stamps the type, time
 * and delivery way. It hands the event to the reporter when the network is connected and inserts
 * it into the local database otherwise. Once Wi-Fi is seen, stored events are read back on a
 * background task, sent one by one and deleted.
 */
package com.lorrorex.courser.statistical;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ThreadPoolManager;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.database.greendao.bean.LxDataEvent;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.statistical.entity.ReportWay;
import com.lorrorex.courser.statistical.entity.TrackResponse;
import com.lorrorex.courser.statistical.json.JsonUtils;
import com.lorrorex.courser.statistical.track.TrackCallback;
import com.lorrorex.courser.statistical.track.TrackReporter;
import com.lorrorex.courser.statistical.track.TrackReporterImpl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReporter {
    private static final DataReporter INSTANCE = new DataReporter();
    private static final String STATISTICS_PREFS_NAME = "lx_data_statistical";

    /**
     * Static and filled by initCommonParams; every event copies it, so an event reported before
     * init carries none of these keys.
     */
    private static final JSONObject COMMON_PARAMS = new JSONObject();
    private Application application;
    private TrackReporter reportStrategy;
    private ExtraPropertiesProvider extraPropertiesProvider;

    public static DataReporter getInstance() {
        return INSTANCE;
    }

    private DataReporter() {
        reportStrategy = new TrackReporterImpl();
    }

    /**
     * Must run before any report, because application is needed for the connectivity check, the
     * preferences and the receiver; a null context leaves all of this unset. Each call registers
     * another receiver.
     */
    public void init(Context context) {
        if (context != null) {
            application = (Application) (context.getApplicationContext());
            initCommonParams();
            registerNetworkReceiver();
        }
    }

    private void initCommonParams() {
        try {
            COMMON_PARAMS.put("appVersion", AppUtils.getAppVersionName(application));
            COMMON_PARAMS.put("manufacturer", DeviceUtils.getManufacturer());
            COMMON_PARAMS.put("model", DeviceUtils.getModel());
            COMMON_PARAMS.put("platform", "android");
            COMMON_PARAMS.put("did", DeviceUtils.getDeviceId(application));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is written only after report returns, and only a stored Boolean false triggers the
     * event, so a stored value of any other type also suppresses it.
     */
    public void reportInstallOnce() {
        Object tracked = SharedPrefUtil.getValueInFile(application, STATISTICS_PREFS_NAME, "key_data_report_app_install_tracked", false);
        if (tracked instanceof Boolean && !(boolean) tracked) {
            report("app_install");
            SharedPrefUtil.putValueInFile(application, STATISTICS_PREFS_NAME, "key_data_report_app_install_tracked", true);
        }
    }

    public void reportAppStart(@Nullable TrackCallback<TrackResponse> callback) {
        reportEvent("app_start", null, callback);
    }

    public void report(String eventName) {
        reportEvent(eventName, null, null);
    }

    public void reportWithParams(@NonNull String eventName, @Nullable JSONObject params, @Nullable TrackCallback<TrackResponse> callback) {
        reportEvent(eventName, params, callback);
    }

    public void reportEvent(@NonNull String eventName, @Nullable JSONObject params, @Nullable TrackCallback<TrackResponse> callback) {
        try {
            JSONObject eventData =  new JSONObject();
            logReportType(eventName);
            // reportType is put before the copies, while reportTime and reportWay are put after
            // them, so a same-named key from a copied object is replaced by those two values.
            eventData.put("reportType", eventName);

            //通用参数
            if (COMMON_PARAMS != null && COMMON_PARAMS.length() > 0) {
                JsonUtils.copyAll(COMMON_PARAMS, eventData);
            }

            //外部提供的通用参数
            if (extraPropertiesProvider != null) {
                JSONObject extraProps = extraPropertiesProvider.getExtraProperties();
                if (extraProps != null && extraProps.length() > 0) {
                    JsonUtils.copyAll(extraProps, eventData);
                }
            }

            // Caller params are copied last of the three sources.
            if (params != null && params.length() > 0) {
                JsonUtils.copyAll(params, eventData);
            }
            long currentTime = System.currentTimeMillis();
            eventData.put("reportTime", currentTime);
            // An offline event is stored under the same timestamp used for reportTime, and its
            // stored JSON already says reportWay offline.
            if (NetworkUtils.isConnected(application)) {
                eventData.put("reportWay", ReportWay.online.toString());
                reportStrategy.report(eventData, callback);
            } else {
                eventData.put("reportWay", ReportWay.offline.toString());
                DaoUtil.getDBLxDataEventInstance().insert(eventData, currentTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void logReportType(String eventName){
    }


    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a Wi-Fi type starts the upload, and the receiver then unregisters itself.
                // The upload therefore runs at most once per registration, and events stored after
                // it wait for the next init.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    String type = NetworkUtils.getCurrentNetworkType(application);
                    if ("Wi-Fi".equals(type)) {
                        uploadOfflineEvents();
                        application.unregisterReceiver(this);
                    }
                }
            }
        }, intentFilter);
    }

    private void uploadOfflineEvents() {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
            @Override
            public void run() {
                // Each event is deleted right after its report call, so an event already sent is
                // not sent again on a later upload.
                List<LxDataEvent> eventList = DaoUtil.getDBLxDataEventInstance().queryAll();
                if (eventList != null && eventList.size() > 0) {
                    try {
                        for (LxDataEvent event : eventList) {
                            String jsonString = event.getEventData();
                            JSONObject jsonObject = new JSONObject(jsonString);
                            reportStrategy.report(jsonObject);
                            DaoUtil.getDBLxDataEventInstance().delete(event.getId());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The provider is asked on every event, so its properties can differ from one report to the
     * next.
     */
    public void setExtraPropertiesProvider(ExtraPropertiesProvider extraPropertiesProvider) {
        this.extraPropertiesProvider = extraPropertiesProvider;
    }

    public interface ExtraPropertiesProvider {
        JSONObject getExtraProperties();
    }
}
