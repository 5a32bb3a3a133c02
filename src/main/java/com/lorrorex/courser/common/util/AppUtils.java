/*
 * Static helpers shared across the app. The largest group builds the HTTP header map: getHeaders
 * combines the system user agent, a login token and user fields when a session is logged in, a
 * device string and an app string, each a semicolon-separated list of key:value pairs. Other
 * groups pick a cache directory and derive timestamped media file paths under it, format view
 * counts, toggle status-bar flags, query running processes and tasks, and open system settings
 * screens or the Sobot chat. Nothing here keeps state; values come from Session, AppState,
 * SharedPrefUtil, DeviceUtils and platform APIs on each call.
 */
package com.lorrorex.courser.common.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Description: app公用方法类  <br/>
 */
public class AppUtils {

    /**
     * 请求报文中添加user-agent,deviceinfo 等描述信息
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("User-Agent", getUserAgent());
        // Both checks are needed because getUserInfoParam reads leid from the user info, so a
        // logged-in session with no user object falls back to the grade-only value. When logged
        // in, userInfo is e.g. "grade:s3;leId:<leid>" and a token header is added; otherwise
        // userInfo is only "grade:s3".
        if (Session.initInstance().isLogin() && Session.initInstance().getUserInfo() != null) {
            headerMap.put("token", getLoginToken());
            headerMap.put("userInfo", getUserInfoParam());
        } else {
            headerMap.put("userInfo", getGradeParam());
        }

        // deviceInfo and appInfo are added on both branches, so the map always holds User-Agent,
        // userInfo, deviceInfo and appInfo, and holds token only when logged in.
        headerMap.put("deviceInfo", getDeviceInfo());
        headerMap.put("appInfo", getAppInfo());
        return headerMap;
    }


    /**
     * Builds "position:lngxlat;cityCode:c;areaCode:a", with a semicolon only between parts that
     * are present; e.g. longitude 120.1, latitude 30.2 and no codes give "position:120.1x30.2".
     */
    private static String getLocationInfo() {
        LocationHelper.LocationInfo locationInfo = LocationHelper.getInstance().getLastLocation();
        StringBuilder sb = new StringBuilder();
        // A null last location yields an empty string, and both coordinates must be strictly
        // positive, so zero or negative values drop the position part entirely.
        if (locationInfo != null) {
            //position	当前经纬度，经度x纬度
            if (locationInfo.longitude > 0 && locationInfo.latitude > 0) {
                String position = locationInfo.longitude + "x" + locationInfo.latitude;
                sb.append("position:");
                sb.append(position);
            }
            //cityCode	城市编码
            String cityCode = locationInfo.cityCode;
            if (!TextUtils.isEmpty(cityCode)) {
                if (sb.length() > 0) sb.append(";");
                sb.append("cityCode:");
                sb.append(cityCode);
            }
            //areaCode	区域编码
            String areaCode = locationInfo.adCode;
            if (!TextUtils.isEmpty(areaCode)) {
                if (sb.length() > 0) sb.append(";");
                sb.append("areaCode:");
                sb.append(areaCode);
            }
        }
        return sb.toString();
    }

