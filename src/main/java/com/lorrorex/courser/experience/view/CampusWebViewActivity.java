/*
 * Hosts a web page in a WebView and acts as the bridge between that page and the native app.
 * onCreate appends version, os and client query parameters to the incoming URL, configures the
 * WebView, and installs a WebViewClient that routes special URL schemes to payment apps, share
 * dialogs, image saving, app-data callbacks, close or history actions and native navigation.
 * Native code talks back to the page by loading javascript: URLs that call page functions such as
 * getShareData, getAppData, onBackPressed and onBackWebView. The fields url, loadError, shareData,
 * pendingImageUrl, cameraUri and the two upload callbacks are shared between these callbacks, the
 * file chooser flow and the error overlay. The error overlay is shown while loading and hidden
 * once progress passes 85 without an error.
 */
package com.lorrorex.courser.experience.view;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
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

import com.google.gson.Gson;
import com.hss01248.image.config.SingleConfig;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.ui.BaseActivity;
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
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.share.CustomSharedView;
import com.lorrorex.courser.common.view.web.VideoEnabledWebView;
import com.lorrorex.courser.common.view.web.CustomWebChromeClient;
import com.lorrorex.courser.eventbus.share.ShareEvent;
import com.lorrorex.courser.eventbus.studycenter.SchoolListBackEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the WebView, its clients, the error overlay and the EventBus subscriptions;
 * it registers with EventBus in onCreate and unregisters in onDestroy.
 */
public class CampusWebViewActivity extends BaseActivity {
    private static final String TAG = CampusWebViewActivity.class
            .getSimpleName();
    /**
     * Intent extra keys read by onCreate and onNewIntent to get the header title and the address
     * to load.
     */
    public static final String EXTRA_TITLE = "BUNDLE_CUSTOM_WEBKIT_TITLE";
    public static final String EXTRA_URL = "BUNDLE_CUSTOM_WEBKIT_URL";
    public static final String EXTRA_SHOW_RIGHT_BTN = "SHOW_RIGHT_BTN";
    private HeadBar headBar;
    private VideoEnabledWebView webView;
    private ViewGroup fullscreenContainer;
    private CustomWebChromeClient webChromeClient;
    /**
     * Address being shown; onCreate rewrites it with extra query parameters, and onPageProgress
     * compares it with the WebView's current URL before asking the page for share data.
     */
    private String url;
    /**
     * Set by onReceivedError and cleared by onPageStarted; while true, page titles are ignored and
     * the error overlay is not hidden by progress updates.
     */
    private boolean loadError = false;
    private DefaultErrorView errorView;

    /**
     * Last share payload parsed from a share, showshareview or showimageshareview URL; the share
     * dialogs read it and return early while it is null.
     */
    ShareWebBean shareData;
    public String webTitle;
    public String shareText;
    /**
     * URL-encoded values used both in the appended query parameters and in the user agent; they
     * stay null when the incoming URL starts with file or lexueart.
     */
    String appVersion = null;
    String clientId = null;

