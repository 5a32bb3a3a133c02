/*
 * Hosts a web mall page in a WebView and bridges it to native features. onCreate reads the title
 * and URL from the launching Intent, appends client query parameters to web URLs, and configures
 * the WebView's clients before loading the page. The WebViewClient intercepts special URL
 * prefixes: share data, share dialogs, app data, close actions, APK links and lexueart entries.
 * Native results go back to the page as javascript: URLs. A single loadError flag is set by load
 * errors, reset when a page starts, and read when deciding whether to hide the error view. The
 * file chooser flow keeps a pending ValueCallback until onActivityResult delivers the picked or
 * captured image.
 */
package com.lorrorex.courser.goldenbean.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hss01248.image.config.SingleConfig;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.scheme.WebUserProfileData;
import com.lorrorex.courser.bean.share.ShareWebBean;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.share.CustomSharedView;
import com.lorrorex.courser.common.view.web.CustomWebChromeClient;
import com.lorrorex.courser.common.view.web.VideoEnabledWebView;
import com.lorrorex.courser.eventbus.share.ShareEvent;
import com.lorrorex.courser.goldenbean.contract.GoldenMallContract;
import com.lorrorex.courser.goldenbean.presenter.GoldenMallPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title 商城activity
 */
public class BeanMallWebViewActivity extends BaseActivity implements GoldenMallContract.TextCallback {

    public String pageTitle;
    public static final String TITLE_EXTRA_KEY = "BUNDLE_CUSTOM_WEBKIT_TITLE";
    public static final String URL_EXTRA_KEY = "BUNDLE_CUSTOM_WEBKIT_URL";
    public static final String SHOW_RIGHT_BTN_KEY = "SHOW_RIGHT_BTN";

    /**
     * Target page URL from the Intent, possibly extended with query parameters in onCreate;
     * onPageFinished compares against it to spot the entry page.
     */
    private String url;
    private GoldenMallContract.ActionCallback presenter;
    @BindView(R.id.custom_webview_headbar)
    HeadBar headBar;
    @BindView(R.id.custom_webview)
    VideoEnabledWebView customWebview;

    @BindView(R.id.custom_full_video_view)
    ViewGroup fullVideoView;
    @BindView(R.id.custom_webview_error_view)
    DefaultErrorView errorView;
    /**
     * True from a load error until the next page starts loading; while set, progress and finish
     * events leave the error view visible.
     */
    private boolean loadError = false;
    private CustomWebChromeClient webChromeClient;
    /**
     * Last share payload parsed from a page-issued URL; replaced by each new share URL and read by
     * both share dialogs and the right head bar button.
     */
    private ShareWebBean shareBean;

    /**
     * Registration with EventBus here is paired with the unregister in onDestroy so ShareEvent
     * delivery stops with the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webviewactivity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupErrorView(errorView);
        setupErrorView(BaseErrorView.ErrorType.Loading);
        String titleText = getIntent().getStringExtra(TITLE_EXTRA_KEY);
        url = getIntent().getStringExtra(URL_EXTRA_KEY);
        if (!TextUtils.isEmpty(url) && !url.startsWith("file") && !url.startsWith("lexueart://")) {
            String versionName = null;
            String showShare = null;
            try {
                versionName = URLEncoder.encode(AppUtils.getAppVersionName(BeanMallWebViewActivity.this), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                showShare = URLEncoder.encode("", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The query checks below read this parse of the original URL, so a parameter the
            // caller already supplied is not appended a second time.
            Uri uri = Uri.parse(url);
            String uriVersion = uri.getQueryParameter("version");
            //增加version字段
            if (TextUtils.isEmpty(uriVersion)) {
                url = url + (url.contains("?") ? "&version=" + versionName : "?version=" + versionName);
            }

            if (TextUtils.isEmpty(uri.getQueryParameter(""))) {
                url = url + (url.contains("?") ? "&os=Android" : "?os=Android");
            }

            if (TextUtils.isEmpty(uri.getQueryParameter("client"))) {
                url = url + (url.contains("?") ? "&client=" + showShare : "?client=" + showShare);
            }

            if (TextUtils.isEmpty(uri.getQueryParameter("scheme"))) {
                url = url + (url.contains("?") ? ("&scheme=" + showShare) : "?scheme=lexueart");
            }
        }
        // The presenter and WebView clients are set up before onRefreshData so the first loadUrl
        // already has the error, share and chooser handling in place.
        headBar.setTitle(titleText);
        presenter = new GoldenMallPresenter(this);
        initWebView();
        onRefreshData();
    }

    public String shareContent;
    /**
     * File URI handed to camera apps as EXTRA_OUTPUT; used as the result when the chooser returns
     * no data URI.
     */
    private Uri cameraImageUri;
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;

