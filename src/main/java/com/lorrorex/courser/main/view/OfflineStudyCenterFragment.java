/*
 * Shows a learning-center web page in a WebView inside a pull-to-refresh, scrollable container,
 * with a header image taken from the stored skin table. onViewCreated registers with EventBus,
 * binds the views, configures the WebView and starts the first load through onErrorRetry, which
 * reads the page URL from AppState. Load progress and load errors drive the shared loading/error
 * view, stop the refresh spinner and tell the index listener to show or hide. Page navigations are
 * intercepted in shouldOverrideUrlLoading, and file-upload requests from the page go through
 * openFileChooser and come back via onActivityResult. Scroll offsets are exchanged with a paired
 * view through the CalendarCallback methods, and onDestroyView tears down the WebView and the
 * EventBus registration.
 */
package com.lorrorex.courser.main.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.hss01248.image.config.SingleConfig;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.CheckShowExperience;
import com.lorrorex.courser.bean.scheme.WebUserProfileData;
import com.lorrorex.courser.bean.share.ShareWebBean;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.share.CustomSharedView;
import com.lorrorex.courser.common.view.web.CustomWebChromeClient;
import com.lorrorex.courser.common.view.web.VideoEnabledWebView;
import com.lorrorex.courser.database.greendao.bean.Skin;
import com.lorrorex.courser.database.greendao.bean.SkinEnum;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.eventbus.share.ShareEvent;
import com.lorrorex.courser.eventbus.studycenter.SchoolListBackEvent;
import com.lorrorex.courser.main.widget.CalendarCallback;
import com.lorrorex.courser.main.widget.OnIndexSelectedListener;
import com.lorrorex.courser.main.widget.OnPairSelectedListener;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
 * 线下学习中心
 */

public class OfflineStudyCenterFragment extends BaseFragment implements CalendarCallback {

