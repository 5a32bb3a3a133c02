/*
 * Wraps the analytics SDK behind static calls for event tracking, timers, user profiles, login
 * state and push ids. init must run first. It stores the application and, only in the app's main
 * process, starts the SDK. It also registers fixed and dynamic super properties, enables
 * auto-tracking of app start and end, and records the install event on first launch. Every later
 * helper forwards to the SDK's shared instance; the small wrappers build a JSONObject of
 * properties and then call trackWithProperties.
 */
package com.lorrorex.courser.statistical;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.helper.PreferenceManager;
import com.lorrorex.base.user.Session;
import com.lorrorex.courser.common.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataHelper {
    /**
     * Set on every init call, including in other processes where the SDK is not started.
     */
    private static Application application;
    /**
     * Created only inside the main-process branch, so trackObject depends on init having run in
     * the main process.
     */
    private static Gson gson;
    public static void init(Application application) {
        SensorsDataHelper.application = application;
        // When no running process matches this pid, getProcessName returns null, equals is false,
        // and all SDK setup is skipped.
        String processName = getProcessName(application);
        String packageName = application.getPackageName();
        // 仅在主进程初始化SDK配置
        if (packageName.equals(processName)) {
            String url = AppConfig.getAnalyticsUrl();
            SAConfigOptions saConfigOptions = new SAConfigOptions(url);
            saConfigOptions.enableLog(false);
            SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);

            try {
                final JSONObject jsonObject1=new JSONObject();
                // Registered once as static super properties, so each tracked event carries the
                // platform and app name.
                jsonObject1.put("platform", "AndroidApp");
                jsonObject1.put("app_name",AppUtils.getAppName(SensorsDataHelper.application));
                SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Read by the SDK when events are built, so is_login reflects the session at event
            // time rather than at init; after a JSONException the callback returns null.
            SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
                @Override
                public JSONObject getDynamicSuperProperties() {
                    try {
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("is_login",Session.initInstance().isLogin());
                        return jsonObject;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });

            //全埋点
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);

            // Runs only on the first launch; if building the properties throws, trackInstallation
            // is still called with the object as far as it was filled.
            if (PreferenceManager.getInstance(application).isFirstLaunch()) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("DownloadChannel", AppUtils.getUmengChannel(application));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataAPI.sharedInstance().trackInstallation("AppInstall",jsonObject);
            }
            gson = new Gson();
        }
    }

    /**
     * Scans the running processes for the current pid. It returns null when the ActivityManager is
     * unavailable, the process list is null or no entry matches.
     */
    private static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppsProcessInfo = am.getRunningAppProcesses();
            if (runningAppsProcessInfo != null) {
                for (ActivityManager.RunningAppProcessInfo procInfo : runningAppsProcessInfo) {
                    if (procInfo.pid == pid) {
                        return procInfo.processName;
                    }
                }
            }
            return null;
        }
        return null;
    }

    public static void setProfile(JSONObject properties) {
        SensorsDataAPI.sharedInstance().profileSet(properties);
    }

    public static void appendProfile(String name, String value) {
        SensorsDataAPI.sharedInstance().profileAppend(name, value);
    }

    /**
     * Same SDK call as appendProfile, but takes a set of values for the one property name.
     */
    public static void appendProfileSet(String name, Set<String> value) {
        SensorsDataAPI.sharedInstance().profileAppend(name, value);
    }

    public static void deleteProfile() {
        SensorsDataAPI.sharedInstance().profileDelete();
    }

    public static void track(String eventName) {
        trackWithProperties(eventName, null);
    }

    /**
     * Serialises params with Gson and parses the result back, so property names follow Gson's
     * field naming. A null params serialises to "null", which new JSONObject rejects; the
     * resulting JSONException is only printed and nothing is tracked.
     */
    public static void trackObject(String eventName, Object params){
        try {
            trackWithProperties(eventName, new JSONObject(gson.toJson(params)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackWithKeyValue(String eventName,String key,String value){
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put(key,value);
            trackWithProperties(eventName,jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every track helper in this class ends here; a null properties sends the event with no custom
     * properties.
     */
    public static void trackWithProperties(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * Starts a timer keyed by event name. A later endTimer or endTimerWithProperties call with the
     * same name ends it, and removeTimer discards it.
     */
    public static void startTimer(String eventName) {
        SensorsDataAPI.sharedInstance().trackTimerStart(eventName);
    }

    /**
     * 结束一次事件计时
     *
     * @param eventName 事件名称
     */
    public static void endTimer(String eventName) {
        SensorsDataAPI.sharedInstance().trackTimerEnd(eventName);
    }

    /**
     * 结束一次事件计时
     *
     * @param eventName 事件名称
     * @param properties 事件属性
     */
    public static void endTimerWithProperties(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().trackTimerEnd(eventName, properties);
    }

    /**
     * 删除一个 Timer
     *
     * @param eventName 事件名称
     */
    public static void removeTimer(String eventName) {
        SensorsDataAPI.sharedInstance().removeTimer(eventName);
    }

    /**
     * 删除所有的 Timer
     */
    public static void clearTimers() {
        SensorsDataAPI.sharedInstance().clearTrackTimer();
    }

    /**
     * 忽略某个 View 的点击
     * @param view
     */
    public static void ignoreView(View view) {
        SensorsDataAPI.sharedInstance().ignoreView(view);
    }

    public static void setViewIgnored(View view, boolean ignored) {
        SensorsDataAPI.sharedInstance().ignoreView(view, ignored);
    }

    /**
     * Later events are tied to this id until logout is called.
     */
    public static void login(String lorrorexId) {
        SensorsDataAPI.sharedInstance().login(lorrorexId);
    }

    public static void logout() {
        SensorsDataAPI.sharedInstance().logout();
    }

    /**
     * 设置推送 ID
     */
    public static void setPushId(String channelType, String channelIdString) {
        SensorsDataAPI.sharedInstance().profilePushId(channelType,channelIdString);
    }

    /**
     * The id is registered as a push id under the channel name "lorrorexId".
     */
    public static void setLorrorexId(String lorrorexId){
        setPushId("lorrorexId",lorrorexId);
    }

    /**
     * Both notification helpers send the same msg_title and msg_id pair, but under different event
     * names.
     */
    public static void trackNotificationReceived(String msgTitle,String msgId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg_title", msgTitle);
            jsonObject.put("msg_id",msgId);
            SensorsDataHelper.trackWithProperties("AppReceivedNotification", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackNotificationOpened(String msgTitle,String msgId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg_title",msgTitle);
            jsonObject.put("msg_id",msgId);
            SensorsDataHelper.trackWithProperties("AppOpenNotification", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件名即全部信息的埋点, 与 track 相同.
     */
    public static void track2(String eventName) {
        // Both wrappers call track with the event name alone.
        track(eventName);
    }

    public static void trackEvent(String eventName) {
        track(eventName);
    }

    /**
     * Aliases of login and logout that add nothing.
     */
    public static void login2(String lorrorexId) {
        login(lorrorexId);
    }

    public static void logout2() {
        logout();
    }

    /**
     * 设置一个公共属性, 之后的每个事件都带上它 (例如分享海报的 path_type).
     */
    public static void putProperty(String key, Object value) {
        // Each call registers a one-key super property; a later call with the same key replaces
        // its value.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 极光推送的 registration id, 以 jgId 渠道上报.
     */
    public static void setPushRegistrationId(String registrationId) {
        setPushId("jgId", registrationId);
    }
}