    //上传单张图片回调
    private ValueCallback<Uri> uploadMessage;
    //上传多张图片回调
    private ValueCallback<Uri[]> uploadMessageArray;

    /**
     * Builds a chooser for the page's file input. It offers a gallery GET_CONTENT picker for
     * images, plus one capture intent per installed camera activity. Every capture intent writes
     * to the same new file in Pictures/MyApp. The result arrives in onActivityResult under
     * FILE_CHOOSER_REQUEST_CODE.
     */
    private void launchImageChooser() {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");

        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // Millisecond timestamp in the name gives each launch its own target file, e.g.
        // IMG_1700000000000.jpg.
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");

        cameraImageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // Each camera activity gets an explicit component so it appears as its own entry in the
        // chooser, next to the gallery picker.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraIntents.add(intent);
        }

        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        // Camera intents go in EXTRA_INITIAL_INTENTS so they are listed alongside the gallery
        // target of the chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
    }


    /**
     * Delivers the chooser outcome to whichever WebView callback is pending. The multi-URI
     * callback takes priority and is handled by handleChooserResult. The single-URI callback gets
     * the returned data URI, or the camera file URI when none came back. Each callback is set to
     * null after use so the next chooser request starts clean.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != FILE_CHOOSER_REQUEST_CODE) {
            return;
        }
        // No pending callback means the result was not requested by the page, so it is ignored.
        if (uploadMessage == null && uploadMessageArray == null)
            return;
        // Null when the user cancelled or the picker returned no Intent; camera capture into
        // EXTRA_OUTPUT can also return no data.
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();

        if (uploadMessageArray != null) {
            handleChooserResult(requestCode, resultCode, intent);
        } else if (uploadMessage != null) {
            Log.e("result", result + "");
            if (result == null) {
                uploadMessage.onReceiveValue(cameraImageUri);
                uploadMessage = null;
                Log.e("imageUri", cameraImageUri + "");
            } else {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

        }
    }

    /**
     * An empty URL skips loading and shows the error state instead.
     */
    @Override
    protected void onRefreshData() {
        if (!TextUtils.isEmpty(url)) {
            customWebview.loadUrl(url);
        } else {
            setupErrorView(BaseErrorView.ErrorType.Error);
        }
    }

    /**
     * Builds the URI array for the multi-file callback. For a RESULT_OK with no Intent, the camera
     * file is assumed. ClipData items are collected first, but a non-null data string then
     * replaces them with a single URI. If no array was built, the camera file URI is delivered
     * instead.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadMessageArray == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // Checked after ClipData, so when both are present the single data string wins,
                // e.g. two clip items plus a data string yields one URI.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        // Both branches invoke the callback exactly once and clear it, as the WebView waits on it
        // before it can open another chooser.
        if (results != null) {
            uploadMessageArray.onReceiveValue(results);
            uploadMessageArray = null;
        } else {
            results = new Uri[]{cameraImageUri};
            uploadMessageArray.onReceiveValue(results);
            uploadMessageArray = null;
        }
    }


    /**
     * Only ever hides the error view; showing it is done by showErrorView and onFailed.
     */
    private void updateErrorVisibility(WebView view, String url, boolean loadError) {
        if (!loadError) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Error);
    }

    /**
     * Loads the share image as a bitmap, then opens the persistent share dialog with the bean's
     * title, description and link, and records a Share event with the page name. If the image
     * fails to load, no dialog is shown.
     */
    public void shareWithImage() {
        if (shareBean != null) {
            ImageLoader.with(this).url(shareBean.imageUrl + "").asBitmap(new SingleConfig.BitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    UMImage image = new UMImage(BeanMallWebViewActivity.this, bitmap);
                    DialogFactory.showPersistentShareDialog(BeanMallWebViewActivity.this, shareBean.title + "", "" + shareBean.description, shareBean.shareUrl + "", image, 3, "0", CustomSharedView.ShareContentType.wap).show();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("page_name", "BeanMallWebViewActivity");
                        SensorsDataHelper.trackWithProperties("Share", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * Same flow as shareWithImage but opens the regular share dialog; called from the
     * showshareview URL and the head bar buttons.
     */
    private void showShareDialog() {
        if (shareBean != null) {
            ImageLoader.with(this).url(shareBean.imageUrl + "").asBitmap(new SingleConfig.BitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    UMImage image = new UMImage(BeanMallWebViewActivity.this, bitmap);
                    DialogFactory.showShareDialog(BeanMallWebViewActivity.this, shareBean.title + "", "" + shareBean.description, shareBean.shareUrl + "", image, 3, "", CustomSharedView.ShareContentType.wap).show();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("page_name", "BeanMallWebViewActivity");
                        SensorsDataHelper.trackWithProperties("Share", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * Back first leaves fullscreen video, then steps back through web history, and only finishes
     * the activity when neither applies.
     */
    @Override
    public void onBackPressed() {
        if (webChromeClient != null && webChromeClient.isCustomViewShown()) {
            webChromeClient.onHideCustomView();
        } else if ((customWebview != null) && customWebview.canGoBack()) {
            customWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * JSONObject.quote turns the result into a quoted, escaped JavaScript string literal, so
     * quotes or newlines in it cannot break the call.
     */
    @Subscribe
    public void onEvent(ShareEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.result) && (customWebview != null)) {
            customWebview.loadUrl("javascript:onBackWebView(" + JSONObject.quote(event.result) + ")");
        }
    }

    /**
     * Notifies the page through onBackWebView with no argument each time the activity becomes
     * visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (customWebview != null) {
            customWebview.loadUrl("javascript:onBackWebView()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (customWebview != null) {
            customWebview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (customWebview != null) {
            customWebview.onResume();
        }
    }

    /**
     * The WebView is torn down before unregistering so no event handler can load into a destroyed
     * view.
     */
    @Override
    protected void onDestroy() {
        if (customWebview != null) {
            customWebview.clearCache(true);
            customWebview.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds a javascript: URL that dispatches a DOM event named event_name with e.data set to
     * callArg. callArg is inserted as raw script, so a string must arrive already quoted, e.g.
     * buildJsCall("pay", "'ok'") sets e.data to 'ok'.
     */
    private static String buildJsCall(String event_name, String callArg) {
        String js = "javascript:" + "{ var e = document.createEvent('Event');" + "e.data=" + callArg + ";" + "e.initEvent('" + event_name + "',false,true);" + "document.dispatchEvent(e);}";
        Log.i("print", "" + js);
        return js;
    }

    @Override
    public void onLoaded(String text) {
        hideErrorView();
    }

    /**
     * Presenter failure path: makes the error view visible with the Error type.
     */
    @Override
    public void onFailed(String text) {
        errorView.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    /**
     * Fullscreen video hides the status bar and head bar and forces landscape; leaving it restores
     * both and returns to portrait.
     */
    private CustomWebChromeClient.FullscreenCallback fullscreenListener = new CustomWebChromeClient.FullscreenCallback() {
        @Override
        public void onFullscreenChanged(boolean isFullscreen) {
            if (isFullscreen) {
                AppUtils.hideStatusBar(BeanMallWebViewActivity.this);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                headBar.setVisibility(View.GONE);
            } else {
                AppUtils.showStatusBar(BeanMallWebViewActivity.this);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                headBar.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 配置WebView
     */
    private void initWebView() {
        // The right button starts hidden and is only shown when a share URL carries data with
        // isShow set.
        if (headBar.getRightBtnContainer() != null) {
            headBar.getRightBtnContainer().setVisibility(View.GONE);
        }

        WebSettings webSettings = customWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Web database files go to an app-private "database" directory; the app cache is capped at
        // 8 * 1024 * 1024 = 8388608 bytes in the cache dir.
        webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network despite the app cache settings above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(true);
        // setMixedContentMode exists only from Lollipop, so older devices keep their default
        // mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        customWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                updateErrorVisibility(view, url, loadError);
                // Only the entry page is asked for share data; pages reached by navigating inside
                // the view are not.
                if (url.equals(BeanMallWebViewActivity.this.url)) {
                    view.loadUrl("javascript:getShareData()");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The flag keeps onProgressChanged and onPageFinished from hiding the error view
                // that is shown here.
                loadError = true;
                showErrorView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page load starts with the error flag cleared.
                loadError = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("buy")) {
                } else if (url.startsWith("share")) {
                    Uri uri = Uri.parse(url);
                    String shareData = uri.getQueryParameter("shareData");
                    Gson gson = new Gson();
                    try {
                        // shareData is URL-decoded before Gson parses it into ShareWebBean; an
                        // encoding failure leaves the previous bean in place.
                        shareBean = gson.fromJson(URLDecoder.decode(shareData, "utf-8"), ShareWebBean.class);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The bean's isShow decides whether the head bar share button is offered.
                    if (shareBean != null && shareBean.isShow) {
                        headBar.getRightBtnContainer().setVisibility(View.VISIBLE);
                    } else {
                        headBar.getRightBtnContainer().setVisibility(View.GONE);
                    }
                    return true;
                } else if (url.startsWith("showshareview")) {
                    Uri uri = Uri.parse(url);
                    String shareData = uri.getQueryParameter("shareData");
                    Gson gson = new Gson();
                    try {
                        shareBean = gson.fromJson(URLDecoder.decode(shareData, "utf-8"), ShareWebBean.class);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (shareBean != null) {
                        showShareDialog();
                    }
                    return true;
                } else if (url.startsWith("showimageshareview")) {
                    Uri uri = Uri.parse(url);
                    String shareData = uri.getQueryParameter("shareData");
                    Gson gson = new Gson();
                    try {
                        shareBean = gson.fromJson(URLDecoder.decode(shareData, "utf-8"), ShareWebBean.class);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (shareBean != null) {
                        shareWithImage();
                    }
                    return true;
                } else if (url.startsWith("data://userprofile")) {
                } else if (url.startsWith("data://appData")) {
                    // Serializes a new WebUserProfileData to JSON and returns it to the page's
                    // getAppData as a quoted string literal.
                    Gson userGson = new Gson();
                    String dataJson = userGson.toJson(new WebUserProfileData());
                    customWebview.loadUrl("javascript:getAppData(" + JSONObject.quote(dataJson) + ")");
                    return true;
                } else if (url.startsWith("webaction")) {
                    // Only action=close is acted on, finishing the activity; other webaction URLs
                    // are consumed without effect.
                    Uri uri = Uri.parse(url);
                    String action = uri.getQueryParameter("action");
                    if (!TextUtils.isEmpty(action) && action.equals("close")) {
                        finish();
                    }
                    return true;
                } else if (url.endsWith(".apk")) {
                    Uri apkUri = Uri.parse(url);
                    Intent launchIntent = new Intent(Intent.ACTION_VIEW, apkUri);
                    startActivity(launchIntent);
                    return true;
                } else if (url != null && url.startsWith("lexueart")) {
                    EntryItem entryItem = new EntryItem();
                    entryItem.setForward(url);
                    EntryNavigator.openEntry(BeanMallWebViewActivity.this, entryItem);
                } else {
                    // Remaining URLs are loaded explicitly in this same WebView.
                    view.loadUrl(url);
                }
                // Returning true marks the URL as handled here, so the WebView does not also load
                // it.
                return true;
            }
        });

        webChromeClient = new CustomWebChromeClient(customWebview, fullVideoView, headBar, customWebview) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (headBar != null && !loadError) {
                    TextUtils.isEmpty(title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin for this request only; the false third
                // argument asks the WebView not to retain the grant.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Returning true commits to invoking filePathCallback later, which handleChooserResult
            // does.
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageArray = filePathCallback;
                launchImageChooser();
                return true;
            }

            // These openFileChooser overloads carry no @Override; older WebView versions look them
            // up by signature to start the single-URI upload flow.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                launchImageChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                launchImageChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                launchImageChooser();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Non-empty alerts use the app's message dialog, and the JsResult is cancelled at
                // once so the page does not stay blocked; empty messages or a finishing activity
                // fall back to the default handling.
                if (!TextUtils.isEmpty(message) && !isFinishing()) {
                    DialogFactory.showMessageDialog(BeanMallWebViewActivity.this, message, "",
                            null);
                    result.cancel();
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Past 80% progress, the error view is hidden unless the current load has failed;
                // url here is the activity's field.
                if (newProgress > 80) {
                    updateErrorVisibility(view, url, loadError);
                }
            }
        };
        // The fullscreen callback is attached before the client is installed on the WebView, so
        // the first video already switches orientation.
        webChromeClient.setFullscreenCallback(fullscreenListener);
        customWebview.setWebChromeClient(webChromeClient);
        headBar.setOnHeadBarClickListener(headBarListener);
        headBar.getRightTextView().setVisibility(View.GONE);
    }

    private HeadBar.OnHeadBarClickListener headBarListener = new HeadBar.OnHeadBarClickListener() {
        @Override
        public void onHeadBarClick(HeadBar.HeadBarButton headBarButton) {
            switch (headBarButton) {
                // Right and Share fall through to the same share dialog; Back goes through
                // onBackPressed so the video and history order also applies to the head bar.
                case Right:
                case Share:
                    CourserApplication.getInstance().onEvent("Page_ShareIDNumber");
                    showShareDialog();
                    break;
                case Back:
                    onBackPressed();
                    break;
            }
        }
    };

}