    /**
     * Log tag for the URL-interception log and the progress log.
     */
    private static final String TAG = "OfflineStudyCenterFragment";
    /**
     * Passed to startActivityForResult by openFileChooser and checked again in onActivityResult
     * and handleFileChooserResult, so all three must use the same value.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;
    /**
     * Pulling down reloads the page; the spinner is stopped by onPageLoaded or showLoadError.
     */
    @BindView(R.id.srl_offline_refresh_container)
    SmartRefreshLayout mOfflineRefreshContainer;
    public static final String  BUNDLE_CUSTOM_WEBKIT_TITLE = "BUNDLE_CUSTOM_WEBKIT_TITLE";
    public static final String  BUNDLE_CUSTOM_WEBKIT_URL = "BUNDLE_CUSTOM_WEBKIT_URL";
    public static final String   SHOW_RIGHT_BTN = "SHOW_RIGHT_BTN";
    /**
     * Its scroll changes are forwarded to pairListener, and notifyPairChanged scrolls it from
     * outside.
     */
    @BindView(R.id.nsv_offline_content_container)
    NestedScrollView mContentSVContainer;
    /**
     * Share payload parsed from the last share request. The share dialogs read it later inside an
     * asynchronous image callback, so a newer request can replace it before the image arrives.
     */
    ShareWebBean shareBean;
    /**
     * Image URL kept so the permission result handler for request 111 can retry the save after the
     * user grants access.
     */
    String pendingImageUrl;
    public String pageTitle;
    @BindView(R.id.wb_study_center_offline)
    VideoEnabledWebView mOfflineWb;
    private View rootView;
    private Unbinder unbinder;
    private ViewGroup containerView;
    /**
     * The subclassed chrome client built in setupWebView; it routes file-upload requests into this
     * fragment.
     */
    private CustomWebChromeClient webChromeClient;
    /**
     * Single-Uri upload callback used by the openUploadChooser entry points; it is answered and
     * cleared in onActivityResult.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Multi-Uri upload callback from onShowFileChooser; it is answered and cleared in
     * handleFileChooserResult, so the page gets exactly one answer per request.
     */
    private ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * File URI prepared before the chooser opens; camera apps are told to write there, and it is
     * returned whenever the result carries no data.
     */
    private Uri cameraImageUri;
    public static final String EXTRA_KEY_OFFLINE_SCHOOL_ID = "extra_key_offline_school_id";
    private OnPairSelectedListener pairListener;
    private OnIndexSelectedListener indexListener;
    /**
     * URL last loaded by onErrorRetry, used to choose between a fresh loadUrl and a reload.
     */
    private String  lastUrl;
    private long schoolId;
    private String defaultUrl="http://203.0.113.10:1024/offline/#/offlineCenter/145";
    /**
     * Set when a load error arrives and cleared when the next page starts, so that progress
     * reaching 70 after an error does not hide the error view.
     */
    private boolean loadFailed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_study_center_offline, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before any load starts so ShareEvent and SchoolListBackEvent can reach this
        // fragment; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        //保存网页图标
        WebIconDatabase.getInstance().open(getActivity().getDir("icons", Context.MODE_PRIVATE).getPath());
        // Binding must happen before setupViews, which uses every bound view.
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
        showLoading();
        // The first load runs through the same path as an error retry, so lastUrl and schoolId are
        // set on the same path in both cases.
        onErrorRetry();
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        showLoading();
        CheckShowExperience experience = AppState.getInstance().getShowExperience();
        if (experience != null){
            // Example: on the first call lastUrl is null, so loadUrl runs; a later call with an
            // unchanged URL only reloads; if AppState now holds a different URL, that new URL is
            // loaded.
            if (TextUtils.isEmpty(lastUrl)||!lastUrl.equals(experience.getLearningCenterUrl())){
                mOfflineWb.loadUrl(experience.getLearningCenterUrl());
            }else {
                mOfflineWb.reload();
            }
            lastUrl = experience.getLearningCenterUrl();
            schoolId=experience.getSchoolId();
        }else {
            // Without experience data there is no URL to load, so the error view replaces the
            // loading state.
            showErrorView(BaseErrorView.ErrorType.Error);
        }

    }

    /**
     * Lint suppression for setupWebView, which turns JavaScript on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        setupWebView();
        setupContent();
    }

    private void setupContent() {
        // Reloads the current page rather than calling onErrorRetry, so a pull does not pick up a
        // changed URL from AppState.
        mOfflineRefreshContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mOfflineWb.reload();
            }
        });

        // Sends every scroll offset of the content container to the paired view so both stay
        // aligned.
        mContentSVContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (pairListener != null) {
                    pairListener.onPairSelected(scrollX, scrollY);
                }
            }
        });

        // Reads the skin row for the top background; when no row exists an empty URL is passed,
        // with the mine_bg placeholder set first.
        Skin skin = DaoUtil.getDbSkinInstance().queryModel(SkinEnum.MY_TOP_BG.getIndex());
        String skinUrl = null != skin ? skin.getNormal() : "";
        ImageLoader.with(getContext())
                .url(skinUrl)
                .placeHolder(R.drawable.mine_bg, false)
                .into(rootView.findViewById(R.id.iv_offline_header_back));

        // The error view fills the root but sits x160 below the top, so the header stays visible
        // while loading or after an error.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.topMargin = (int) AppRes.getDimension(R.dimen.x160);
        addErrorViewWithParams((ViewGroup) rootView, params);
    }


    private void setupWebView() {
        WebChromeClient webChromeClient=new WebChromeClient();
        mOfflineWb.setWebChromeClient(webChromeClient);
        final WebViewClient webViewClient=new WebViewClient();
        mOfflineWb.setWebViewClient(webViewClient);
        WebSettings settings = mOfflineWb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath(); //设置数据库缓存路径
        settings.setDatabasePath(dir);
        // 1024 * 1024 * 8 is 8,388,608 bytes, an 8 MiB app cache limit.
        settings.setAppCacheMaxSize(1024 * 1024 * 8); //设置缓冲大小 设置应用缓存内容的最大值
        // getContext can return null when the fragment is detached; the cache path and app cache
        // are only set when a context exists.
        if (getContext() != null) {
            settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath()); //设置缓存路径
            settings.setAppCacheEnabled(true); //  设置此属性，可以通过Html5缓存接口来启用App缓存功能。
        }
        settings.setAllowFileAccess(true); // 可以读取文件缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存，只从网络加载
        settings.setGeolocationEnabled(true);
        String appversionName = "";
        String device = "";
        try {
            // The version name is URL-encoded before it goes into the user agent; for example "1.0
            // beta" becomes "1.0+beta". On an encoding failure it stays empty.
            appversionName = URLEncoder.encode(AppUtils.getAppVersionName(getActivity()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            device = URLEncoder.encode("", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Appends an app marker to the system user agent, giving for example "<system agent>
        // lorrorexApp/1.0 (Android;...)", which pages can use to detect the app.
        settings.setUserAgentString(AppUtils.getUserAgent() + " lorrorexApp/" + appversionName + " (Android;" + device + ")");
        // 解决图片不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting only exists from Lollipop, so older versions keep their
            // default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // This client replaces the plain one set above and handles errors, page starts and URL
        // interception.
        mOfflineWb.setWebViewClient(new WebViewClient() {
            @Override

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Example: error code -2 with description "timeout" gives "code:-2, msg:timeout".
                String summary = String.format("code:%s, msg:%s", errorCode, description);
                // Must be set before showLoadError so that later progress callbacks cannot hide
                // the error view through onPageLoaded.
                loadFailed = true;

                MyLogger.e(OfflineStudyCenterFragment.class.getSimpleName(),summary);
                showLoadError(failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
                MyLogger.e(OfflineStudyCenterFragment.class.getSimpleName(),"SSL Error");
                // After cancelling, the page shows the error view with the view's current URL.
                showLoadError(view.getUrl());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page start clears the failure flag, so a retry that loads fine can hide
                // the error view again.
                loadFailed = false;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every intercepted URL is logged at error level.
                MyLogger.e(TAG, "OverrideUrlLoading: " + url);

                try {
                    // The two payment-app schemes are handed to the system through a VIEW intent.
                    // If no app can handle them, startActivity throws, and returning false lets
                    // the WebView handle the URL itself.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        //如果安装了支付宝或微信客户端就拉去其支付，没安装则忽略该请求。
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // 解决腾讯支付跳转的referer
                if (url.contains("https://wx.tenpay.com")) {
                    String referer = (AppConfig.logEnabled) ? "http://referer-test.example" : "http://referer.example";
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", referer);
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (url.startsWith("offline")){
                    Uri uri = Uri.parse(url);
                    String target = uri.getQueryParameter("url");
                    try {
                        ActivityNavigator.openCampusWebView(getActivity(),URLDecoder.decode(target,"utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return  true;
                }   else if (url.startsWith("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("buy")) {
                    return true;
                }else if(url.startsWith("showshareview")){
                    Uri uri = Uri.parse(url);
                    String shareData = uri.getQueryParameter("shareData");
                    Gson gson= new Gson();
                    try{
                        shareBean= gson.fromJson(URLDecoder.decode(shareData,"utf-8"),ShareWebBean.class);
                    }catch (UnsupportedEncodingException e){
                        e.printStackTrace();
                    }
                    if (shareBean!=null){
                        showShareSheet();
                    }
                    return true;
                }else if(url.startsWith("saveimage")){
                    Uri uri = Uri.parse(url);
                    String imageUrl = uri.getQueryParameter("imageurl");
                    if (!TextUtils.isEmpty(imageUrl)){
                        try {
                            pendingImageUrl = URLDecoder.decode(imageUrl, "utf-8");

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        saveImageFromUrl(URLDecoder.decode(imageUrl, "utf-8"));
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
                }else if(url.startsWith("showimageshareview")){
                    Uri uri = Uri.parse(url);
                    String shareData = uri.getQueryParameter("shareData");
                    Gson gson= new Gson();
                    try{
                        shareBean= gson.fromJson(URLDecoder.decode(shareData,"utf-8"),ShareWebBean.class);
                    }catch (UnsupportedEncodingException e){
                        e.printStackTrace();
                    }
                    if (shareBean!=null){
                        showShareImageDialog();
                    }
                    return true;
                }else if(url.startsWith("data://userprofile")){
                    return true;
                }else if(url.startsWith("data://appData")){
                    // 调用页面的 getAppData 传入用户数据
                    WebUserProfileData profileData = new WebUserProfileData();
                    Gson gson = new Gson();
                    String stringify = gson.toJson(profileData);

                    mOfflineWb.loadUrl("javascript:getAppData('"+stringify+"')");
                    mOfflineWb.removeJavascriptInterface("getAppData");

                    return true;
                }else if (url.startsWith("webaction")) {
                    Uri uri = Uri.parse(url);
                    String action = uri.getQueryParameter("action");
                    if (!TextUtils.isEmpty(action)) {
                        if ("close".equals(action)){
                        } else if ("clearHistory".equals(action)) {
                            //清理web历史
                            view.clearHistory();
                        }
                    }
                } else if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getActivity().startActivity(intent);
                    return true;
                } else if (url != null && url.startsWith("lexueart")) {
                    EntryItem entryItem = new EntryItem();
                    entryItem.setForward(url);
                    EntryNavigator.navigate(getActivity(), url);

                } else {
                    view.loadUrl(url);
                }
                return true;

            }
        });

        // Takes the WebView as the first and fourth argument, plus containerView and null; the
        // overrides below connect page requests to this fragment.
        webChromeClient = new CustomWebChromeClient(mOfflineWb, containerView, null, mOfflineWb) {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every origin is granted geolocation; retain is false, so the grant is not
                // remembered between requests.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Keeping the callback and returning true means this fragment must answer it,
                // which handleFileChooserResult always does.
                uploadCallbackArray = filePathCallback;
                OfflineStudyCenterFragment.this.openFileChooser();
                return true;
            }

            // Older file-input entry points with a single-Uri callback; they are not annotated as
            // overrides and are answered in onActivityResult.
            public void openUploadChooser(ValueCallback<Uri> uploadMsg) {
                uploadCallback = uploadMsg;
                OfflineStudyCenterFragment.this.openFileChooser();
            }

            public void openUploadChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadCallback = uploadMsg;
                OfflineStudyCenterFragment.this.openFileChooser();
            }

            public void openUploadChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadCallback = uploadMsg;
                OfflineStudyCenterFragment.this.openFileChooser();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Non-empty alerts are shown in an app dialog unless the activity is finishing;
                // result.cancel lets the page continue right away without waiting for the dialog.
                // Empty messages fall back to the default handling.
                if (!TextUtils.isEmpty(message) && !getActivity().isFinishing()) {
                    DialogFactory.showMessageDialog((Context) getActivity(), message, "", (CustomDialog.CustomDialogListener) null);
                    result.cancel();
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                MyLogger.d(TAG, "onProgressChanged() called with: newProgress = [" + newProgress + "] , url = [" + view.getUrl() + "]");
                // Any progress of 70 or more counts as loaded; the call repeats at 80, 100 and so
                // on, which onPageLoaded tolerates because each step it takes can be repeated.
                if (newProgress >= 70) {
                    onPageLoaded();
                }
            }
        };


        mOfflineWb.setWebChromeClient(webChromeClient);
        // Always returns true, so a long press never reaches the default handling; only image hits
        // open the save dialog.
        mOfflineWb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView webView = mOfflineWb;
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // For image hit types getExtra holds the image URL, which is also kept for a
                    // retry after a permission grant.
                    final String extra = hitTestResult.getExtra();
                    pendingImageUrl = extra;
                    DialogFactory.showThreeLineDialog(
                            getActivity(),
                            "", "",
                            "",
                            new CustomDialog.CustomDialogListener() {
                                @Override
                                public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                    // Only the left button saves; the download runs on a new
                                    // thread and saveBitmap posts its UI work back.
                                    if (buttonSide == CustomDialog.ButtonSide.LEFT) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                saveImageFromUrl(extra);
                                            }
                                        }).start();

                                    }
                                }
                            }).show();
                }
                return true;
            }
        });
    }


    /**
     * Error state: shows the error view, stops any pull-to-refresh spinner and tells the index
     * listener to hide.
     */
    private void showLoadError(String url) {
        showErrorView(BaseErrorView.ErrorType.Error);
        mOfflineRefreshContainer.finishRefresh();
        if (indexListener != null) {
            indexListener.onIndexSelected(View.GONE);
        }
    }

    /**
     * Does nothing after a failed load, so the error view stays until a new page start clears
     * loadFailed.
     */
    private void onPageLoaded() {
        if (!loadFailed) {
            mOfflineRefreshContainer.finishRefresh();
            hideErrorView();
            if (indexListener != null) {
                indexListener.onIndexSelected(View.VISIBLE);
            }
        }
    }

    /**
     * Loading state also hides the index, and onPageLoaded shows it again.
     */
    private void showLoading() {
        showErrorView(BaseErrorView.ErrorType.Loading);
        if (indexListener != null) {
            indexListener.onIndexSelected(View.GONE);
        }
    }

    /**
     * Called from background threads; the bitmap is fetched through ImageLoader and passed to
     * saveBitmap, and a failed fetch is ignored silently.
     */
    public void saveImageFromUrl(final String url) {
        ImageLoader.with(getActivity()).url(url).asBitmap(new SingleConfig.BitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null) {
                    saveBitmap(bitmap, url);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }


    private void saveBitmap(Bitmap bitmap, String url) {
        // Files go into a "courser" folder at the external storage root, created on first use.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "courser");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is the last path segment; for example "img/2/cat.png" gives "cat.png", and
        // "a/b/" gives "b" because split drops trailing empty strings.
        String[] split = url.split("/");
        final String filename = split[split.length - 1];
        final File file = new File(dir, filename);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // 7.0 及以上使用此方法
            if (Build.VERSION.SDK_INT >= 24) {
                // From API 24 an empty VM policy replaces the active one, so no VM checks stay on,
                // including the one for exposed file URIs that scanImage and openFileChooser
                // create.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            // Always written as JPEG at quality 100, whatever extension the file name carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            scanImage(file);

        } catch (final IOException e) {
            // The save runs off the UI thread, so the error toast is posted through runOnUiThread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastManager.getInstance().showLongToast(getActivity(), e.toString() + "");
                }
            });

            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread: insertImage adds a copy to the media store, a row with the file path
     * and JPEG type is inserted, and a scan broadcast is sent for the saved file.
     */
    private void scanImage(final File file) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }


                //保存图片后发送广播通知更新数据库
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ToastManager.getInstance().showLongToast(getActivity(), "");
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 111: {
                // Below Marshmallow nothing happens for this code, since those versions grant
                // permissions at install time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 请求被中断时 grantResults 数组为空
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //授权成功，保存图片
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                saveImageFromUrl(pendingImageUrl);
                            }
                        }).start();

                    } else {
                        //授权失败
                        ToastManager.getInstance().showToastCenter(getActivity(), "");

                    }
                }

                break;
            }
            // Any other request code just shows a centered toast.
            default: {
                ToastManager.getInstance().showToastCenter(getActivity(), "");
            }
        }
    }


    /**
     * Builds a camera target file named IMG_<current millis>.jpg in a MyApp folder under the
     * public Pictures directory, so each chooser opening gets a new name.
     */
    private void openFileChooser() {
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis()) + ".jpg");
        cameraImageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        // One explicit capture intent is made for each installed camera activity, each told
        // through EXTRA_OUTPUT to write the photo to cameraImageUri.
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getActivity().getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraIntents.add(i);
        }

        // The chooser lists content pickers for images, with the camera intents added as extra
        // entries, so the user can pick a file or take a photo.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // With no pending callback, the result has no one to receive it and is dropped.
            if (null == uploadCallback && null == uploadCallbackArray) {
                return;
            }

            // Null when the user cancelled or the returned intent carries no data.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();

            // The multi-Uri callback takes priority; only one of the two is set for a given
            // request.
            if (uploadCallbackArray != null) {
                handleFileChooserResult(requestCode, resultCode, intent);

            } else if (uploadCallback != null) {
                // On a cancel, or a camera capture that returns no data, the prepared camera file
                // URI is delivered; either way the callback is cleared.
                if (result == null) {
                    uploadCallback.onReceiveValue(cameraImageUri);
                    uploadCallback = null;
                } else {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }

            }
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Repeats the caller's checks so the method cannot answer a request it does not own.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadCallbackArray == null) {
            return;
        }

        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            // A camera capture with EXTRA_OUTPUT usually returns no intent data, so the prepared
            // camera URI is used.
            if (data == null) {
                // If there is not data, then we may have taken a photo
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // A multi-item pick fills one URI per clip item; for example, three picked images
                // give an array of three.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When a single data string is present it replaces the clip array, so a single
                // pick that sets both gives a one-element array.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        // Every path invokes the callback once and clears it; when the result is not OK, the
        // prepared camera URI is sent.
        if (results != null) {
            uploadCallbackArray.onReceiveValue(results);
            uploadCallbackArray = null;
        } else {
            results = new Uri[]{cameraImageUri};
            uploadCallbackArray.onReceiveValue(results);
            uploadCallbackArray = null;
        }
        return;
    }

    /**
     * Loads the share image as a bitmap and only then shows the persistent share dialog; if the
     * image fails to load, no dialog appears. Appending "" turns a null field into the text
     * "null".
     */
    public void showShareImageDialog() {
        if (shareBean != null) {
            ImageLoader.with(getActivity()).url(shareBean.imageUrl + "").asBitmap(
                    new SingleConfig.BitmapListener() {

                        @Override
                        public void onSuccess(Bitmap resource) {
                            UMImage bitmap = new UMImage(getActivity(), resource);
                            DialogFactory.showPersistentShareDialog(
                                    getActivity(),
                                    shareBean.title + "",
                                    shareBean.description + "",
                                    shareBean.shareUrl + "",
                                    bitmap,
                                    3,
                                    "0",//视频、直播id
                                    CustomSharedView.ShareContentType.wap//视频、直播类型
                            ).show();
                            // Each shown dialog logs a "Share" tracking event with a fixed page
                            // name.
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("page_name", "CustomWebViewActivity");
                                SensorsDataHelper.trackWithProperties("Share", jsonObject);
                            } catch (JSONException exx) {
                                exx.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });
        }
    }

    /**
     * Same flow as showShareImageDialog, but it opens the regular share dialog with an empty id.
     */
    private void showShareSheet() {
        if (shareBean != null) {
            ImageLoader.with(getActivity()).url(shareBean.imageUrl + "").asBitmap(
                    new SingleConfig.BitmapListener() {

                        @Override
                        public void onSuccess(Bitmap resource) {
                            UMImage bitmap = new UMImage(getActivity(), resource);
                            DialogFactory.showShareDialog(getActivity(),
                                    shareBean.title + "",
                                    shareBean.description + "",
                                    shareBean.shareUrl + "",
                                    bitmap,
                                    3,
                                    "",//视频、直播id
                                    CustomSharedView.ShareContentType.wap//视频、直播类型
                            ).show();
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("page_name", "CustomWebViewActivity");
                                SensorsDataHelper.trackWithProperties("Share", jsonObject);
                            } catch (JSONException exx) {
                                exx.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });
        }
    }

    @Subscribe
    public void onEvent(ShareEvent event) {
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.result)) {
            return;
        }
        if (mOfflineWb != null) {
            mOfflineWb.loadUrl("javascript:onBackWebView('" + event.result + "')");
            mOfflineWb.removeJavascriptInterface("onBackWebView");
        }
    }

    @Subscribe
    public void onEvent(SchoolListBackEvent event) {
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.callback)) {
            return;
        }
        if (mOfflineWb != null) {
            mOfflineWb.loadUrl("javascript:" + event.callback + "('" + event.callbackId + "','" + event.value + "')");
            mOfflineWb.removeJavascriptInterface(event.callback);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mOfflineWb != null) {
            mOfflineWb.loadUrl("javascript:onBackWebView()");
            mOfflineWb.removeJavascriptInterface("onBackWebView");
        }
    }

    @Override
    public void onResume() {
        // Forwards the fragment's resume to the WebView.
        super.onResume();
        if (mOfflineWb != null) {
            mOfflineWb.onResume();
        }

    }

    @Override
    public void onPause() {
        // Forwards the fragment's pause to the WebView.
        super.onPause();
        if (mOfflineWb != null) {
            mOfflineWb.onPause();
        }


    }

    public static String decodeUrl(String url) {
        try {
            return URLDecoder.decode(url.replaceAll("", "%25").replaceAll("\\+", ""),
                    "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        if (mOfflineWb != null) {
            mOfflineWb.clearCache(true);
            mOfflineWb.destroy();
        }

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setPairListener(OnPairSelectedListener pairListener) {
        this.pairListener = pairListener;
    }

    @Override
    public int getItemCount() {
        return mOfflineWb.getScrollY();
    }

    @Override
    public void setIndexListener(OnIndexSelectedListener indexListener) {
        this.indexListener = indexListener;
    }

    @Override
    public void notifyPairChanged(int x, int y) {
        if (mContentSVContainer != null) {
            mContentSVContainer.scrollTo(x, y);
        }
    }


    /**
     * Public reload entry point; it shows the loading view and either reloads or loads a changed
     * URL from AppState.
     */
    public void refresh() {
        onErrorRetry();
    }
}