    public static String getUserAgent() {
        // Reads the VM's http.agent property; an empty or missing value is replaced by the literal
        // "Android" so the header is never blank.
        String userAgent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "Android";
        }
        return userAgent;
    }

    //userInfo: 登录后的用户信息
    private static String getUserInfoParam() {
        return "grade:" + getSourceTag() + ";leId:" + getLeId();
    }

    private static String getGradeParam() {
        return "grade:" + getSourceTag();
    }

    private static String getLeId() {
        return Session.initInstance().getUserInfo().leid;
    }

    private static String getAppInfo() {
        // Yields "client:gk;version:<package version>;channel:<meta-data
        // channel>;platform:android"; if the channel meta-data is absent, getUmengChannel returns
        // null and string concatenation writes "null".
        return "client:gk;version:" + DeviceUtils.getPackageVersion(CourserApplication.getContext())
                + ";channel:" + getUmengChannel(CourserApplication.getContext()) + ";platform:android";
    }

    //deviceInfo:
    @NonNull
    private static String getDeviceInfo() {
        // Five key:value pairs joined by semicolons in a fixed order: did, manufacturer, model,
        // resolution, os.
        return
                //androidid
                "did:" +
                        getDeviceIdOrDefault() + ";" +

                        //生产厂商
                        "manufacturer:" +
                        getManufacturer() + ";" +

                        //机型
                        "model:" +
                        getDeviceModelInfo() + ";" +

                        //分辨率
                        "resolution:" +
                        getScreenResolution() + ";" +

                        //平台
                        "os:android";
    }

    private static String getScreenResolution() {
        Point screenSize = DeviceUtils.getRealScreenSize(CourserApplication.getContext());
        // Puts the smaller dimension first so the value does not depend on orientation: a
        // 1920x1080 landscape reading is reported as "1080x1920".
        return String.format(Locale.getDefault(), "%dx%d",
                Math.min(screenSize.x, screenSize.y),
                Math.max(screenSize.x, screenSize.y));
    }

    private static String getDeviceModelInfo() {
        return DeviceUtils.getModel();
    }

    private static String getDeviceIdOrDefault() {
        // Falls back to "unknownandroiddevice" when DeviceUtils returns an empty or null id; the
        // id is fetched twice, once for the test and once for the result.
        String deviceId = TextUtils.isEmpty(DeviceUtils.getDeviceId(CourserApplication.getContext()))
                ? "unknownandroiddevice" : DeviceUtils.getDeviceId(CourserApplication.getContext());
        return deviceId;
    }

    public static String getLoginToken() {
        // Reads the stored login token with "" as the default and turns a null result into "", so
        // callers never receive null.
        String loginToken = (String) SharedPrefUtil.getValue(CourserApplication.getContext(),
                "user_login_lgtk_data", (Object) "");
        return loginToken == null ? "" : loginToken;
    }

    //获取年级
    public static String getGrade() {
        // Any non-null value from AppState wins, even an empty string; only null falls through to
        // the session.
        String grade = AppState.getInstance().getDraftText();
        if (null == grade) {
            UserInfoDetail userInfo = Session.initInstance().getUserInfo();
            // A logged-in user with grad 0 and any logged-out or missing user both default to "3";
            // otherwise grad is used as is, e.g. grad 5 gives "5".
            if (null != userInfo && userInfo.getLoginState()) {
                if (userInfo.grad == 0) {
                    grade = "3";
                } else {
                    grade = String.valueOf(userInfo.grad);
                }
            } else {
                grade = "3";
            }
        }
        return grade;
    }

    /**
     * Manifest meta-data key read by getUmengChannel.
     */
    private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";

    /**
     * 获取umeng渠道号
     *
     * @param context 上下文
     * @return 用户自定义的渠道号
     */
    public static String getUmengChannel(Context context) {
        return AppUtils.getMetaDataString(context, CHANNEL_META_KEY);
    }

    /**
     * 获取应用meta-data中Key对应的string值
     *
     * @param context 上下文
     * @param key     要查找的key值
     * @return key所对应的value值，不存在就返回null
     */
    public static String getMetaDataString(Context context, String key) {
        // Returns null for a null context or key, a missing meta-data bundle, an absent key, or
        // any exception from the package lookup, which is swallowed.
        if (context == null || key == null) {
            return null;
        }
        String string = null;
        ApplicationInfo app;
        try {
            app = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (app != null) {
                bundle = app.metaData;
            }
            if (bundle != null) {
                string = bundle.getString(key);
            }
        } catch (Exception ignored) {
        }
        return string;
    }

    /**
     * Show the status bar.
     *
     * @param activity The activity.
     */
    public static void showStatusBar(Activity activity) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // Clears only the fullscreen bit in the window attributes, then drops
        // FLAG_LAYOUT_NO_LIMITS so content is laid out below the status bar again.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Hide the status bar.
     *
     * @param activity The activity.
     */
    public static void hideStatusBar(Activity activity) {
        // Using FLAG_FULLSCREEN as both value and mask sets that one bit and leaves every other
        // window flag untouched.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 大数字格式化展示
     */
    public static String formatCount(int viewCount) {
        // Counts are shown in units of 万 (ten thousand) and rounded upward. Above 99,990,000 the
        // text is fixed at "1.1亿"; 1,000,001 gives 101万 because any remainder adds one; 999,000
        // through 1,000,000 give 100万; 9,999 and 10,000 give 1.0万; negatives give "0"; and 0 to
        // 9,998 print as plain digits.
        if (viewCount > 99990000) {
            return "1.1亿";
        } else if (viewCount > 1000000) {
            return (viewCount / 10000 + (viewCount % 10000 == 0 ? 0 : 1)) + "万";
        } else if (viewCount >= 999000) {
            return "100万";
        } else if (viewCount > 10000) {
            // ascWan is the thousands digit inside the current 万 and becomes the next tenth:
            // 35,800 gives 5 and so "3.6万", while 19,500 gives 9 and rolls over to "2.0万".
            int ascWan = viewCount % 10000 / 1000;
            if (ascWan == 9) {
                return (viewCount / 10000 + 1) + ".0万";
            } else {
                return (viewCount / 10000) + "." + (ascWan == 0 ? 1 : ascWan + 1) + "万";
            }
        } else if (viewCount == 9999 || viewCount == 10000) {
            return "1.0万";
        } else if (viewCount < 0) {
            return "0";
        } else {
            return String.valueOf(viewCount);
        }
    }

    /**
     * 大数字格式化展示,以K为单位
     */
    public static String formatThousands(int viewCount) {
        // Only values above 1000 switch to K with one decimal, rounded by String.format in the
        // default locale: 12,345 gives "12.3K", while 1000 itself stays "1000".
        if (viewCount > 1000) {
            return String.format("%.1f", (viewCount / 1000.0)) + "K";
        } else {
            return String.valueOf(viewCount);
        }
    }

    @TargetApi(9)
    public static boolean isExternalStorageRemovable() {
        // Below API 9 the platform call does not exist, so storage is treated as removable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    @TargetApi(8)
    public static File getExternalCacheDir(Context context) {
        // Returns null below API 8 or when external storage is not mounted, so callers must handle
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getExternalCacheDir();
        }
        return null;
    }

    /**
     * @param context 上下文
     * @return 缓存目录路径
     */
    public static String getCacheDirPath(Context context) {
        File cachePath = null;
        boolean isExternalStorageMounted = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
        // Whichever branch runs, getExternalCacheDir itself requires a mounted state, so an
        // unmounted device always ends up with the internal cache directory.
        if (!isExternalStorageMounted) {
            isExternalStorageMounted = !isExternalStorageRemovable();
        }
        if (isExternalStorageMounted) {
            cachePath = getExternalCacheDir(context);
        }
        if (cachePath == null) {
            cachePath = context.getCacheDir();
        }
        // The result always ends with a separator, which is why callers append folder names such
        // as "image" directly.
        return cachePath.getPath() + File.separator;
    }

    /**
     * image目录下创建图片预览的文件 .jpg
     *
     * @param context 上下文
     */
    public static String createImageFilePath(Context context) {
        //创建image根文件路径
        String imageDir = getCacheDirPath(context) + "image";
        // Only the folder is created here; the method returns a path and never creates the .jpg
        // file itself.
        File dir = new File(imageDir);
        if (!dir.exists() || !dir.isDirectory()) {
            //判断根文件是否存在，不存在创建
            dir.mkdirs();
        }
        // Names are unique per millisecond only: two calls in the same millisecond return the same
        // path.
        return imageDir + File.separator + "image" + System.currentTimeMillis() + ".jpg";
    }

    public static String getRawAudioPath() {
        // Always the same fixed path at the external storage root; returns "" when storage is not
        // mounted.
        if (isExternalStorageMounted()) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            return externalStorageDirectory.getAbsolutePath() + "/" + "RawAudio" + ".raw";
        }
        return "";
    }

    /**
     * Determine if external storage is mounted.
     *
     * @return True if media is mounted.
     */
    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getBuildId() {
        return android.os.Build.ID;
    }

    public static String getAndroidDeviceId(Context context) {
        String uuid = DeviceUtils.getDeviceId(context);
        // Prefixes the DeviceUtils id with "android"; getDeviceId below returns the same id
        // without the prefix.
        return "android" + uuid;
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }


    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = null;
        // Any failure of the package lookup falls back to the version-name string resource.
        try {
            info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception ignored) {
        }
        return context.getString(R.string.app_version_name);
    }

    public static String getAppName(Context context) {
        PackageInfo info = null;
        // Any failure of the package lookup or label load falls back to the app-name string
        // resource.
        try {
            info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return info.applicationInfo.loadLabel(
                    context.getPackageManager()).toString();
        } catch (Exception ignored) {
        }
        return context.getString(R.string.app_name);
    }

    // 创建录音文件
    public static String createAmrFilePath(Context context) {
        //创建audio根文件路径
        String audioDir = getCacheDirPath(context) + "audio";
        // Shares the "audio" cache folder with createWavFilePath; only the extension differs, so
        // an .amr path and a .wav path from the same millisecond do not collide.
        File dir = new File(audioDir);
        if (!dir.exists() || !dir.isDirectory()) {
            //判断根文件是否存在，不存在创建
            dir.mkdirs();
        }
        return audioDir + File.separator + "audio" + System.currentTimeMillis() + ".amr";
    }

    // 创建录音文件
    public static String createWavFilePath(Context context) {
        //创建audio根文件路径
        String audioDir = getCacheDirPath(context) + "audio";
        File dir = new File(audioDir);
        if (!dir.exists() || !dir.isDirectory()) {
            //判断根文件是否存在，不存在创建
            dir.mkdirs();
        }
        return audioDir + File.separator + "audio" + System.currentTimeMillis() + ".wav";
    }

    public static void sendKeyPress(EditText editText, int keyCode) {
        // Sends a down event and then an up event with the same timestamp, so the EditText sees
        // one complete key press marked as coming from the system's virtual keyboard.
        long eventTime = SystemClock.uptimeMillis();

        editText.dispatchKeyEvent(new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_FROM_SYSTEM | KeyEvent.FLAG_VIRTUAL_HARD_KEY, InputDevice.SOURCE_KEYBOARD));
        editText.dispatchKeyEvent(new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_UP, keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_FROM_SYSTEM | KeyEvent.FLAG_VIRTUAL_HARD_KEY, InputDevice.SOURCE_KEYBOARD));
    }


    /**
     * 判断当前应用程序处于前台还是后台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        // Only a process whose name equals the package name counts, so the app's other named
        // processes are not considered; a null process list reports false.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前应用程序是否在运行中
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        // Unlike isAppInForeground, a process at any importance level counts as running.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重新拉起本应用任务栈顶部的Activity
     *
     * @param context 上下文
     * @return 是否找到本应用的任务
     */
    public static boolean relaunchTopTask(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 20 running tasks and acts on the first one whose top activity belongs to
        // this package, relaunching that same activity class.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(20);
        String packageName = context.getPackageName();
        for (int i = 0; i < runningTaskInfos.size(); i++) {
            if (packageName.equals(runningTaskInfos.get(i).topActivity.getPackageName())) {
                String className = runningTaskInfos.get(i).topActivity.getClassName();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = null;
                try {
                    cn = new ComponentName(context, Class.forName(className));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                intent.setComponent(cn);
                // NEW_TASK lets a non-Activity context start the intent, and REORDER_TO_FRONT with
                // RESET_TASK_IF_NEEDED brings an existing instance forward instead of stacking
                // another.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    public static void startSobotChat(Context context, String partnerId) {
        //初始化用户信息
        Information info = new Information();
        // The Sobot session is keyed by the app key from AppConfig.SNS_SECRET and by the given
        // partner id.
        info.setAppkey(AppConfig.SNS_SECRET);
        info.setPartnerid(partnerId);
        SobotApi.startSobotChat(context, info);
    }

    /**
     * 取消所有通知
     */
    public static void cancelNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, not only those from one feature.
        nm.cancelAll();
    }

    /**
     * 跳转app设置的详细页面
     */
    public static void openAppSettings(Context context) {
        openAppDetailSettings(context, context.getPackageName());
    }

    public static void openAppDetailSettings(Context context, String packageName) {
        Intent localIntent = new Intent();
        // NEW_TASK is needed because the context may be an Application rather than an Activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the public details action with a package: URI; older releases open
        // the settings app's InstalledAppDetails component directly.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", packageName, null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", packageName);
        }
        context.startActivity(localIntent);
    }

    @SuppressLint("InlinedApi")
    public static void openNotificationSettings(Context context) {
        try {
            // Fills both the platform extra names and the "app_package"/"app_uid" pair, so the
            // intent carries the package under each set of keys.
            Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If the notification settings screen cannot be started, the app details page is
            // opened instead.
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    public static String getSourceTag() {
        // Constant tag used as the grade value in the userInfo header.
        return "s3";
    }

}
