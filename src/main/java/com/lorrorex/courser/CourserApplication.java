/*
 * Application class that sets up the app's shared services when the process starts: networking,
 * image loading, the local database and the headset and call receivers always, and the login,
 * sharing, crash, IM, statistics and customer-service SDKs only when the stored "is_first_start"
 * flag is false. onCreate stores the context in a static field before init() runs, because several
 * init steps read that field, and then creates the RTC engine and the three-screen manager. Static
 * fields hold the objects other classes reach through static getters: the WeChat API, the
 * statistics tracker, the session pair, the current activity, the screen size and a shared thread
 * pool. IM login and token fetching call each other, with a counter that limits the token fetch to
 * one per process.
 */
package com.lorrorex.courser;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.facebook.stetho.Stetho;
import com.lorrorex.base.BaseApplication;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.bean.my.RctData;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.util.SensitiveWordFilter;
import com.lorrorex.courser.common.util.AppInitializer;
import com.lorrorex.courser.common.util.sound.HeadsetDetectReceiver;
import com.lorrorex.courser.common.util.sound.PhoneReceiver;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.debug.ShakeDetector;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.im.ImMessageDispatcher;
import com.lorrorex.courser.my.credit.utils.CreditTipsHelper;
import com.lorrorex.courser.statistical.DataReporter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.statistical.StatisticsTracker;
import com.lorrorex.courser.statistical.UmengStatisticsTracker;
import com.lorrorex.courser.threescreen.e.RtmClientManager;
import com.lorrorex.courser.threescreen.rtc.RtcCallback;
import com.lorrorex.courser.threescreen.rtc.RtcConfig;
import com.lorrorex.courser.threescreen.rtc.RtcEventHandler;
import com.lorrorex.courser.threescreen.rtc.RtcPreferences;
import com.lorrorex.courser.threescreen.rtc.RtcUserStatList;
import com.lorrorex.im.ImClient;
import com.lorrorex.im.callback2.ChatClient;
import com.lorrorex.im.listener.ImMessageListener;
import com.lorrorex.im.listener.ImStatusListener;
import com.lorrorex.imageloader.DefaultImageLoader;
import com.lorrorex.netlibrary.okgolibs.NetworkInitializer;
import com.sobot.chat.SobotApi;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import io.agora.rtc.RtcEngine;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state is static, so it belongs to the process and not to any one activity, and is only set
 * once the matching init step has run.
 */
public class CourserApplication extends BaseApplication {
    /**
     * Set in onCreate before init(); the receiver registration, customer-service init, WeChat init
     * and the token request tag all read it, so it must be set before init() runs.
     */
    private static  Context appContext2;
    private static IWXAPI wxApi;
    private static Activity currentActivity;
    private static String sessionToken;
    private static String sessionSecret;
    /**
     * Turns true on the first setSession call and is never set back to false in this class.
     */
    private static boolean sessionSet;
    private static int screenHeight;
    private static int screenWidth;
    private static StatisticsTracker statisticsTracker;
    // 获取融云 token 后重连 IM 的次数, 不为 0 时不再重复获取.
    private static int rctFetchCount;

    // 线程池类型
    private static ExecutorService executor = Executors.newCachedThreadPool();


    HeadsetDetectReceiver headsetReceiver;//耳机插拔监听
    PhoneReceiver phoneReceiver;//电话拨打

