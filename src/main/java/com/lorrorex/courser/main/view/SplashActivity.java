/*
 * Runs the launch screen. On a first start without a login it shows a user-agreement dialog and
 * only after agreement initializes the third-party SDKs; it then sets up the splash layout, the
 * presenters and a two-second timer that routes either to a deep-link action or to the main
 * screen. The presenters call back through the view interfaces to load a clickable splash image
 * and to offer an optional or forced update, and both update paths set isOpenNextScreen so the
 * timer no longer navigates away. An accepted update downloads the APK with a progress dialog,
 * then hands the file to the system installer, on Android O and later after requesting install
 * permission. Permission results are routed by request code to resume the install, rerun the
 * version check or prompt for settings.
 */
package com.lorrorex.courser.main.view;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.ParamRequest;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.DeviceIdFactory;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.FilePathManager;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.VersionFetchBean;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppInitializer;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.util.SensitiveWordFilter;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.customedialog.LoadingDialogBuilder;
import com.lorrorex.courser.eventbus.main.SplashToWebViewEvent;
import com.lorrorex.courser.im.ImMessageDispatcher;
import com.lorrorex.courser.main.contract.SplashContract;
import com.lorrorex.courser.main.contract.VersionContract;
import com.lorrorex.courser.main.dialog.GoldenBeanDialog;
import com.lorrorex.courser.main.presenter.SplashPresenter;
import com.lorrorex.courser.main.presenter.StartupPresenter;
import com.lorrorex.courser.statistical.DataReporter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.im.LorrorexImClient;
import com.lorrorex.im.callback.ConnectionListener;
import com.lorrorex.im.callback.MessageFilter;
import com.lzy.okgo.model.Progress;
import com.sobot.chat.SobotApi;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity implements VersionContract.VersionView, SplashContract.SplashView {
    private static final int unsetValue = 0;
    /**
     * Request code sent with REQUEST_INSTALL_PACKAGES in the download callback;
     * onRequestPermissionsResult matches it to resume installing apkFilePath.
     */
    public int installPermissionRequestCode = 100;
    /**
     * Request code for the group in requiredPermissions; a full grant under this code reruns the
     * version check.
     */
    public int storagePermissionRequestCode = 1000;
    /**
     * How long the splash stays before the timer navigates, unless an update dialog has set
     * isOpenNextScreen first.
     */
    private final static int splashDelayMillis = 2000;
    SplashContract.SplashPresenter presenter;
    SimpleDraweeView splashImageView;
    /**
     * 版本信息
     */
    Dialog versionDialog;
    /**
     * Created on the first progress callback and reused for later ones; success and failure both
     * dismiss it, and the permission paths skip the version check while it is showing.
     */
    LoadingDialogBuilder.LoadingDialog downloadProgressDialog;
    /**
     * Full path of the downloaded APK, set only after a successful download; the
     * install-permission result reads it, so an empty value there means there is nothing to
     * install.
     */
    private String apkFilePath;
    /**
     * Holds the StartupPresenter whose checkVersion runs once the required permissions are held.
     */
    private VersionContract.VersionPresenter permissionPresenter;
    /**
     * Every entry must be held, checked with EasyPermissions.hasPermissions, before the version
     * check runs.
     */
    private String[] requiredPermissions = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Set true by either update path; the delayed runnable in startSplashTimer then returns
     * without navigating, leaving the dialog buttons to decide where to go.
     */
    private boolean isOpenNextScreen = false;
    /**
     * Set by the request-code-0 branch of onRequestPermissionsResult and by the denied-permission
     * dialog buttons.
     */
    private boolean installPermissionGranted = true;
    /**
     * True once the user accepts the optional update; on download failure it chooses between
     * continuing to the next screen (true) and finishing the activity (false, the forced path).
     */
    private boolean optionalUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The agreement dialog appears only for a logged-out user on the first start;
        // is_first_start defaults to true when never written. In the else branch initSdks is not
        // called from here, and the splash starts directly.
        if (!Session.initInstance().isLogin() && (boolean) SharedPrefUtil.getValue(this, "is_first_start", true)) {
            DialogFactory.showUserAgreementDialog(this, new GoldenBeanDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // Stored before the SDKs start so the dialog is not shown again on the next
                    // launch.
                    SharedPrefUtil.putValue(SplashActivity.this, "is_first_start", false);
                    initSdks();
                    initSplash();

                    SensorsDataHelper.track2("agreement_Popup_Agree");

                }

                @Override
                public void onCancel() {
                    // Declining closes the launch screen without initializing SDKs or showing the
                    // splash.
                    finish();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                // Dismissing the dialog with back or an outside touch is handled the same as
                // declining.
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        } else {
            initSplash();
        }
    }

    /**
     * Order matters: the presenters are created before any of their calls, and the layout is set
     * before startSplashTimer looks up the splash image view that trackEvent later draws into.
     */
    private void initSplash() {
        setHidePassword(true);
        AppState.getInstance().clearDraftText();

        // Both presenters receive this activity as their view, so their results arrive through
        // trackEvent, showUpdateDialog and showForceUpdate.
        presenter = new SplashPresenter(this);
        permissionPresenter = new StartupPresenter(this);
        setContentView(R.layout.activity_splash);
        reportDeviceInfo();


        // The proxy warning is shown only in builds with logging disabled.
        if (!AppConfig.logEnabled && isUsingProxy(this)) {
            ToastManager.getInstance().showToast(this, "美术高考检测到您在使用网络代理，请确认网络环境是否安全。");
        }


        // The navigation timer starts before the splash image and ad are requested, so the
        // two-second limit counts from here rather than from when loading finishes.
        presenter.startCountdown();
        //加载页面
        startSplashTimer();
        presenter.loadSplash();
        presenter.checkAd();

        CourserApplication.getInstance().onEvent("SplashScreen");
    }

    /**
     * Sends the device id and the supported CPU ABIs while the stored flag is unset; the flag is
     * written after the attempt even when building the JSON throws, so the event is not retried on
     * later launches.
     */
    private void reportDeviceInfo() {
        boolean hasReport = (boolean) SharedPrefUtil.getValue(this, "key_has_report_device_info", false);
        if (!hasReport) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                List<String> supportedAbis = DeviceUtils.getDeviceCPUAbi();
                // Joins the ABIs with a comma and space and no trailing separator; for example
                // arm64-v8a and armeabi-v7a become "arm64-v8a, armeabi-v7a".
                Iterator<String> iterator = supportedAbis.iterator();
                while (iterator.hasNext()) {
                    stringBuilder.append(iterator.next());
                    if (iterator.hasNext()) {
                        stringBuilder.append(", ");
                    }
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("lx_device_id",DeviceIdFactory.getDeviceId(this));
                jsonObject.put("lx_device_abi", stringBuilder.toString());
                SensorsDataHelper.trackWithProperties("LorrorexDeviceInfo", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SharedPrefUtil.putValue(this, "key_has_report_device_info", true);
        }

    }

    /**
     * A proxy counts only when both a host and a port are known. On API 14 and above the system
     * properties are read, and a missing port becomes -1, so a host with no port is reported as no
     * proxy.
     */
    private boolean isUsingProxy(Context context) {
        String proxyAddress;
        int proxyPort;
        if (Build.VERSION.SDK_INT >= 14) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = android.net.Proxy.getHost(context);
            proxyPort = android.net.Proxy.getPort(context);
        }

        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);

    }

    /**
     * Posts a one-shot delayed navigation on a Handler bound to the calling thread's looper, and
     * caches splashImageView for trackEvent, so this must run after setContentView.
     */
    public void startSplashTimer() {
        splashImageView = (SimpleDraweeView) findViewById(R.id.splash_imageview);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An update dialog has taken over navigation, so the timer does nothing.
                if (isOpenNextScreen) return;
                openNextScreen();
            }
        }, splashDelayMillis);
    }

    /**
     * A launch intent carrying data is treated as a deep link: its action query parameter, if
     * present, goes to EntryNavigator and the splash finishes without opening the main screen. For
     * example a URI ending in ?action=x hands over x, while one with no action just closes.
     * Without data it opens the main screen.
     */
    private void openNextScreen() {
        Uri data = getIntent().getData();
        if (null != data) {
            String action = data.getQueryParameter("action");
            if (!TextUtils.isEmpty(action)) {
                EntryNavigator.handleAction(this, action);
            }

            finish();
            return;
        }

        ActivityNavigator.openMain(this);
        finish();
        // Called after starting the main screen and finishing so the fade applies to that
        // transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void trackEvent(String image, final String clickUrl) {
        com.hss01248.image.ImageLoader.with(this).url(image).into(splashImageView);
        splashImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickUrl != null && !TextUtils.isEmpty(clickUrl)) {
                    // Keeps a second click from posting the event again.
                    splashImageView.setClickable(false);
                    EventBus.getDefault().postSticky(SplashToWebViewEvent.build(clickUrl));
                }
            }
        });
    }

    @Override
    public void showUpdateDialog(final VersionFetchBean bean) {
        isOpenNextScreen = true;

        if (versionDialog == null) {
            versionDialog = DialogFactory.showThreeLineDialog(this, "有可用的新版本", "下次再说", "确定升级", new CustomDialog.CustomDialogListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                    if (side.equals(CustomDialog.ButtonSide.RIGHT)) {
                        // Marks the download as optional so a failure falls through to the next
                        // screen instead of closing the app.
                        optionalUpdate = true;
                        downloadAndInstallApk(SplashActivity.this, bean.rpbd.url, FilePathManager.getUpdatePath(), "app.apk");
                    } else if (side.equals(CustomDialog.ButtonSide.LEFT)) {
                        openNextScreen();
                    }
                }
            });
        } else if (!versionDialog.isShowing()) {
            versionDialog.show();
        }
    }

    @Override
    public void showForceUpdate(final VersionFetchBean bean) {
        isOpenNextScreen = true;

        if (versionDialog == null) {
            versionDialog = DialogFactory.showMessageDialog(this, "有可用的新版本", "确定升级", new CustomDialog.CustomDialogListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                    downloadAndInstallApk(SplashActivity.this, bean.rpbd.url, FilePathManager.getUpdatePath(), "app.apk");
                }
            });
            versionDialog.setCanceledOnTouchOutside(false);
            // Any key event on the dialog, back included, finishes the activity; returning false
            // leaves the event unconsumed.
            versionDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    finish();
                    return false;
                }
            });
        } else if (!versionDialog.isShowing()) {
            versionDialog.show();
        }
    }

    @Override
    public void hideLoading3() {

    }

    @Override
    public void onNoUpdate() {

    }

    @Override
    public void showError(String apkFilePath) {
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            File apkFile = new File(apkFilePath);
            Uri apkUri = FileProvider.getUriForFile(SplashActivity.this, getPackageName() + ".fileprovider", apkFile);
            Intent install = new Intent(Intent.ACTION_VIEW);
            // setFlags comes first and the read grant is added after it, so both flags end up on
            // the intent.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(install);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File apkFile = new File(apkFilePath);
            if (apkFile.length() <= 0 || !apkFile.exists() || !apkFile.isFile()) {
                return;
            }
            intent.setDataAndType(Uri.parse("file://" + apkFilePath), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Downloads url into folderPath/fileName through ParamRequest, tagged with this activity.
     * Progress shows whole percent, truncated: a fraction of 0.427 gives 42.7, shown as 已下载42%. On
     * success the install path is rebuilt from FilePathManager.getUpdatePath() and fileName, so
     * callers here pass the update path as folderPath to keep the two in step.
     */
    public void downloadAndInstallApk(final Context context, String url, String folderPath, final String fileName) {
        // 开始下载和安装
        new ParamRequest(url, folderPath, fileName).setTag(this).execute(new LoginCheckCallback() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object result) {
                // The install is attempted only when the update directory exists or can be
                // created; the progress dialog is dismissed either way.
                if (ensureDirectory(FilePathManager.getUpdatePath())) {
                    apkFilePath = FilePathManager.getUpdatePath() + fileName;
                    // From Android O installing needs the install-unknown-apps permission; without
                    // it a request is sent and onRequestPermissionsResult resumes the install from
                    // apkFilePath.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        if (getPackageManager().canRequestPackageInstalls()) {
                            showError(apkFilePath);
                        } else {
                            ActivityCompat.requestPermissions(SplashActivity.this,
                                    new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, installPermissionRequestCode);
                        }
                    } else {
                        showError(apkFilePath);
                    }
                }            //       安装逻辑
                if (null != downloadProgressDialog) {
                    downloadProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Object error) {
                // A failed optional update continues to the next screen; a failed forced update
                // closes the activity.
                ToastManager.getInstance().showToast(context, "下载失败");
                if (null != downloadProgressDialog) {
                    downloadProgressDialog.dismiss();
                }
                if (optionalUpdate) {
                    openNextScreen();
                } else {
                    SplashActivity.this.finish();
                }
            }

            @Override
            public void onProgress(Progress progress) {
                if (null == downloadProgressDialog) {
                    downloadProgressDialog = LoadingDialogBuilder.create(SplashActivity.this).showWithMessage(true, "已下载" + (int) (progress.fraction * 100) + "%");
                } else {
                    downloadProgressDialog.updateMessage(true, "已下载" + (int) (progress.fraction * 100) + "%");
                }
            }
        });
    }

    //    创建文件夹
    boolean ensureDirectory(String dirPath) {
        // Returns true when the directory already exists or mkdirs creates it with any missing
        // parents, and false only when creation fails.
        File dir = new File(dirPath);
        if (!dir.exists()) {
            boolean ret = dir.mkdirs();
            if (ret) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * When every required permission is held it runs the version check, but only if
     * showVersionDialog is true, a presenter exists and no download dialog is showing; otherwise
     * it asks for the missing permissions under storagePermissionRequestCode. The retry from
     * onRequestPermissionsResult passes false, so a grant after it is handled by the result
     * branch.
     */
    private void requestPermissionsIfNeeded(boolean showVersionDialog) {
        if (EasyPermissions.hasPermissions(this, requiredPermissions)) {
            // Already have permission, do the thing
            if ((downloadProgressDialog == null || !downloadProgressDialog.isShowing()) && permissionPresenter != null && showVersionDialog) {
                permissionPresenter.checkVersion();
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getResources()
                    .getString(R.string.permission_access_msg), storagePermissionRequestCode, requiredPermissions);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == installPermissionRequestCode) {
            // Installs only if a download has set apkFilePath and the first result is a grant;
            // otherwise the user is told the app cannot be installed.
            if (!TextUtils.isEmpty(apkFilePath) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showError(apkFilePath);
            } else {
                ToastManager.getInstance().showToast(this, "无法安装应用程序");
            }
        } else if (requestCode == storagePermissionRequestCode) {
            // The first result alone is not enough; hasPermissions rechecks the whole set because
            // the user may grant only some of them.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && EasyPermissions.hasPermissions(this, requiredPermissions)) {
                if ((downloadProgressDialog == null || !downloadProgressDialog.isShowing()) && permissionPresenter != null) {
                    permissionPresenter.checkVersion();
                }
            } else {
                // The array is copied into a list for somePermissionPermanentlyDenied. If any
                // permission is denied for good, showSettingStoragePermission is called with the
                // phone-state message; otherwise the request is repeated.
                List<String> permissionList = new ArrayList<>();
                for (int i = 0; i < requiredPermissions.length; i++) {
                    permissionList.add(requiredPermissions[i]);
                }

                if (EasyPermissions.somePermissionPermanentlyDenied(this, permissionList)) {
                    showSettingStoragePermission(true, this, getResources()
                            .getString(R.string.first_open_read_phone_state_permission));
                } else {
                    requestPermissionsIfNeeded(false);
                }
            }
        } else {
            try {
                // Any denied entry under code 0 opens the settings prompt.
                if (Build.VERSION.SDK_INT >= 23 && requestCode == 0) {
                    if (!allGranted(grantResults)) {
                        showPermissionDeniedDialog();
                        installPermissionGranted = false;
                    } else {
                        installPermissionGranted = true;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when every entry equals PERMISSION_GRANTED (0); an empty array also yields true.
     */
    private boolean allGranted(int[] grantResults) {
        try {
            for (int result : grantResults) {
                if (result != 0)
                    return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The prompt cannot be cancelled: Cancel records the permission as not granted, while Settings
     * records it as granted and opens this app's details page.
     */
    private void showPermissionDeniedDialog() {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("提示");
            alert.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限");
            alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        installPermissionGranted = false;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            alert.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        installPermissionGranted = true;
                        openAppSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            alert.setCancelable(false);
            alert.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system details page for this package through a package: URI; a failure to start it
     * is only logged.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Called from onCreate only after the user agrees on a first start; the application's
     * statistics tracker is set up between the base services and crash reporting, and the
     * statistics reporter runs last.
     */
    public void initSdks() {
        registerWeChat();
        initOneKeyLogin();
        initUmengShare();
        initBaseServices();
        ((CourserApplication) getApplication()).initStatisticsTracker();
        initBugly();
        initRongCloud();
        initSobot();
        initAnalyticsTracker();
        enableWebViewDebugging();

        initStatisticsReporter();

    }

    /**
     * Picks the WeChat app id by AppConfig.mockEnabled, creates the API with signature checking
     * on, stores it in CourserApplication and registers the same id.
     */
    private void registerWeChat() {
        String appId;
        if (AppConfig.mockEnabled) {
            appId = AppConfig.WECHAT_APP_ID;
        } else {
            appId = AppConfig.WECHAT_APP_ID_ALT;
        }
        CourserApplication.setWxApi(WXAPIFactory.createWXAPI(CourserApplication.getContext(), appId, true));
        CourserApplication.getWxApi().registerApp(appId);
    }

    /**
     * Starts the one-key login SDK; once init reports its status it asks for phone info, and both
     * results are only logged with their code and message.
     */
    public void initOneKeyLogin() {
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new com.chuanglan.shanyan_sdk.listener.InitListener() {
            @Override
            public void getInitStatus(int i, String s) {
                MyLogger.i("YOUR_SHANYAN_APP_ID", "code:" + i + ",result:" + s);
                com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getPhoneInfo(new com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener() {
                    @Override
                    public void getPhoneInfoStatus(int i, String s) {
                        MyLogger.i("YOUR_SHANYAN_APP_ID-getPhoneInfo", "code:" + i + ",result:" + s);
                    }
                });
            }
        });
    }

    private void initBaseServices() {
        AppInitializer.init(AppInitializer.InitScope.All, getApplicationContext());
    }

    /**
     * Configures sharing so that fetching user info requires authorization.
     */
    private void initUmengShare() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    private void initBugly() {
        // Crash reporting starts with debug output off, and its channel is the same value the
        // statistics reporter sends as channel.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.setAppChannel(getApplicationContext(), AppUtils.getUmengChannel(getApplicationContext()));
    }

    /**
     * Configures the IM client: the server URL is read from the rong_cloud_app_key string
     * resource, debug follows logging, and requests time out after 7 seconds.
     */
    private void initRongCloud() {
        LorrorexImClient.LorrorexImConfig imConfig = new LorrorexImClient.LorrorexImConfig()
                .setServerUrl(getString(R.string.rong_cloud_app_key))
                .setDebug(AppConfig.logEnabled)
                .setAppKey("lecture")
                .setTimeoutSeconds(7.0);
        LorrorexImClient.init(getApplicationContext(), imConfig);
        // ImMessageDispatcher is registered both as connection listener and message filter, so it
        // has to implement both interfaces or the casts throw at runtime.
        LorrorexImClient.getChatClient().addConnectionListener((ConnectionListener) ImMessageDispatcher.getInstance());
        LorrorexImClient.getChatClient().addMessageFilter((MessageFilter) ImMessageDispatcher.getInstance());
    }

    private void initSobot() {
        // The customer-service SDK is given AppConfig.SNS_SECRET and an empty log file name.
        String SOBOT_USERNET_LOG_FILE = "";
        SobotApi.initSobotSDK(getApplicationContext(), AppConfig.SNS_SECRET, SOBOT_USERNET_LOG_FILE);
    }

    private void initAnalyticsTracker() {
        SensorsDataHelper.init(getApplication());
    }

    public void initJPush() {
        //极光推送初始化
        JPushInterface.setDebugMode(AppConfig.logEnabled);
        JPushInterface.init(getApplicationContext());
    }

    private void enableWebViewDebugging() {
        // Remote WebView debugging needs KitKat; with logging on it is enabled only for
        // non-release builds and switched off otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT  && AppConfig.logEnabled) {
            WebView.setWebContentsDebuggingEnabled(AppConfig.isNonRelease());
        }
    }

    private void initStatisticsReporter() {
        // Runs only in the main process, whose name equals the package name, so other processes
        // neither initialize the reporter nor report the install. The provider builds new
        // properties on each call: channel and client always, leId and token only while logged in;
        // a JSON error returns whatever was added so far.
        if (getApplicationInfo().packageName.equals(CourserApplication.getCurrentProcessName(getApplicationContext()))) {

            DataReporter.getInstance().init(getApplicationContext());
            DataReporter.getInstance().setExtraPropertiesProvider(new DataReporter.ExtraPropertiesProvider() {
                @Override
                public JSONObject getExtraProperties() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("channel", AppUtils.getUmengChannel(getApplicationContext()));
                        if (Session.initInstance().isLogin()) {
                            jsonObject.put("leId", Session.initInstance().getUserInfo().leid);
                            jsonObject.put("token", AppUtils.getLoginToken());
                        }
                        jsonObject.put("client", "gk");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return jsonObject;
                }
            });
            DataReporter.getInstance().reportInstallOnce();
        }
    }

    private void initBackgroundService() {
        // The word filter is initialized in the main process or in a process named
        // com.lorrorex.courser.
        if (getApplicationInfo().packageName.equals(CourserApplication.getCurrentProcessName(getApplicationContext())) || "com.lorrorex.courser".equals(CourserApplication.getCurrentProcessName(getApplicationContext()))) {
            SensitiveWordFilter.getInstance().init();
        }
    }
}