    /**
     * Request code that links openImageChooser's startActivityForResult to the branch in
     * onActivityResult.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;

    /**
     * Callback for older WebViews that take a single file; it is completed and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser that takes an array of files; handleChooserResult completes
     * and clears it.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Target file for a camera capture, set before the chooser opens so a result without data can
     * fall back to it.
     */
    private Uri cameraUri;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_webviewactivity);
        // Registration must happen before any event is posted; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);

        // Opens favicon storage in a private app directory named icons.
        WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());

        headBar = (HeadBar) findViewById(R.id.custom_webview_headbar);
        headBar.setVisibility(View.GONE);
        webView = (VideoEnabledWebView) findViewById(R.id.custom_webview);
        fullscreenContainer = (ViewGroup) findViewById(R.id.custom_full_video_view);
        errorView = (DefaultErrorView) findViewById(R.id.custom_webview_error_view);
        // Retry from the error overlay runs loadPage again, which performs the same network check
        // and lead-in as the first load.
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                loadPage();
            }
        });

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        // A missing extra becomes an empty string so the startsWith checks and parsing below
        // cannot hit a null.
        if (url == null) {
            url = "";
        }
        // Local files and lexueart in-app links are passed through unchanged; only other addresses
        // get the tracking parameters.
        if (!url.startsWith("file") && !url.startsWith("lexueart")) {
            try {
                appVersion = URLEncoder.encode(AppUtils.getAppVersionName(this), "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            try {
                clientId = URLEncoder.encode("", "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            // The Uri is parsed once from the original address, so the later checks look at the
            // original query, not at parameters appended in earlier steps.
            Uri uri = Uri.parse(url);
            String version = uri.getQueryParameter("version");
            if (TextUtils.isEmpty(version)) {
                url = url + (url.contains("?") ? "&" : "?") + "version=" + appVersion;
            }
            String os = uri.getQueryParameter("");
            if (TextUtils.isEmpty(os)) {
                url += (url.contains("?") ? "&" : "?");
                url += "os=";
                url += "Android";
            }
            // The client parameter is added only when the original query lacks it, joined with
            // whichever separator the current string needs.
            String client = uri.getQueryParameter("client");
            if (TextUtils.isEmpty(client)) {
                url = url + (url.contains("?") ? "&" : "?") + "client=" + clientId;

            }
        }
        // The right button area is hidden until a share payload could make it relevant.
        if (headBar.getRightBtnContainer() != null) {
            headBar.getRightBtnContainer().setVisibility(View.GONE);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        // The app cache is limited to 8 × 1024 × 1024 = 8,388,608 bytes and stored in the app's
        // cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes page loads go to the network instead of the HTTP cache, even though
        // DOM storage, database and app cache are enabled above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(true);
        // Example: with appVersion 1.2 the agent ends in lorrorexApp/1.2 (Android;...); when
        // appVersion stayed null, concatenation writes the text null.
        String userAgent = AppUtils.getUserAgent() +
                " lorrorexApp/" + appVersion +
                " (Android;" + clientId + ")";
        webSettings.setUserAgentString(userAgent);

        // On API 21 and above, compatibility mode lets a secure page load some insecure
        // subresources instead of blocking all of them.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        headBar.setTitle(title);
        // Navigation in the page goes through this client, which turns page loads, errors and
        // custom URL schemes into native actions.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                onPageProgress(view);
            }

            // Flags the failure before the overlay is shown, so that later onPageProgress and
            // onReceivedTitle calls leave the error state in place.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadError = true;
                showErrorView();
            }

            // Any certificate error cancels the request rather than proceeding with the load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Each new page load starts clean, so a previous error does not keep the overlay up.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadError = false;
            }

            // Returning true means the WebView does not load the URL itself; the branches below
            // decide, by prefix or suffix in order, whether to launch another app, show a native
            // UI or reload with changes.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogger.e(TAG, "OverrideUrlLoading: " + url);
                try {
                    // Payment app schemes are handed to the system; if startActivity throws, for
                    // example when no app handles the scheme, false lets the WebView try the URL
                    // instead.
                    if ((url.startsWith("weixin://")) || (url.startsWith("alipays://"))) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // This payment host is reloaded with an explicit Referer header, chosen between
                // two hosts by AppConfig.logEnabled.
                if (url.contains("https://wx.tenpay.com")) {
                    String referer = "";
                    if (AppConfig.logEnabled) {
                        referer = "http://artsfiledtd.lorrorex.com";
                    } else {
                        referer = "http://artsfile.lorrorex.com";
                    }
                    Map<String, String> extraHead = new HashMap<>();
                    extraHead.put("Referer", referer);
                    view.loadUrl(url, extraHead);
                    return true;
                }

                if (url.startsWith("")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                if (url.startsWith("buy")) {
                    return true;

                } else if (url.startsWith("share")) {
                    // The payload arrives URL-encoded in the shareData query parameter and is
                    // decoded by decodeShareData before Gson parses it; a decode failure yields
                    // null, and Gson then returns null.
                    Uri uri = Uri.parse(url);
                    String shareDataEncode = uri.getQueryParameter("shareData");
                    Gson gson = new Gson();
                    shareData = gson.fromJson(decodeShareData(shareDataEncode), ShareWebBean.class);
                    if (shareData != null && shareData.isShow) {
                        headBar.getRightBtnContainer().setVisibility(View.GONE);
                    } else {
                        headBar.getRightBtnContainer().setVisibility(View.GONE);
                    }
                    return true;

                } else if (url.startsWith("showshareview")) {
                    // The payload is decoded with URLDecoder, stored in shareData, and the share
                    // dialog opens only if parsing produced an object.
                    Uri uri = Uri.parse(url);
                    String shareDataEncode = uri.getQueryParameter("shareData");
                    Gson gson = new Gson();
                    try {
                        shareData = gson.fromJson(URLDecoder.decode(shareDataEncode, "utf-8"), ShareWebBean.class);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (shareData != null) {
                        showShareDialog();
                    }
                    return true;

                } else if (url.startsWith("saveimage")) {
                    // The image URL comes URL-encoded in the imageurl parameter; an empty value is
                    // consumed without doing anything.
                    Uri uri = Uri.parse(url);
                    final String shareDataEncode = uri.getQueryParameter("imageurl");
                    if (!TextUtils.isEmpty(shareDataEncode)) {
                        try {
                            String imageUrl = URLDecoder.decode(shareDataEncode, "utf-8");
                            // Stored so that onRequestPermissionsResult can start the same
                            // download again after a permission grant.
                            pendingImageUrl = imageUrl;
                            // The download runs on a new thread so that the file writing in
                            // saveBitmap stays off the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        downloadImage(URLDecoder.decode(shareDataEncode, "utf-8"));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;

                } else if (url.startsWith("showimageshareview")) {
                    // Same parsing as showshareview, but this branch ends in shareImage and its
                    // persistent share dialog.
                    Uri uri = Uri.parse(url);
                    String shareDataEncode = uri.getQueryParameter("shareData");
                    Gson gson = new Gson();
                    try {
                        shareData = gson.fromJson(URLDecoder.decode(shareDataEncode, "utf-8"), ShareWebBean.class);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (shareData != null) {
                        shareImage();
                    }
                    return true;

                } else if (url.startsWith("data://userprofile")) {
                    return true;

                } else if (url.startsWith("data://appData")) {
                    // Serializes a fresh WebUserProfileData and passes it to the page's getAppData
                    // function as one quoted JSON string, which the page must parse itself.
                    Gson gson = new Gson();
                    String json = gson.toJson(new WebUserProfileData());
                    String callBack = "getAppData";
                    webView.loadUrl("javascript:" + callBack + "(" + jsString(json) + ")");
                    webView.removeJavascriptInterface("getAppData");
                    return true;

                } else if (url.startsWith("webaction")) {
                    // Supported actions are close, which finishes the activity, and clearHistory,
                    // which empties the WebView back stack; other or missing actions are consumed
                    // without effect.
                    Uri uri = Uri.parse(url);
                    String action = uri.getQueryParameter("action");
                    if (!TextUtils.isEmpty(action)) {
                        if ("close".equals(action)) {
                            CampusWebViewActivity.this.finish();

                        } else if ("clearHistory".equals(action)) {
                            view.clearHistory();

                        }
                    }
                    return true;

                } else if (url.endsWith(".apk")) {
                    // APK links are handed to an external viewer instead of being downloaded
                    // inside the WebView.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    startActivity(intent);
                    return true;

                } else if (url != null && url.startsWith("lexueart")) {
                    // lexueart links are resolved by EntryNavigator into native screens; the
                    // WebView does not load them.
                    EntryItem item = new EntryItem();
                    item.setForward(url);
                    EntryNavigator.navigate(CampusWebViewActivity.this, item);
                } else {
                    // Other URLs are loaded in this same WebView, so navigation stays inside the
                    // activity.
                    view.loadUrl(url);
                }

                return true;
            }
        });

        // Chrome client that handles video fullscreen through its superclass and adds title,
        // geolocation, file chooser, alert and progress handling.
        webChromeClient = new CustomWebChromeClient(webView, fullscreenContainer, headBar, webView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title replaces the header title only when it is non-empty and no error
                // occurred, so an error page title is never shown.
                if (headBar != null && !loadError && !TextUtils.isEmpty(title)) {
                    headBar.setTitle(title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Called on API 21 and above; returning true commits this activity to completing
                // the callback, which handleChooserResult does.
                uploadMessageArray = filePathCallback;

                openImageChooser();
                return true;
            }

            // These openFileChooser overloads are not overrides; older WebView versions look them
            // up by signature, which is why all three variants exist and only store the callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                uploadMessage = uploadMsg;

                openImageChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

                uploadMessage = uploadMsg;

                openImageChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                uploadMessage = uploadMsg;
                openImageChooser();
            }

            // Non-empty alerts are shown in the app's own dialog; result.cancel() ends the
            // script's alert immediately, so the script does not wait for the dialog to close.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (!TextUtils.isEmpty(message) && !isFinishing()) {
                    DialogFactory.showMessageDialog((Context) CampusWebViewActivity.this, message, "", (CustomDialog.CustomDialogListener) null);
                    result.cancel();
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }

            // Progress updates and onPageFinished share onPageProgress, so the overlay can be
            // hidden before the page has fully finished.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                MyLogger.d(TAG, "onProgressChanged() called with: newProgress = [" + newProgress + "] , url = [" + view.getUrl() + "]");
                onPageProgress(view);
            }
        };
        // The listener toggles the status bar and orientation when a video enters or leaves
        // fullscreen.
        webChromeClient.setFullscreenCallback(fullscreenListener);
        webView.setWebChromeClient(webChromeClient);

        // Long presses on images open a dialog whose left button saves the image; the listener
        // returns true for every long press, so no default long-press handling runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    final String extra = result.getExtra();
                    // Saved for the permission retry path in onRequestPermissionsResult.
                    pendingImageUrl = extra;


                    DialogFactory.showThreeLineDialog(CampusWebViewActivity.this, "", "", "", new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                            if (buttonSide == CustomDialog.ButtonSide.LEFT) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadImage(extra);
                                    }
                                }).start();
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

    }

    /**
     * Fetches the URL as a bitmap through ImageLoader and passes it to saveBitmap; a failed or
     * null load ends silently.
     */
    public void downloadImage(final String imageUrl) {
        ImageLoader.with(this)
                .url(imageUrl).asBitmap(new SingleConfig.BitmapListener() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(Bitmap result) {
                if (result == null) {
                    return;
                }
                saveBitmap(result, imageUrl);
            }
        });
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a courser folder under external storage, then
     * registers the file with the media store.
     */
    private void saveBitmap(final Bitmap bitmap, String imageUrl) {
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "courser");
        if (!appDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            appDir.mkdirs();
        }
        String[] split = imageUrl.split("/");
        String fileName = split[split.length - 1];
        final File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            if (Build.VERSION.SDK_INT >= 24) {
                StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
                StrictMode.setVmPolicy(vmPolicy);
            }

            // Flush and close follow the compress call so the file is complete before the media
            // store reads it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            notifyMediaScanner(file);
        } catch (final IOException e) {
            runOnUiThread(new Runnable() {
                public void run() {
                    ToastManager.getInstance().showLongToast(CampusWebViewActivity.this, e.toString() + "");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread because it ends with a toast and may be called from a download thread.
     */
    private void notifyMediaScanner(final File file) {
        runOnUiThread(new Runnable() {
            public void run() {
                // 其次把文件插入到系统图库
                try {
                    // insertImage copies the file into the media store under the file name; a
                    // FileNotFoundException is only logged, and the later steps still run.
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                ContentValues values = new ContentValues();
                // A second row points directly at the file path with a JPEG MIME type, and the
                // scan broadcast then asks the scanner to index the file.
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));


                ToastManager.getInstance().showLongToast(CampusWebViewActivity.this, "");
            }
        });
    }

    /**
     * Image URL from the most recent saveimage request or image long press, read by the permission
     * retry.
     */
    String pendingImageUrl;

    /**
     * Request code 111 restarts the pending image download when the first result is granted on API
     * 23 and above; other request codes only show a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 111:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                downloadImage(pendingImageUrl);
                            }
                        }).start();
                    } else {
                        // Permission Denied
                        ToastManager.getInstance().showToastCenter(this, "");
                    }
                }
                break;
            default:
                ToastManager.getInstance().showToastCenter(this, "");


        }
    }

    /**
     * Called on every progress change and at page finish; it hides the overlay and, once loading
     * completes, asks the page for its share data.
     */
    private void onPageProgress(WebView view) {
        // Above 85 percent the content counts as visible enough to drop the loading overlay, but
        // only when loadError is false.
        if (view.getProgress() > 85) {
            updateErrorView(view, url, loadError);
        }
        if (view.getProgress() >= 100) {
            // Only the starting page triggers getShareData; after a redirect or link to another
            // address the URLs differ and the page is not asked.
            if (view.getUrl().equals(url)) {
                String callBack = "getShareData";
                view.loadUrl("javascript:" + callBack + "()");
                view.removeJavascriptInterface("getShareData");
            }
        }
    }


    /**
     * Offers the gallery plus one explicit intent per installed camera activity in a single
     * chooser; the result comes back through onActivityResult.
     */
    private void openImageChooser() {

        String IMAGE_DIRECTORY_NAME = "MyApp";

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

        if (!mediaStorageDir.exists()) {

            mediaStorageDir.mkdirs();
        }
        // Create a media file name
        String timeStamp = String.valueOf(System.currentTimeMillis());

        // Example: at time 12345 ms this creates Pictures/MyApp/IMG_12345.jpg, so each chooser
        // opening gets a distinct capture target.
        File file = new File(mediaStorageDir + File.separator +

                "IMG_" + timeStamp + ".jpg");

        cameraUri = Uri.fromFile(file);


        //通过拍照获取图片
        final List<Intent> cameraIntents = new ArrayList<>();

        final Intent captureIntent = new Intent(

                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        final PackageManager packageManager = getPackageManager();

        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);

        // Each resolved camera activity gets its own explicit intent with EXTRA_OUTPUT, so
        // whichever camera is chosen writes to cameraUri.
        for (ResolveInfo res : listCam) {

            final String packageName = res.activityInfo.packageName;

            final Intent intent = new Intent(captureIntent);

            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

            intent.setPackage(packageName);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

            cameraIntents.add(intent);

        }


        //获取相册

        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // The openable category limits the gallery results to content that can be opened as a
        // stream.
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);

        galleryIntent.setType("image/*");

        // 创建一个图片类型的chooser

        Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");

        // 额外的固定项
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));

        // The camera intents appear as extra entries beside the apps that handle the gallery
        // intent.
        startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);

    }

    /**
     * Delivers the chooser result to whichever upload callback is pending, preferring the array
     * callback of newer WebViews.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // Without a pending callback there is nobody to notify, so stale or repeated results
            // are ignored.
            if (uploadMessage == null && uploadMessageArray == null) {
                return;
            }

            // A cancelled chooser or a missing intent produces a null result here.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            if (uploadMessageArray != null) {
                handleChooserResult(requestCode, resultCode, intent);

            } else if (uploadMessage != null) {
                // With no data, the camera path is assumed and cameraUri is delivered; this also
                // happens on cancel, and clearing the callback afterwards lets the next chooser
                // start fresh.
                if (result == null) {

                    uploadMessage.onReceiveValue(cameraUri);
                    uploadMessage = null;

                } else {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        }


    }

    /**
     * Builds the Uri array for the API 21 callback from camera output, multiple selection or a
     * single data Uri.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleChooserResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadMessageArray == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == RESULT_OK) {

            // Camera apps that write to EXTRA_OUTPUT may return no intent, so an OK result without
            // data means the camera file.
            if (intent == null) {
                results = new Uri[]{cameraUri};

            } else {
                String dataString = intent.getDataString();

                ClipData clipData = intent.getClipData();

                // With multiple selection, every ClipData item becomes one entry; for example
                // three picked images give an array of three.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];

                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A non-null data string replaces the ClipData array with a single Uri, so a
                // result that carries both ends up with one file.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // When no Uri was found, including on cancel, the callback still receives the camera Uri;
        // the callback is cleared in both branches.
        if (results != null) {
            uploadMessageArray.onReceiveValue(results);
            uploadMessageArray = null;
        } else {
            Uri[] uris = {cameraUri};
            uploadMessageArray.onReceiveValue(uris);

            uploadMessageArray = null;

        }

    }


    /**
     * Shows the overlay first, either as the no-network state or as the loading state that
     * onPageProgress later hides.
     */
    private void loadPage() {
        if (!NetworkUtils.isConnected(CampusWebViewActivity.this)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.Loading);
            webView.stopLoading();
            // A lexueart address opens the native screen instead; the WebView then keeps the
            // loading overlay because no page load starts.
            if (url != null && url.startsWith("lexueart")) {
                EntryItem item = new EntryItem();
                item.setForward(url);
                EntryNavigator.navigate(CampusWebViewActivity.this, item);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * The overlay is removed only when no error was recorded; on error it stays in its error
     * state.
     */
    private void updateErrorView(WebView view, String url, boolean loadError) {
        if (!loadError) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the overlay into its error state; onReceivedError calls this after setting loadError.
     */
    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Error);

    }

    /**
     * Loads the share image, then opens the persistent share dialog and records a Share analytics
     * event; nothing is shown if the image fails to load.
     */
    public void shareImage() {
        if (shareData == null) {
            return;
        }
        ImageLoader.with(this)
                .url(shareData.imageUrl + "").asBitmap(new SingleConfig.BitmapListener() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(Bitmap result) {
                // Concatenating with an empty string turns null share fields into the text null
                // instead of passing null to the dialog.
                UMImage image = new UMImage(CampusWebViewActivity.this, result);
                DialogFactory.showPersistentShareDialog(
                        CampusWebViewActivity.this,
                        shareData.title + "",
                        shareData.description + "",
                        shareData.shareUrl + "",
                        image,
                        3,
                        "0",
                        CustomSharedView.ShareContentType.wap).show();

                try {
                    JSONObject properties = new JSONObject();
                    properties.put("page_name", "CustomWebViewActivity");
                    SensorsDataHelper.trackWithProperties("Share", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as shareImage but with the regular share dialog; the header's share and right
     * buttons also reach it.
     */
    private void showShareDialog() {
        if (shareData == null) {
            return;
        }
        ImageLoader.with(this)
                .url(shareData.imageUrl + "").asBitmap(new SingleConfig.BitmapListener() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(Bitmap result) {
                UMImage image = new UMImage(CampusWebViewActivity.this, result);
                DialogFactory.showShareDialog(
                        CampusWebViewActivity.this,
                        shareData.title + "",
                        shareData.description + "",
                        shareData.shareUrl + "",
                        image,
                        3,
                        "",
                        CustomSharedView.ShareContentType.wap).show();

                try {
                    JSONObject properties = new JSONObject();
                    properties.put("page_name", "CustomWebViewActivity");
                    SensorsDataHelper.trackWithProperties("Share", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Back first leaves video fullscreen; otherwise, while the page is visible, the page's own
     * onBackPressed function decides, and the activity does not finish here.
     */
    @Override
    public void onBackPressed() {
        if (webChromeClient.isVideoFullscreen()) {
            webChromeClient.onHideCustomView();
            return;
        }
        // When the error overlay is visible the page cannot respond, so the normal back behaviour
        // finishes the activity.
        if (webView != null && errorView.getVisibility() != View.VISIBLE) {
            webView.loadUrl("javascript:onBackPressed()");
            webView.removeJavascriptInterface("onBackPressed");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reuses this activity for a new address; unlike onCreate, the version, os and client
     * parameters are not appended here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent and url means onPageProgress compares against the new
        // address.
        setIntent(intent);
        url = getIntent().getStringExtra(EXTRA_URL);
        webView.stopLoading();
        if (url != null && url.startsWith("lexueart")) {
            EntryItem item = new EntryItem();
            item.setForward(url);
            EntryNavigator.navigate(CampusWebViewActivity.this, item);
        } else {
            webView.loadUrl(url);
        }
        headBar.getRightTextView().setVisibility(View.GONE);
        super.onNewIntent(intent);
    }

    /**
     * Passes a share result back to the page as one quoted string argument to onBackWebView.
     */
    @Subscribe
    public void onEvent(ShareEvent event) {
        if (event == null) {
            return;
        }

        // Empty results are dropped, and the webView check avoids running script after the view is
        // gone.
        if (!TextUtils.isEmpty(event.result) && webView != null) {
            webView.loadUrl("javascript:onBackWebView(" + jsString(event.result) + ")");
            webView.removeJavascriptInterface("onBackWebView");
        }
    }

    /**
     * Calls the page function named by event.callback with the callback id and value as quoted
     * strings.
     */
    @Subscribe
    public void onEvent(SchoolListBackEvent event) {
        if (event == null) {
            return;
        }

        if (!TextUtils.isEmpty(event.callback) && webView != null) {
            // Example: callback pick, id 7 and value A produce javascript:pick("7","A"); the
            // function name is inserted as is, without quoting.
            webView.loadUrl("javascript:" + event.callback + "(" + jsString(event.callbackId) + "," + jsString(event.value) + ")");
            webView.removeJavascriptInterface(event.callback);
        }
    }

    /**
     * Each time the activity becomes visible, the page's onBackWebView is called with no argument,
     * so it can refresh after returning from another screen.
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
     * Pausing and resuming the WebView with the activity stops its timers and media while the
     * activity is in the background.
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
     * Clears the cache, including disk files, and destroys the WebView before unregistering from
     * EventBus and finishing teardown.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Turns any value into a JavaScript string literal through JSONObject.quote; for example a"b
     * becomes "a\"b", and null becomes "null".
     */
    private static String jsString(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Builds a javascript: URL that dispatches a DOM event of the given type; data is inserted as
     * a raw expression, so for type ready and data 1 the event carries e.data=1.
     */
    private static String buildJsEvent(String type, String data) {
        return "javascript:{ var e = document.createEvent('Event');e.data=" + data + ";e.initEvent('" + type + "',false,true);document.dispatchEvent(e);}";
    }

    /**
     * Maps header buttons to actions; Share and Right both record an analytics event and open the
     * share dialog, which returns at once if no payload was received.
     */
    private HeadBar.OnHeadBarClickListener headBarListener = new HeadBar.OnHeadBarClickListener() {
        @Override
        public void onHeadBarClick(HeadBar.HeadBarButton headBarButton) {
            switch (headBarButton) {
                case Back:
                    onBackPressed();
                    break;
                case Share:
                case Right:
                    CourserApplication.getInstance().onEvent("Page_ShareIDNumber");
                    showShareDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hides the status bar while a video is fullscreen and shows it again afterwards; the
     * orientation is left to the system in both cases.
     */
    private CustomWebChromeClient.FullscreenCallback fullscreenListener = new CustomWebChromeClient.FullscreenCallback() {

        @Override
        public void onToggledFullscreen(boolean isVideoFullscreen) {
            if (isVideoFullscreen) {

                AppUtils.hideStatusBar(CampusWebViewActivity.this);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                headBar.setVisibility(View.GONE);

            } else {
                AppUtils.showStatusBar(CampusWebViewActivity.this);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                headBar.setVisibility(View.GONE);
            }

        }
    };

    /**
     * URL-decodes the share payload after two regex rewrites; any exception, including a null
     * argument, is logged and returns null, which leaves shareData null.
     */
    public static String decodeShareData(String shareData) {
        try {
            return URLDecoder.decode(shareData.replaceAll("", "%25")
                    .replaceAll("\\+", ""), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
