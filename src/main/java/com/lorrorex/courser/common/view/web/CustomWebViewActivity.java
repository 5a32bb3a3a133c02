/*
 * Hosts a web page in an activity and bridges it to native features. onCreate appends app query
 * parameters to any URL that does not start with file or lexueart, configures the WebView and
 * installs a WebViewClient with branches for custom-scheme URLs: sharing, image saving, audio
 * recording, photo picking and window actions. It also installs a chrome client for titles, file
 * choosers, alerts and fullscreen video. Results go back to the page by loading javascript: URLs
 * that call page functions such as getAppimg, getAppaudio and onBackWebView. Fields such as
 * imageUrl, cameraFile, cameraImageUri, shareBean and the chooser callbacks carry state from a URL
 * handler to later permission results and onActivityResult, so each must be set before the step
 * that reads it. EventBus is registered in onCreate and unregistered in onDestroy.
 */
package com.lorrorex.courser.common.view.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.hss01248.image.config.SingleConfig;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.scheme.WebUserProfileData;
import com.lorrorex.courser.bean.share.ShareWebBean;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.util.ImageUtils;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.util.PhotoPicker;
import com.lorrorex.courser.common.util.record.AudioRecorder;
import com.lorrorex.courser.common.util.record.AudioRecorder2;
import com.lorrorex.courser.common.util.record.RecordListener;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.customedialog.LoadingDialogBuilder;
import com.lorrorex.courser.common.view.customedialog.VoiceRecordDialog;
import com.lorrorex.courser.common.view.share.CustomSharedView;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.eventbus.share.ShareEvent;
import com.lorrorex.courser.eventbus.studycenter.SchoolListBackEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.upload.OssCancelableUploader;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers the activity under an ARouter path so it can be opened by route, and takes
 * EasyPermissions callbacks. The page URL and title arrive as the intent extras EXTRA_URL and
 * EXTRA_TITLE.
 */