    @Override
    public void onCreate() {
      super.onCreate();

        // Both branches end with appContext2 set to this Application instance.
        if (appContext2 == null) {
            appContext2 = this;
        } else {
          appContext2 = null;
            appContext2 = this;
        }

        // 初始化
        init();

        // A failure here is only printed. rtcEngine and threeScreenManager then stay null, and
        // getRtcEngine/getThreeScreenManager return null.
        try {
            // rtcEventHandler is a field initializer and so exists before onCreate; every listener
            // added later through addRtcListener receives the engine's callbacks through it.
            rtcEngine = RtcEngine.create(getApplicationContext(), getString(R.string.agora_appId), rtcEventHandler);
            rtcEngine.setChannelProfile(1);
            rtcEngine.setClientRole(2);
            rtcEngine.enableVideo();
            rtcEngine.setLogFile(MediaFileUtils.getAgoraRtcLogPath(this));

            // 三分屏
            threeScreenManager = new RtmClientManager(this);
            threeScreenManager.init();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when engine creation failed, because rtcConfig and statsReporter are plain
        // field objects that do not depend on the engine.
        loadRtcPreferences();
		ShakeDetector.getInstance().start(this);
    }
    private void loadRtcPreferences() {
        SharedPreferences pref = RtcPreferences.getPreferences(getApplicationContext());
        // Stored profile index, default 2 when none is saved; the stats flag defaults to false and
        // drives both the config and the reporter, so the two stay in agreement.
        rtcConfig.setProfileIndex(pref.getInt("pref_profile_index", 2));
        boolean wantStats = pref.getBoolean("pref_enable_stats", false);
        rtcConfig.setShowStats(wantStats);
        statsReporter.setEnabled(wantStats);
    }

    public RtcConfig getRtcConfig() {
        return rtcConfig;
    }
    public RtcEngine getRtcEngine(){
        return rtcEngine;
    }

    public RtcUserStatList getRtcUserStatList() {
        return statsReporter;
    }
    public void addRtcListener(RtcCallback handler) {
        // Adds to the handler given to the engine at creation, so a listener receives events from
        // that moment on; removeRtcCallback undoes this.
        rtcEventHandler.addHandler(handler);
    }

    public void removeRtcCallback(RtcCallback handler) {
        rtcEventHandler.removeHandler(handler);
    }



    // 声网rtc服务
    private RtcEngine rtcEngine;
    private RtcEventHandler rtcEventHandler = new RtcEventHandler();
    // 不同的频道设置.
    private RtcConfig rtcConfig = new RtcConfig();
    // 视频质量传递的统计.
    private RtcUserStatList statsReporter = new RtcUserStatList();

    @Override
    public void init() {
        // 网络
        initNetwork();

        // 图片显示服务
        initImageLoader();

        // 本地数据库
        initStethoAndDatabase();

        // 耳机和电话监听
        registerHeadsetAndPhoneReceivers();

        if (Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());

        EventBus.getDefault().register(this);

        // Defaults to true when nothing is stored, so on a fresh install every SDK in the block
        // below is skipped in this process.
        boolean flag = (boolean) SharedPrefUtil.getValue(this, "is_first_start", true);

        if(!flag){
            // 微信登录
            initWeChat();
            // 一键登录
            initOneClickLogin();
            // 分享
            initUmengShare();
            initPermissions();
            initStatisticsTracker();
            // bugly
            initCrashReport();
            // 融云
            initIm();
            // 自动应答
            initSobot();
            initAnalytics();
            // webview调试
            initWebDebug();
            initStatistics ();
        }
    }

    private void initStatistics () {
        // Runs only in the process named after the package; if the process name cannot be found,
        // getCurrentProcessName returns null, the equals check fails and reporting stays off.
        if (getApplicationInfo().packageName.equals(getCurrentProcessName(getApplicationContext()))) {

            DataReporter.getInstance().init(this);

            DataReporter.getInstance().setExtraPropertiesProvider(new DataReporter.ExtraPropertiesProvider() {
                @Override
                public JSONObject getExtraProperties() {
                    // Built fresh on each call, so login fields appear only while the session is
                    // logged in at the moment of the call.
                    JSONObject properties = new JSONObject();

                    try {
                        properties.put("channel", AppUtils.getUmengChannel(CourserApplication.this));
                        if (Session.initInstance().isLogin()) {
                            properties.put("leId", Session.initInstance().getUserInfo().leid);
                            properties.put("token", AppUtils.getLoginToken());
                        }
                        properties.put("client", "gk");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return properties;
                }
            });

            // Sends the install report as soon as the reporter and the provider above are set up.
            DataReporter.getInstance().reportInstallOnce();

        }
    }

    private void initPush () {
        // Also accepts a process named "com.lorrorex.courser", which differs from the package-name
        // check.
        if (getApplicationInfo().packageName.equals(getCurrentProcessName(getApplicationContext())) ||
                "com.lorrorex.courser".equals(getCurrentProcessName(getApplicationContext()))) {
            SensitiveWordFilter.getInstance().init();
        }
    }

    // 网络
    private void initNetwork() {
        NetworkInitializer.init(this, new CommonRequestInterceptor(), AppConfig.logEnabled);
        // okgo  初始化.
       com.lzy.okserver.OkDownload.getInstance().getThreadPool().setCorePoolSize(1);
    }

    /**
     * 一键登录初始化
     */
    public void initOneClickLogin() {
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new com.chuanglan.shanyan_sdk.listener.InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                MyLogger.i("YOUR_SHANYAN_APP_ID", "code:" + code + ",result:" + result);
                com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getPhoneInfo(new com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener() {
                    @Override
                    public void getPhoneInfoStatus(int code, String result) {
                        MyLogger.i("YOUR_SHANYAN_APP_ID-getPhoneInfo", "code:" + code + ",result:" + result);

                    }
                });

            }
        });

    }

    // WebView 远程调试开关
    private void initWebDebug() {
        if (Build.VERSION.SDK_INT >= 19) {
            if (com.lorrorex.base.api.AppConfig.logEnabled) {
                WebView.setWebContentsDebuggingEnabled(com.lorrorex.base.api.AppConfig.isNonRelease());
            }
        }
    }

    private void initAnalytics() {
        SensorsDataHelper.init(this);
    }

    // 监听广播
    private void registerHeadsetAndPhoneReceivers() {
        IntentFilter headsetFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
        headsetReceiver = new HeadsetDetectReceiver();
        // Both receivers use appContext2, the same context onTerminate unregisters them from.
        appContext2.registerReceiver(headsetReceiver, headsetFilter);
        IntentFilter phoneFilter = new IntentFilter("android.intent.action.NEW_OUTGOING_CALL");
        phoneReceiver = new PhoneReceiver();
        appContext2.registerReceiver(phoneReceiver, phoneFilter);
    }

    /**
     * 接入自动应答
     */
    private void initSobot() {

        SobotApi.initSobotSDK(appContext2, AppConfig.SNS_SECRET, "");

    }

    private void initPermissions() {
        AppInitializer.init(AppInitializer.InitScope.All, getApplicationContext());
    }

    /**
     * 初始化腾讯bugly
     */
    private void initCrashReport() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.setAppChannel(this, AppUtils.getUmengChannel(this));
    }

    private void initIm() {
        String appKey = getString(R.string.rong_cloud_app_key);
        // The server URL is set from the string resource, and the app key is set separately to the
        // literal "lecture".
        ImClient.ImConfig imConfig = new ImClient.ImConfig().setServerUrl(appKey)
                .setDebug(AppConfig.logEnabled)
                .setAppKey("lecture")
                .setTimeoutSeconds(7.0);

        ImClient.init(getContext(), imConfig);
        // One dispatcher instance receives both message and status callbacks; the casts require it
        // to implement both listener interfaces.
        ImClient.getChatClient().setMessageListener((ImMessageListener) ImMessageDispatcher.getInstance());
        ImClient.getChatClient().setStatusListener((ImStatusListener) ImMessageDispatcher.getInstance());

    }

    /**
     * Logs in with the given token; each success calls fetchRctData, and errors and data callbacks
     * do nothing.
     */
    public static void connectIm(String updateToken) {

        ImClient.getChatClient().queryUserInfo(updateToken, new ChatClient.ResultCallback2() {
            @Override
            public void onSuccess() {
                //连接成功

                fetchRctData();
            }

            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onData(String s) {

            }

        });

    }

    private static void fetchRctData() {
        // The counter is only incremented in this class, never reset, so at most one token fetch
        // takes place after the first successful IM login. Trace: connectIm succeeds, the count is
        // 0, the request returns rpbd, the count becomes 1, connectIm(rpbd) succeeds, and this
        // call then returns at once.
        if(rctFetchCount != 0){
            return;
        }
        GenericBeanRequest<RctData> genericBeanRequest = new GenericBeanRequest<>(ApiUrls.liveUserToken, RctData.class);
        // The request is tagged with the application context.
        genericBeanRequest.setTag(appContext2).execute(new LoginCheckCallback<RctData>() {
            @Override
            public void onFailure(RctData rctData) {

            }

            @Override
            public void onSuccess(RctData rctData) {
                if (rctData != null && rctData.isSuccess()) {
                    // A failed response or an empty rpbd leaves the count at 0, so the next
                    // successful connectIm tries the request again.
                    if (!TextUtils.isEmpty(rctData.rpbd)) {
                        //连接融云服务器，详见融云sdk文档
                        rctFetchCount++;
                        connectIm(rctData.rpbd);
                    }
                }
            }
        });
    }


    /**
     * [ 友盟第三方分享初始化 ]
     */
    private void initUmengShare() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

    }

    public void initStatisticsTracker() {
        statisticsTracker = new UmengStatisticsTracker();
        statisticsTracker.init(this);
    }

    /**
     * 获取统计实例
     *
     * @return statisticsTracker
     */
    public static StatisticsTracker getStatisticsTracker() {
        // getStatisticsTracker, getEventTracker and getAnalytics all return this same field, which
        // stays null until initStatisticsTracker runs; init calls it only when the first-start
        // flag is false.
        return statisticsTracker;
    }

    /**
     * 获取统计实例 (the name the pages use for event tracking)
     */
    public static StatisticsTracker getEventTracker() {
        return statisticsTracker;
    }

    public static StatisticsTracker getAnalytics() {
        return statisticsTracker;
    }

    /**
     * 统计事件: reports the event to the tracker (nothing before the tracker is set up).
     */
    public void onEvent(String eventId) {
        if (statisticsTracker != null) {
            statisticsTracker.onEvent(eventId);
        }
    }

    private void initStethoAndDatabase() {
        // Stetho starts only for builds that are neither release nor internal; the database is set
        // up in every build.
        if (!AppConfig.isRelease()) {
            if (!AppConfig.isInternal()) {
                Stetho.initializeWithDefaults(this);
            }
        }
        DaoUtil.init(this);
    }

    //初始化极光推送
    public void initJPush() {
        JPushInterface.setDebugMode(AppConfig.logEnabled);
        JPushInterface.init(this);
    }

    private void initWeChat() {
        // mockEnabled selects WECHAT_APP_ID, otherwise WECHAT_APP_ID_ALT is used; the same ID is
        // used to create the API and to register the app.
        String wxAppId = AppConfig.mockEnabled ? AppConfig.WECHAT_APP_ID : AppConfig.WECHAT_APP_ID_ALT;
        wxApi = WXAPIFactory.createWXAPI(appContext2, wxAppId, true);
        wxApi.registerApp(wxAppId);
    }

    /**
     * Null until initWeChat or setWxApi runs.
     */
    public static IWXAPI getWxApi() {
        return wxApi;
    }

    public static void setWxApi(IWXAPI wxApi) {
        CourserApplication.wxApi = wxApi;
    }

    private void initImageLoader() {
        com.hss01248.image.config.GlobalConfig imageOption = com.hss01248.image.config.GlobalConfig.newBuilder(this)
                .debug(false)
                .logTag(this.getClass().getName())
                .bitmapConfig(Bitmap.Config.RGB_565) //图片格式
                .debug(true)
                .quality(80)
                .build();
        com.hss01248.image.ImageLoader.init(getApplicationContext(), 80, new DefaultImageLoader(), imageOption);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        com.hss01248.image.ImageLoader.clearAllMemoryCaches();
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unregisters the two receivers that init registered on this same context.
        appContext2.unregisterReceiver(headsetReceiver);
        appContext2.unregisterReceiver(phoneReceiver);

        RtcEngine.destroy();
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        com.hss01248.image.ImageLoader.trimMemory(level);
    }

    public static void setCurrentActivity(Activity currentActivity) {
        CourserApplication.currentActivity = currentActivity;
    }

    /**
     * Clears the reference after finishing, so a second call does nothing until setCurrentActivity
     * is called again.
     */
    public static void finishCurrentActivity() {
        if (currentActivity != null) {
            currentActivity.finish();
            currentActivity = null;
        }
    }



    public static void setSession(String sessionToken, String sessionSecret) {
        CourserApplication.sessionToken = sessionToken;
        CourserApplication.sessionSecret = sessionSecret;
        // Marks the session as set even when either value is null.
        CourserApplication.sessionSet = true;
    }

    public static boolean isSessionSet() {
        return sessionSet;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static String getSessionSecret() {
        return sessionSecret;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        // Scans the running processes for this pid and returns null when the list is null or has
        // no match.
        if (l != null) {
            for (ActivityManager.RunningAppProcessInfo info : l) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }


    public static int getScreenHeight() {
        // Measures once and then returns the cached value; a measured height of 0 means every call
        // measures again. measureScreen also fills screenWidth.
        if (screenHeight > 0)
            return screenHeight;
        measureScreen();
        return screenHeight;
    }

    private static void measureScreen() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * 当前是否为主进程
     */
    private boolean isMainProcess() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            String mainProcessName = getPackageName();
            int myPid = android.os.Process.myPid();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static RtmClientManager threeScreenManager;

    public static RtmClientManager getThreeScreenManager() {
        return threeScreenManager;
    }

    /**
     * Delivered on the main thread, because init registers this instance on the default EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        Session mSession = Session.initInstance();
        // isGaokaoProduct returns before the session is checked; otherwise the credit tips start
        // only for a logged-in user who is not a teacher.
        if (AppConfig.isGaokaoProduct())
            return;
        if (mSession.isLogin() && !mSession.isTeacher()) {
            CreditTipsHelper.init();
        }
    }

    /**
     * 返回线程池.
     */
    public static ExecutorService getExecutor() {
        // One cached pool for the whole process, created when the class loads and never shut down
        // in this class.
        return executor;
    }
}