@Route(path = "/app/custom_webview_activity")
public class CustomWebViewActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "CustomWebViewActivity";

    /**
     * Intent extra holding the first head-bar title; onReceivedTitle replaces it with the page's
     * own title once a non-empty one arrives and the load has not failed.
     */
    public static final String EXTRA_TITLE = "BUNDLE_CUSTOM_WEBKIT_TITLE";

    /**
     * Request code for the image chooser started in openFileChooser; onActivityResult and
     * handleFileChooserResult answer the WebView callbacks only for this code.
     */
    private static final int REQUEST_FILE_CHOOSER = 1;

    /**
     * Permission request codes. On grant, storage leads to an image download and audio opens the
     * recording dialog. The camera code only shows a settings prompt on denial, so after a grant
     * the page has to ask for a file again.
     */
    private static final int PERMISSION_REQUEST_STORAGE = 10000;
    public static final int REQUEST_CAMERA_PERMISSION = 1000;
    private static final int PERMISSION_REQUEST_AUDIO = 2000;

    /**
     * URL of the WebView to load
     */
    public static final String EXTRA_URL = "BUNDLE_CUSTOM_WEBKIT_URL";

    private HeadBar headBar;

    /**
     * Custom WebView subclass; it is passed to the chrome client together with fullVideoContainer
     * for fullscreen video.
     */
    private VideoEnabledWebView webView;

    public String extraText;
    public String pageTag;
    /**
     * Container the chrome client uses for fullscreen video; onBackPressed first asks the client
     * to leave that view.
     */
    private ViewGroup fullVideoContainer;
    private CustomWebChromeClient chromeClient;
    /**
     * Covers the WebView while loading, offline or after an error; it is hidden only through
     * updateErrorView once progress passes 85 without a load error.
     */
    private DefaultErrorView errorView;

    /**
     * Share data decoded from a share URL; shareWeb and shareImage read it later, including when
     * the head-bar share button is tapped.
     */
    ShareWebBean shareBean;
    /**
     * Page URL after onCreate appends its query parameters; onBackPressed compares its path with
     * the current page, and onNewIntent replaces it.
     */
    private String url;
    /**
     * Callback from the older openFileChooser signatures, which take a single Uri; it is cleared
     * right after it is answered.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Callback from onShowFileChooser, which takes an array of Uris; handleFileChooserResult
     * answers it and then clears it.
     */
    private ValueCallback<Uri[]> filePathCallbackLollipop;
    /**
     * Destination URI given to camera apps in openFileChooser; it is also the answer used when the
     * chooser result carries no data.
     */
    private Uri cameraImageUri;
    private File cameraFile;
    private PhotoPicker mediaPicker;


    /**
     * Permissions checked before the image chooser opens, since one of its options is a camera
     * that writes to shared storage.
     */
    private String[] cameraPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Permissions checked before an image is downloaded and saved to the gallery.
     */
    private String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    public static final String EXTRA_SHOW_RIGHT_BTN = "SHOW_RIGHT_BTN";
    /**
     * Set by onReceivedError and reset by onPageStarted; while true, page titles are ignored and
     * the error view stays visible.
     */
    private boolean loadFailed = false;
    /**
     * Created by showLoadingDialog on first use and reused for every later upload.
     */
    private Dialog loadingDialog;

    /**
     * Checked in requestAudioPermission and again in the PERMISSION_REQUEST_AUDIO result before
     * the recording dialog opens.
     */
    private final String[] audioPermissions = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Rationale text EasyPermissions shows when it asks for the audio permissions.
     */
    private final String audioPermissionTip = "需要录音和SD卡读写权限";

    /**
     * Sets the page up in a fixed order: register for EventBus, find views, add query parameters
     * to the URL, configure WebSettings, install the clients and listeners, then call loadPage.
     * mediaPicker is created last, after loadPage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webviewactivity);
        // Paired with unregister in onDestroy; the @Subscribe methods receive events only between
        // the two calls.
        EventBus.getDefault().register(this);
        try {
            WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());
        } catch (UnsupportedOperationException e) {
            // A host without a WebView provider has no icon database; the page works without it.
        }
        headBar = (HeadBar) findViewById(R.id.custom_webview_headbar);

        webView = (VideoEnabledWebView) findViewById(R.id.custom_webview);
        fullVideoContainer = (ViewGroup) findViewById(R.id.custom_full_video_view);

        errorView = (DefaultErrorView) findViewById(R.id.custom_webview_error_view);
        // Retry reruns loadPage, which checks connectivity again before reloading url.
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                loadPage();
            }
        });


        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // The URL extra is required here: it is dereferenced on the next line without a null
        // check.
        url = getIntent().getStringExtra(EXTRA_URL);
        // URLs starting with file or lexueart are left as they are; any other URL gets the app's
        // query parameters, and appVersion and clientCode are filled in for the user agent.
        if (!url.startsWith("file") && !url.startsWith("lexueart")) {
            try {
                // The version name is URL-encoded so that characters such as spaces fit in a query
                // value.
                appVersion = URLEncoder.encode(AppUtils.getAppVersionName(this), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                clientCode = URLEncoder.encode("", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            //解析url
            Uri parse = Uri.parse(url);
            if (TextUtils.isEmpty(parse.getQueryParameter("version"))) {
            /*如果没有version属性，自己加一个上去*/
                url = url + (url.contains("?") ? "&version=" + appVersion : "?version=" + appVersion);
            }
            if (TextUtils.isEmpty(parse.getQueryParameter(""))) {
            /*如果没有os属性，自己加一个上去*/
                url = url + (url.contains("?") ? "&os=Android" : "?os=Android");
            }
            if (TextUtils.isEmpty(parse.getQueryParameter("client"))) {
            /*如果没有client属性，自己加一个上去*/
                url = url + (url.contains("?") ? "&client=" + clientCode : "?client=" + clientCode);
            }
            if (TextUtils.isEmpty(parse.getQueryParameter("grade"))) {
            /*如果没有grade属性，自己加一个上去*/
                url = url + (url.contains("?") ? "&grade=" + clientCode : "?grade=" + AppUtils.getSourceTag());
            }
            if (TextUtils.isEmpty(parse.getQueryParameter("scheme"))) {
            /*如果没有scheme属性，自己加一个上去*/
                url = url + (url.contains("?") ? ("&scheme=" + clientCode) : "?scheme=lexueart");
            }
        }

        // The share button stays hidden until a share URL whose data has isShow set turns it on.
        if (headBar.getRightBtnContainer() != null) {
            headBar.getRightBtnContainer().setVisibility(View.GONE);
        }
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the javascript: URLs this activity loads to reach the
        // page's functions.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The WebView database goes to the app's private database directory.
        String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dbPath);
        // The app cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes and kept in the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(true);

        //添加userAgent
        webSettings.setUserAgentString(AppUtils.getUserAgent()+" lorrorexApp/"+appVersion+" ("+"Android;"+clientCode+")");
        // setMixedContentMode exists from API 21; compatibility mode lets an HTTPS page load some
        // HTTP content the way a browser would.
        if(Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        headBar.setTitle(title);
        webView.setWebViewClient(new WebViewClient() {
            // Page-finished and progress changes both go through checkPageProgress, so the error
            // view is hidden as soon as progress exceeds 85, before the page finishes.
            @Override
            public void onPageFinished(WebView view, String url) {
                checkPageProgress(view);
            }

            // The failure flag is set before the error view shows, so onReceivedTitle and
            // checkPageProgress leave the error screen in place.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                loadFailed = true;
                showErrorView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  //证书校验失败时不加载页面
            }

            // Each new page start clears the failure flag, so a retry or a later navigation can
            // hide the error view again.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadFailed = false;
            }

            // Decides where each navigation goes. Returning true tells the WebView not to load the
            // URL itself, so branches that hand the URL elsewhere or handle it natively return
            // true; false comes only from the catch around the payment-app launch.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogger.e(TAG, "OverrideUrlLoading: " + url);
                try {
                    // WeChat and Alipay scheme URLs are opened by the installed app through
                    // ACTION_VIEW.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // WeChat H5 pay pages are reloaded with a Referer header; which referer host is
                // used depends on AppConfig.logEnabled.
                if (url.contains("https://wx.tenpay.com")) {//微信H5支付
                    String referUrl = AppConfig.logEnabled ? "https://pay-ref-test.example" : "https://pay-ref.example";
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", referUrl);// 设置 Referer
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                if (url.startsWith("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // buy URLs are consumed without any action.
                if (url.startsWith("buy")) {
                    return true;
                } else if (url.startsWith("share")) {//分享
                    Uri uri = Uri.parse(url);
                    String param = uri.getQueryParameter("shareData");
                    Gson gson = new Gson();
                    shareBean = gson.fromJson(CustomWebViewActivity.decodeShareData(param), ShareWebBean.class);
                    if (shareBean != null && shareBean.isShow) {
                        headBar.getRightBtnContainer().setVisibility(View.VISIBLE);
                    } else {
                        headBar.getRightBtnContainer().setVisibility(View.GONE);
                    }
                    return true;
                } else if (url.startsWith("showshareview")) {//分享
                    Uri uri = Uri.parse(url);
                    String param = uri.getQueryParameter("shareData");
                    Gson gson = new Gson();
                    shareBean = gson.fromJson(CustomWebViewActivity.decodeShareData(param), ShareWebBean.class);
                    if (shareBean != null) {
                        shareWeb();
                    }
                    return true;
                } else if (url.startsWith("saveimage")){
                    Uri uri = Uri.parse(url);
                    String imageurl = uri.getQueryParameter("imageurl");
                    if (!TextUtils.isEmpty(imageurl)) {
                        try {
                            imageUrl = URLDecoder.decode(imageurl, "utf-8");
                            // From API 23 storage is a runtime permission, so saving goes through
                            // saveImageWithPermission; earlier versions download at once on a new
                            // thread.
                            if (Build.VERSION.SDK_INT >= 23) {
                                saveImageWithPermission();
                            }else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadImage(imageUrl);
                                    }
                                }).start();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (url.startsWith("showimageshareview")) {//分享图片
                    Uri uri = Uri.parse(url);
                    String param = uri.getQueryParameter("shareData");
                    Gson gson = new Gson();
                    shareBean = gson.fromJson(CustomWebViewActivity.decodeShareData(param), ShareWebBean.class);
                    if (shareBean != null) {
                        shareImage();
                    }
                    return true;
                } else if (url.startsWith("data://userprofile")) {
                    return true;
                } else if (url.startsWith("data://appData")) {
                    WebUserProfileData data = new WebUserProfileData();
                    Gson gson = new Gson();
                    String s = gson.toJson(data);
                    webView.loadUrl("javascript:getAppData('" + s + "')");
                    webView.removeJavascriptInterface("getAppData");
                    return true;
                } else if (url.startsWith("audio://appaudio")) {//选择音频
                    requestAudioPermission();
                    return true;
                } else if (url.startsWith("img://appimg")) {
                    cameraFile = MediaFileUtils.newSharePosterFile();//首先产生一个文件地址，等用户操作完成了返回调用
                    mediaPicker.showPickerDialog(cameraFile);
                    return true;
                } else if (url.startsWith("webaction")) {//执行关闭窗口等操作
                    Uri uri = Uri.parse(url);
                    String action = uri.getQueryParameter("action");
                    if (!TextUtils.isEmpty(action)) {
                        if ("close".equals(action)) {
                            finish();
                        } else if ("clearHistory".equals(action)) {
                            view.clearHistory();
                        }
                    }
                    return true;
                } else if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else if (url != null && url.startsWith("lexueart")) {
                    EntryItem entryItem = new EntryItem();
                    entryItem.setForward(url);
                    EntryNavigator.navigate(CustomWebViewActivity.this, entryItem);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // The chrome client gets the WebView, the fullscreen video container and the head bar; the
        // overrides below add title, geolocation, file chooser, alert and progress handling.
        chromeClient = new CustomWebChromeClient(webView, fullVideoContainer, headBar, webView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title is applied only when the load has not failed and the title is non-empty,
                // so an error page's title never replaces the current one.
                if (CustomWebViewActivity.this.headBar != null && !loadFailed && !TextUtils.isEmpty(title)) {
                    CustomWebViewActivity.this.headBar.setTitle(title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);// 注意这个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Returning true commits the app to answering fp; handleFileChooserResult or the
            // permission-denied path in openFileChooser does so.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> fp, WebChromeClient.FileChooserParams fileChooserParams) {
                filePathCallbackLollipop = fp;
                CustomWebViewActivity.this.openFileChooser();
                return true;
            }

            // 旧版WebView的文件选择回调
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                filePathCallback = uploadMsg;
                CustomWebViewActivity.this.openFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                filePathCallback = uploadMsg;
                CustomWebViewActivity.this.openFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                filePathCallback = uploadMsg;
                CustomWebViewActivity.this.openFileChooser();
            }

            /**
             * 重置WebView中JS方法中的弹出框 onJsAlert()
             */
            @Override
            public boolean onJsAlert(WebView webView, String url, String alert, final JsResult result) {
                // Shows the alert text in an app dialog and cancels the JsResult at once, so the
                // script's alert() returns without waiting for the dialog. Empty text or a
                // finishing activity falls back to the default handling.
                if (TextUtils.isEmpty(alert) || isFinishing()) {
                    return super.onJsAlert(webView, url, alert, result);
                }
                DialogFactory.showMessageDialog((Context) CustomWebViewActivity.this, alert, "",
                        (CustomDialog.CustomDialogListener) null);
                result.cancel();
                return true;
            }

            // Each progress change is logged and checked against the 85 threshold.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                MyLogger.d(TAG, "onProgressChanged() called with: newProgress = [" + newProgress + "] , url = [" + view.getUrl() + "]");
                checkPageProgress(view);
            }
        };

        // The fullscreen callback is set before the client is installed, so the first fullscreen
        // request already rotates the screen and hides the head bar.
        chromeClient.setFullscreenCallback(fullscreenListener);
        webView.setWebChromeClient(chromeClient);

        //添加长按图片监听
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            // A long press on an image, or on a link around an image, offers to save it. The
            // address is stored in the imageUrl field because the save may wait for a permission
            // result. Returning true for every hit type consumes the long press.
            @Override
            public boolean onLongClick(View view) {
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                //如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String imageUrl = hitTestResult.getExtra();
                    CustomWebViewActivity.this.imageUrl = imageUrl;
                    //显示下载图片对话框
                    DialogFactory.showThreeLineDialog(CustomWebViewActivity.this,
                            "", "", "", new CustomDialog.CustomDialogListener() {
                                @Override
                                public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                    // Only the left button saves; the other buttons do nothing
                                    // here.
                                    if (buttonSide == CustomDialog.ButtonSide.LEFT) {
                                        if (Build.VERSION.SDK_INT >= 23) {
                                            saveImageWithPermission();
                                        } else {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    downloadImage(CustomWebViewActivity.this.imageUrl);
                                                }
                                            }).start();
                                        }
                                    }
                                }
                            }).show();
                }
                return true;
            }
        });
        headBar.setOnHeadBarClickListener(headBarListener);
        loadPage();
        headBar.getRightTextView().setVisibility(View.GONE);
        if(mediaPicker==null){
            mediaPicker=new PhotoPicker(this);
        }
    }
    /*下载图片

     * @param strPath 要下载图片的url地址
     */

    public void downloadImage(String strPath){
        // Loads the address as a bitmap through ImageLoader and writes it to the gallery with
        // ImageUtils.saveImageToGallery. Callers run it on a new thread; a failed load or a null
        // bitmap saves nothing and shows nothing.
        ImageLoader
                .with(CustomWebViewActivity.this)
                .url(strPath)
                .asBitmap(new SingleConfig.BitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if(bitmap!=null){
                            try {
                                ImageUtils.saveImageToGallery(CustomWebViewActivity.this,bitmap);//保存图片
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFail() {

                    }

                });
    }

    /**
     * 保存图片到手机
     */
    private void saveBitmap(final Bitmap result, String url) {
        File fileRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "courser");
        if (!fileRoot.exists()) {
            fileRoot.mkdirs();
        }
        String[] split = url.split("/");
        final String fileName = split[split.length - 1];
        final File file = new File(fileRoot, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            if (Build.VERSION.SDK_INT >= 24) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }
            result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            this.notifyMediaScanner(file);
        } catch (final IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastManager.getInstance().showLongToast(CustomWebViewActivity.this, ""+e.toString());
                }
            });
            e.printStackTrace();
        }
    }
    /**
     * 通知相册更新
     */
    private void notifyMediaScanner(final File mFile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            mFile.getAbsolutePath(), mFile.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, mFile.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                //通知系统扫描媒体文件
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mFile)));

                ToastManager.getInstance().showLongToast(CustomWebViewActivity.this, "");
            }
        });
    }
    /**
     * Opens the recording dialog when all three audio permissions are held; otherwise the request
     * result comes back to onRequestPermissionsResult as PERMISSION_REQUEST_AUDIO.
     */
    public void requestAudioPermission() {
        if (EasyPermissions.hasPermissions(this, audioPermissions)) {
            showAudioDialog();
        } else {
            EasyPermissions.requestPermissions(this, audioPermissionTip, PERMISSION_REQUEST_AUDIO, audioPermissions);
        }
    }

    /**
     * Created once by showAudioDialog and reused; onDestroy dismisses and releases it.
     */
    private VoiceRecordDialog audioDialog;
    /**
     * Recorder for the current take; startAudioRecording replaces it, and the cancel, dismiss and
     * upload paths clear it.
     */
    private AudioRecorder2 audioTask;

    private void showAudioDialog() {
        if (audioDialog == null) {
            audioDialog = new VoiceRecordDialog(this);
            audioDialog.setListener(new VoiceRecordDialog.VoiceRecordListener() {
                @Override
                public void onRecordCancel() {
                    if (audioDialog != null) {
                        audioDialog.setRecorder(null);
                        audioTask = null;
                    }
                }

                @Override
                public void onRecordStart() {
                    startAudioRecording();
                }

                @Override
                public void onRecordComplete(String path) {
                    if (!TextUtils.isEmpty(path)) {
                        uploadAudio(path);
                    }
                }
            });
            // Dismissing while recording stops the recorder and the timer and detaches the
            // listener, so no late callback reaches the dialog.
            audioDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (audioTask != null) {
                        audioTask.stopRecording();
                        audioTask.setListener(null);
                        audioDialog.stopTimer();
                        audioDialog.setRecorder(null);
                        audioTask = null;
                    }
                }
            });
        }
        audioDialog.show();
    }


    /**
     * Each branch checks the permissions again itself instead of reading grantResults. Denial
     * shows a settings prompt, and a grant continues the action that asked. Codes 273 and 274 go
     * with PhotoPicker's camera and album permission sets.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_STORAGE:
                if (!EasyPermissions.hasPermissions(CustomWebViewActivity.this, storagePermissions)) {
                    showSettingStoragePermission(false, CustomWebViewActivity.this,
                            getResources().getString(R.string.first_open_storage_permission));
                } else {
                    // The download runs off the UI thread, as in the other save paths.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            downloadImage(imageUrl);
                        }
                    }).start();
                }
                break;
            case REQUEST_CAMERA_PERMISSION:{
                if (!EasyPermissions.hasPermissions(CustomWebViewActivity.this, cameraPermissions)) {
                    showSettingStoragePermission(false, CustomWebViewActivity.this, getResources().getString(R.string.permission_accesscamera_msg));
                }
                break;
            }
            case PERMISSION_REQUEST_AUDIO: {
                if (!EasyPermissions.hasPermissions(CustomWebViewActivity.this, audioPermissions)) {
                    showSettingStoragePermission(false, CustomWebViewActivity.this, getResources().getString(R.string.permission_accessvoice_msg));
                } else {
                    showAudioDialog();
                }
                break;
            }
            case 273: {//拍照权限
                if (!EasyPermissions.hasPermissions(CustomWebViewActivity.this, PhotoPicker.cameraPermissions)) {
                    showSettingStoragePermission(false, CustomWebViewActivity.this, getResources().getString(R.string.permission_accesstakephone_msg));
                } else {
                    cameraFile = MediaFileUtils.newSharePosterFile();
                    mediaPicker.openCamera(cameraFile);
                }
                break;
            }
            case 274: {//相册存储权限
                if (!EasyPermissions.hasPermissions(CustomWebViewActivity.this, PhotoPicker.storagePermissions)) {
                    showSettingStoragePermission(false, CustomWebViewActivity.this, getResources().getString(R.string.permission_accessstore_msg));
                } else {
                    mediaPicker.openAlbum();
                }
                break;
            }
            // Any other code shows a centered toast.
            default:
                ToastManager.getInstance().showToastCenter(this, "");
        }
    }


    /**
     * Progress above 85, for example 90, counts as loaded enough: the error view is hidden unless
     * loadFailed is set. At 85 or below nothing changes.
     */
    private void checkPageProgress(WebView view) {
        if (view.getProgress() > 85) {
            updateErrorView(view, url, loadFailed);
        }
    }

    /**
     * Clears and destroys the WebView, releases the recording dialog and cancels any OSS upload,
     * then unregisters from EventBus; super runs last, after this cleanup.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
        }
        if(audioDialog != null){
            audioDialog.dismiss();
            audioDialog.release();
        }
        OssCancelableUploader.getInstance().cancelUpload();

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Back goes through onBackPressed so it follows the same fullscreen and history rules. Share
     * and Right both log an event and call shareWeb, which does nothing until a share URL has set
     * shareBean.
     */
    private HeadBar.OnHeadBarClickListener headBarListener = new HeadBar.OnHeadBarClickListener() {
        @Override
        public void onHeadBarClick(HeadBar.HeadBarButton button) {
            switch (button) {
                case Back:
                    onBackPressed();
                    break;
                case Share:
                case Right:
                    CourserApplication.getInstance().onEvent("Page_ShareIDNumber");
                    shareWeb();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Without the camera and storage permissions, the pending Lollipop callback is answered with
     * null at once so the WebView is not left waiting. Both callbacks are cleared and permission
     * is requested, so the page must open the chooser again after a grant.
     */
    private void openFileChooser() {
        if (!EasyPermissions.hasPermissions(CustomWebViewActivity.this, cameraPermissions)) {
            if (filePathCallbackLollipop != null) {
                filePathCallbackLollipop.onReceiveValue(null);
                filePathCallbackLollipop = null;
            }
            filePathCallback = null;
            EasyPermissions.requestPermissions(CustomWebViewActivity.this, getResources().getString(R.string.permission_accesscamera_msg), REQUEST_CAMERA_PERMISSION, cameraPermissions);
            return;
        }
        // Camera output goes to Pictures/MyApp as IMG_<current millis>.jpg; at millis 123 the file
        // is IMG_123.jpg.
        File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!root.exists()) {
            root.mkdirs();
        }
        String filename = "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File destFile = new File(root + File.separator + filename);
        cameraImageUri = Uri.fromFile(destFile);

        // Camera
        List<Intent> cameraIntents = new ArrayList<Intent>();
        // One explicit capture intent is built for each camera activity found, and each is told to
        // write to cameraImageUri.
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraIntents.add(intent);
        }

        // Files
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        // Chooser
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // With no callback pending there is nothing to answer, so the result is dropped.
            if (this.filePathCallback == null && this.filePathCallbackLollipop == null) return;
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            if (this.filePathCallbackLollipop != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (this.filePathCallback != null) {
                // With the older single-Uri callback, a result without data is answered with
                // cameraImageUri.
                if (result == null) {
                    this.filePathCallback.onReceiveValue(cameraImageUri);
                    this.filePathCallback = null;
                } else {
                    this.filePathCallback.onReceiveValue(result);
                    this.filePathCallback = null;
                }
            }

        }else if(requestCode == 272){//拍照完成返回文件
            if(this.cameraFile!=null){
                MediaScannerConnection.scanFile(CourserApplication.getAppContext(), new String[]{cameraFile.getAbsolutePath()},null,null);
                if (resultCode == RESULT_OK) {
                    // Rotation writes back to the same file, and the upload starts only once the
                    // rotated file is ready.
                    ImageUtils.rotateImageAsync(this, cameraFile, cameraFile, new ImageUtils.ImageFileCallback() {
                        @Override
                        public void onFileReady(File file) {
                            List<String> paths = new ArrayList<>();
                            paths.add(cameraFile.getAbsolutePath());
                            uploadImages(paths);
                        }
                    });
                }
            }
        }
    }

    /**
     * Photos picked from the album arrive on the main thread. An event whose key is not this
     * class's name belongs to another screen and is ignored, and so is an empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumPhotoSelectEvent event) {
        if (event == null) return;
        if (event.getEventKey() == null || !event.getEventKey().equals(getClass().getName())) return;
        List<String> photos = event.photos;
        if(photos!=null&& photos.size()>0){
            uploadImages(photos);
        }
    }

    /**
     * Builds the Uri array for the Lollipop callback. With RESULT_OK, a null intent is answered
     * with cameraImageUri. Otherwise clip data gives one Uri per item, and a data string, when
     * present, replaces that array with a single Uri. If no array is built, the callback still
     * gets a one-element array holding cameraImageUri, and then it is cleared.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallbackLollipop == null) return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Three selected images give an array of three Uris, in clip order.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
            }
        }
        if (results != null) {
            this.filePathCallbackLollipop.onReceiveValue(results);
            this.filePathCallbackLollipop = null;
        } else {
            Uri[] cu = {this.cameraImageUri};
            this.filePathCallbackLollipop.onReceiveValue(cu);
            this.filePathCallbackLollipop = null;
        }
        return;
    }

    /**
     * Offline, the error view shows the network state and nothing loads. Online, it shows the
     * loading state, any load in progress is stopped, and then url is loaded or, for lexueart,
     * routed inside the app.
     */
    private void loadPage() {
        if (!NetworkUtils.isConnected(this)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.Loading);
            webView.stopLoading();
            if (url != null && url.startsWith("lexueart")) {
                EntryItem entryItem = new EntryItem();
                entryItem.setForward(url);
                EntryNavigator.navigate(CustomWebViewActivity.this, entryItem);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Hides the error view only when the load has not failed; otherwise it stays as showErrorView
     * set it.
     */
    private void updateErrorView(WebView webView, String newUrl, boolean loadFailed) {
        if (!loadFailed) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the error view to the general error state; its retry calls loadPage.
     */
    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Error);
    }

    /**
     * Downloads the share image first, because the share dialog needs a bitmap; if the download
     * fails, no dialog opens. Each text field is concatenated with an empty string, so a null
     * field becomes the text null.
     */
    public void shareImage() {
        if (shareBean == null) return;
        ImageLoader.with(CustomWebViewActivity.this)
                .url(shareBean.imageUrl + "")
                .asBitmap(new SingleConfig.BitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        final UMImage image = new UMImage(CustomWebViewActivity.this, bitmap);
                        DialogFactory.showPersistentShareDialog(CustomWebViewActivity.this,
                                shareBean.title + "",
                                shareBean.description + "",
                                shareBean.shareUrl + "",
                                image,
                                3, "0", CustomSharedView.ShareContentType.wap).show();
                        // A Share analytics event carrying this page's name is sent after the
                        // dialog is shown.
                        try {
                            JSONObject object = new JSONObject();
                            object.put("page_name", "CustomWebViewActivity");
                            SensorsDataHelper.trackWithProperties("Share", object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    /**
     * Works like shareImage but opens the regular share dialog; this is the path the head-bar
     * button and showshareview use.
     */
    private void shareWeb() {
        if (shareBean == null) return;

        ImageLoader.with(CustomWebViewActivity.this)
                .url(shareBean.imageUrl + "")
                .asBitmap(new SingleConfig.BitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        UMImage image = new UMImage(CustomWebViewActivity.this, bitmap);
                        DialogFactory.showShareDialog(CustomWebViewActivity.this, shareBean.title + "",
                                shareBean.description + "", shareBean.shareUrl + "",
                                image, 3, "", CustomSharedView.ShareContentType.wap).show();
                        try {
                            JSONObject object = new JSONObject();
                            object.put("page_name", "CustomWebViewActivity");
                            SensorsDataHelper.trackWithProperties("Share", object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (chromeClient.isCustomViewShowing()) {
            chromeClient.onHideCustomView();
        } else if (webView != null && webView.canGoBack()) {
            //当前页面路径与初始页面相同时直接退出
            Uri nowUri = null;
            Uri originalUri = null;
            if (this.url != null && webView.getUrl() != null) {
                originalUri = Uri.parse(this.url);
                nowUri = Uri.parse(webView.getUrl());
            }
            if (originalUri != null && nowUri != null) {
                String originalUrl = originalUri.getPath();
                String nowUrl = nowUri.getPath();
                if (originalUrl != null &&
                        originalUrl.equals(nowUrl)) {
                    super.onBackPressed();
                } else {
                    webView.goBack();
                }
            } else {
                webView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reuses the activity for a new URL. setIntent makes later getIntent calls see the new extras,
     * and the URL is loaded as given, without the query parameters onCreate appends.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        this.url = getIntent().getStringExtra(EXTRA_URL);
        webView.stopLoading();
        if (url != null && url.startsWith("lexueart")) {
            EntryItem entryItem = new EntryItem();
            entryItem.setForward(url);
            EntryNavigator.navigate(CustomWebViewActivity.this, entryItem);
        } else {
            webView.loadUrl(url);
        }
        headBar.getRightTextView().setVisibility(View.GONE);

        super.onNewIntent(intent);
    }

    /**
     * Passes the share result to the page's onBackWebView function as a single-quoted string; an
     * empty result sends nothing.
     */
    @Subscribe
    public void onEvent(ShareEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.result) && webView != null) {
            webView.loadUrl("javascript:onBackWebView('" + event.result + "')");
            webView.removeJavascriptInterface("onBackWebView");
        }
    }

    /**
     * Calls the page function named by event.callback with the callback id and the value as two
     * single-quoted arguments; callback cb, id 1 and value x give javascript:cb('1','x').
     */
    @Subscribe
    public void onEvent(SchoolListBackEvent event) {
        if (event == null) return;
        if (!TextUtils.isEmpty(event.callback) && webView != null) {
            webView.loadUrl("javascript:" + event.callback + "('" + event.callbackId + "','" + event.value + "')");
            webView.removeJavascriptInterface(event.callback);
        }
    }

    /**
     * Each time the activity starts, the first start included, the page's onBackWebView is called
     * with no argument.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (webView != null) {
            webView.loadUrl("javascript:onBackWebView()");
            webView.removeJavascriptInterface("onBackWebView");
        }
    }

    /**
     * WebView.onPause and onResume follow the activity's own pause and resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * @param eventName The event name string to send to the Javascript
     * @param jsonData  The JSON data string to send to the Javascript or 'null' to send no
     *                  data object
     * @return The JS string to use with {@link VideoEnabledWebView#loadUrl(String)}
     */
    private static String buildJsCallEvent(String eventName, String jsonData) {
        return "javascript:{ var e = document.createEvent('Event');" + "e.data=" + jsonData + ";"
                + "e.initEvent('" + eventName + "',false,true);" + "document.dispatchEvent(e);}";
    }

    /**
     * Returns the URL-decoded share data, or null on any exception, a null argument included. Plus
     * signs are removed before decoding, so they neither survive nor turn into spaces.
     */
    public static String decodeShareData(String shareData) {
        try {
            shareData = shareData.replaceAll("", "%25");
            shareData = shareData.replaceAll("\\+", "");
            return URLDecoder.decode(shareData, "utf-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Image address shared by the long-press dialog, the saveimage URL and the storage permission
     * result.
     */
    String imageUrl;

    /**
     * 录音
     */
    private void startAudioRecording() {
        // Runs on the app executor. Any earlier recorder is stopped, discarded and detached first,
        // so only one take is active; the new recorder is given to the dialog before it starts.
        CourserApplication.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (audioTask != null) {
                    audioTask.stopRecording();
                    audioTask.discard();
                    audioTask.setListener(null);
                    audioDialog.setRecorder(null);
                    audioTask = null;
                }
                audioTask = new AudioRecorder2(new AudioRecorder());
                audioTask.setListener(new RecordListener() {
                    @Override
                    public void onProgress(double decibles) {
                    }

                    @Override
                    public void onRemainingTime(final long remainingTime) {
                        if (audioDialog != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    audioDialog.updateTime(remainingTime);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRecordStopped() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                audioDialog.cancelRecording();
                            }
                        });
                    }
                });

                audioDialog.setRecorder(audioTask);
                audioTask.startRecording();
            }
        });
    }

    /**
     * Shows the loading dialog and uploads the recording under its own file name. On success, the
     * dialog and recorder are torn down on the UI thread and the page's getAppaudio gets the URL
     * prefix plus the file name. Failures are reported through getAppimgError and a toast.
     */
    private void uploadAudio(final String audioPath) {
        showLoadingDialog();
        final File audioFile = new File(audioPath);
        OssCancelableUploader.getInstance().upload(audioFile.getName(), audioPath, new OssCancelableUploader.UploadListener() {
            @Override
            public void onSuccess3(PutObjectRequest request, PutObjectResult result, String urlPrifix) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (audioDialog != null) {
                            audioDialog.dismiss();
                        }
                        if (audioTask != null) {
                            audioTask.discard();
                            audioTask.setListener(null);
                            audioDialog.setRecorder(null);
                            audioTask = null;
                        }
                        MyLogger.e(TAG, urlPrifix + audioFile.getName());
                        webView.loadUrl("javascript:getAppaudio(\'" + urlPrifix + audioFile.getName() + "')");
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onFailure3() {
                notifyImageUploadError(AppRes.getString(R.string.upload_file_to_oss_error));
                dismissLoadingDialog();
                ToastManager.getInstance().showToast(CourserApplication.getAppContext(),getResources().getString(R.string.upload_file_false_tip));

            }

            @Override
            public void onError(ClientException clientException, ServiceException serviceException) {
                StringBuilder builder = new StringBuilder();
                if (clientException != null) {
                    builder.append(clientException.getMessage());
                    builder.append(";");
                }
                if (serviceException != null) {
                    builder.append(serviceException.getMessage());
                }
                notifyImageUploadError(builder.toString());
                dismissLoadingDialog();
                ToastManager.getInstance().showToast(CourserApplication.getAppContext(),getResources().getString(R.string.upload_file_false_tip));

            }
        });
    }

    /**
     * The first call only builds the dialog through the builder; later calls show the stored one.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogBuilder.with(this).build(true, "");
        } else {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each path is downsampled, saved to the image directory and uploaded under <current
     * millis>.jpg.
     */
    private void uploadImages(List<String> photos) {

        showLoadingDialog();
        // Counts finished uploads whatever the outcome; it is an array so the callbacks can change
        // it. The callback that brings it to photos.size() reports for the batch. With two photos,
        // a success then a failure ends in getAppimgError, while a failure then a success ends in
        // getAppimg with the one successful URL.
        final int[] failCount = {0};
        final List<String> uploadUrls = new ArrayList<>();
        int photoSize = photos.size();
        for (int i = 0; i < photoSize; i++) {
            // A photo that cannot be decoded or saved stops the loop and hides the loading dialog;
            // uploads already started keep running.
            final File photoFile = MediaFileUtils.saveBitmapToImageDir(ImageUtils.loadSampledBitmap(photos.get(i)));
            if (photoFile == null) {
                dismissLoadingDialog();
                ToastManager.getInstance().showToast(this, getResources().getString(R.string.upload_file_false_tip));
                break;
            }
            final String fileName = System.currentTimeMillis() + ".jpg";
            OssCancelableUploader.getInstance().upload(fileName, photoFile.getAbsolutePath(), new OssCancelableUploader.UploadListener() {
                @Override
                public void onSuccess3(PutObjectRequest request, PutObjectResult result, String urlPrifix) {
                    failCount[0]++;
                    MyLogger.e("OssService", urlPrifix + fileName);
                    uploadUrls.add(urlPrifix + fileName);
                    if (failCount[0] == photos.size()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                notifyImagesUploaded(uploadUrls);
                            }
                        });
                    }
                }

                @Override
                public void onFailure3() {
                    failCount[0]++;
                    if (failCount[0] == photos.size()) {
                        notifyImageUploadError(AppRes.getString(R.string.upload_file_to_oss_error));
                        dismissLoadingDialog();
                        ToastManager.getInstance().showToast(CourserApplication.getAppContext(),getResources().getString(R.string.upload_file_false_tip));

                    }
                }

                @Override
                public void onError(ClientException clientException, ServiceException serviceException) {
                    failCount[0]++;
                    if (failCount[0] == photos.size()) {
                        StringBuilder builder = new StringBuilder();
                        if (clientException != null) {
                            builder.append(clientException.getMessage());
                            builder.append(";");
                        }
                        if (serviceException != null) {
                            builder.append(serviceException.getMessage());
                        }
                        notifyImageUploadError(builder.toString());
                        dismissLoadingDialog();
                        ToastManager.getInstance().showToast(CourserApplication.getAppContext(),getResources().getString(R.string.upload_file_false_tip));

                    }
                }
            });
        }
    }

    /**
     * Joins the non-null URLs with commas: [a, null, b] gives ,a,b and substring(1) drops the
     * leading comma, so getAppimg receives a,b. An empty or all-null list leaves the builder
     * empty, and the page is not called.
     */
    private void notifyImagesUploaded(List<String> urls) {
        StringBuilder imgUrlBuilder = new StringBuilder();
        for (String url : urls) {
            if (url != null) {
                imgUrlBuilder.append(",").append(url);
            }
        }
        if (imgUrlBuilder.length() > 1) {
            webView.loadUrl("javascript:getAppimg(\'" + imgUrlBuilder.substring(1) + "')");
        }
    }

    /**
     * Calls the page's getAppimgError with the message in single quotes; an empty message or a
     * missing WebView sends nothing.
     */
    private void notifyImageUploadError(String err) {
        if (!TextUtils.isEmpty(err) && webView != null) {
            webView.loadUrl("javascript:getAppimgError(\'" + err + "')");
        }
    }

    /*检查存储权限后保存图片*/
    @RequiresApi(api = 23)
    private void saveImageWithPermission() {
        // Downloads on a new thread when the storage permissions are held. Otherwise the request's
        // result continues the download in onRequestPermissionsResult, using the same imageUrl.
        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
            //有权限，保存图片
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadImage(imageUrl);
                }
            }).start();
        } else {
            //申请权限
            EasyPermissions.requestPermissions(this, "请开启存储权限，否则将不能保存图片", PERMISSION_REQUEST_STORAGE, storagePermissions);
        }
    }

    /**
     * Set in onCreate only for URLs other than file and lexueart ones; the value is URL-encoded
     * and also used in the user agent.
     */
    String appVersion = null;
    String clientCode = null;
    /**
     * 全屏模式回调接口
     */
    private CustomWebChromeClient.FullscreenCallback fullscreenListener = new CustomWebChromeClient.FullscreenCallback() {
        @Override
        public void onFullscreenChanged(boolean isFullscreen) {
            // Entering fullscreen hides the status bar and head bar and forces landscape. Leaving
            // restores both and forces portrait, whatever orientation was set before.
            if (isFullscreen) {
                AppUtils.hideStatusBar(CustomWebViewActivity.this);
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                headBar.setVisibility(View.GONE);
            } else {
                AppUtils.showStatusBar(CustomWebViewActivity.this);
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                headBar.setVisibility(View.VISIBLE);
            }
        }
    };
}
