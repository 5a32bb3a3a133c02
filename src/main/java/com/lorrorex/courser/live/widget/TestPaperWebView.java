/*
 * Hosts a WebView for a class test page inside a 16:9 box, with an overlay view that shows
 * loading, error or no-network states. startRecordTest and startLiveTest build a URL from baseUrl
 * and pass it to loadUrl. loadUrl appends any missing version, os and client query parameters,
 * remembers the result for retry, and either shows the no-network state or shows loading and
 * starts the load. The WebViewClient callbacks set hasError and hide or show the overlay. The page
 * talks back through a special data URL answered with a JavaScript call, and submitPaper calls a
 * page function to submit.
 */
package com.lorrorex.courser.live.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.scheme.WebUserProfileData;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.view.web.VideoEnabledWebView;
import com.lorrorex.im.model.LXTestPaper;

import java.io.UnsupportedEncodingException;

/**
 * 测试卷webView
 */

public class TestPaperWebView extends RelativeLayout {
    /**
     * Outer container; it fills its parent only when built for the live page.
     */
    private FrameLayout  webRoot;
    private LinearLayout webContainer;
    //错误页面
    private DefaultErrorView errorView;
    //当前url
    private String    currentUrl = "";
    //网页是否加载失败
    private boolean   hasError   = false;
    private VideoEnabledWebView webView;
    /**
     * Ends with '?' so callers append parameters directly; also the reference origin for
     * isFromBaseOrigin.
     */
    public  String    baseUrl = AppConfig.getFileUrl()+"classTest?";

    /**
     * String values accepted as from_page; only LIVE_PAGE changes the layout.
     */
    public @interface TestPaperFormPage {
        //直播间
        String LIVE_PAGE = "Live_page";
        //回播间
        String RECORDED_PAGE = "recorded_page";
    }


    /**
     * from_page must not be null, since initView calls equals on it.
     */
    public TestPaperWebView(@NonNull Context context, String from_page) {
        super(context);
        initView(from_page);
    }

    private void initView(String from_page) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_test_paper_webview, this);
        webRoot = (FrameLayout) view.findViewById(R.id.fl_web_root);
        errorView = (DefaultErrorView) view.findViewById(R.id.custom_webview_error_view);
        webView = (VideoEnabledWebView) findViewById(R.id.custom_webview);
        webContainer = (LinearLayout) view.findViewById(R.id.ll_web_root);
        Point realScreenSize = DeviceUtils.getRealScreenSize(getContext());
        double x = realScreenSize.x;
        double y = realScreenSize.y;

        // Fits the largest 16:9 box on the real screen. For 1080x2340 the ratio 0.46 is below
        // 16/9, so the box is 1080 wide and 1080*9/16 = 607.5, cut to 607, high. For 2340x1080 it
        // is 16/9*1080 = 1920 wide and 1080 high.
        if ((x / y) < (16.0 / 9.0)) {
            webContainer.getLayoutParams().width = (int) x;
            webContainer.getLayoutParams().height = (int) (x * 9.0 / 16.0);
        } else {
            webContainer.getLayoutParams().width = (int) (16.0 / 9.0 * y);
            webContainer.getLayoutParams().height = (int) y;
        }

        // Other source pages keep the root size from the layout file.
        if(from_page.equals(TestPaperFormPage.LIVE_PAGE)){
            webRoot.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
            webRoot.getLayoutParams().height=ViewGroup.LayoutParams.MATCH_PARENT;

        }


        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Retry only reloads when a URL has already been loaded.
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                if (!TextUtils.isEmpty(currentUrl)) {
                    loadUrl(currentUrl);
                }
            }
        });

        // Falls back to an empty string if encoding throws; the result goes into the user agent
        // below.
        String version = "";
        try {
            version = java.net.URLEncoder.encode(AppUtils.getAppVersionName(getContext()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String os = "";
        try {
            os = java.net.URLEncoder.encode("gk", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Private app directory used for WebView database storage.
        String dir = this.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes loads skip the cache and go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(true);
        // Lets page media start without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // The app token, app version and OS token are appended to the base user agent.
        String user_agent = AppUtils.getUserAgent() + " lorrorexApp/" + version + " (Android;" + os + ")";

        webSettings.setUserAgentString(user_agent);

        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //noinspection all
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);/*支持http与https混合模式*/
        }


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Finishing is not enough on its own; the overlay is hidden only once progress is
                // past the threshold in checkPageProgress.
                checkPageProgress(view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Setting the flag first stops a later onPageFinished from hiding the error
                // overlay.
                hasError = true;
                showErrorView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error aborts the load.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                hasError = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A request from the page for app data is answered only when the current page
                // shares baseUrl's scheme, host and port; otherwise it is dropped by returning
                // true.
                if (url != null && url.startsWith("data://appData")) {
                    if (!isFromBaseOrigin(view.getUrl())) {
                        return true;
                    }
                    Gson gson = new Gson();
                    WebUserProfileData webUserProfileData = new WebUserProfileData();
                    String userData = gson.toJson(webUserProfileData);
                    // Passes the JSON of a new WebUserProfileData to the page's getAppData
                    // function, quoted as a JavaScript string.
                    webView.loadUrl("javascript:getAppData('" + userData + "')");
                    webView.removeJavascriptInterface("getAppData");
                } else if (url != null && url.startsWith("lexueart")) {
                    EntryNavigator.navigate(getContext(), url);
                    return true;
                } else {
                    // All other links load in this same WebView, which is why the method returns
                    // true: the load is already handled here.
                    view.loadUrl(url);
                }
                return true;

            }
        });
    }


    private void loadUrl(String url) {

        // A null or empty URL hides the whole view instead of loading.
        if (TextUtils.isEmpty(url)) {
            webRoot.setVisibility(View.GONE);
            this.setVisibility(View.GONE);
            return;
        }
        String version = null;
        try {
            version = java.net.URLEncoder.encode(AppUtils.getAppVersionName(getContext()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String os = null;
        try {
            os = java.net.URLEncoder.encode("gk", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Parameters are checked on the URL as passed in, before any appending. For baseUrl plus
        // "publishId=7&scene=record", which contains '?', this appends "&version=" plus the
        // version, "&os=Android" and "&client=" plus the encoded OS token.
        Uri uri = Uri.parse(url);
        String version_platform = uri.getQueryParameter("version");

        if (TextUtils.isEmpty(version_platform)) {
            url += url.contains("?") ? "&version=" + version : "?version=" + version;
        }
        String os_platform = uri.getQueryParameter("os");
        if (TextUtils.isEmpty(os_platform)) {
            url += url.contains("?") ? "&os=" + "Android" : "?os=" + "Android";

        }
        String client_platform = uri.getQueryParameter("client");

        if (TextUtils.isEmpty(client_platform)) {
            url += url.contains("?") ? "&client=" + os : "?client=" + os;

        }

        // Stored before the network check, so retry can reload the full URL after the device
        // reconnects.
        currentUrl = url;
        TestPaperWebView.this.setVisibility(View.VISIBLE);

        webRoot.setVisibility(View.VISIBLE);
        // Offline, the no-network state is shown instead; updateNetState only switches to it when
        // the overlay is currently hidden.
        if (!NetworkUtils.isConnected(getContext())) {
            updateNetState(NET_TYPE_NONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.Loading);
            // Stops any page still in progress before the new load starts.
            webView.stopLoading();
            webView.loadUrl(currentUrl);

        }
    }

    /**
     * 开始录播测试
     */
    public void startRecordTest(String publishId) {
        // publishId is concatenated without encoding.
        String url = baseUrl+"publishId="+publishId+"&scene=record";
        MyLogger.e("onStartTestPaperReceived", url);
        loadUrl(url);
    }

    /**
     * 开始直播测试
     */
    public void startLiveTest(String publishId,String liveRoomId,String subClassId) {
        // The live scene also passes the room and sub-class ids as query parameters.
        String url = baseUrl+"publishId="+publishId+"&scene=live&liveRoomId="+liveRoomId+"&subClassId="+subClassId;
        MyLogger.e("onStartTestPaperReceived", url);
        loadUrl(url);
    }


    /**
     * 提交试卷
     */
    public void submitPaper(LXTestPaper lxTestPaper) {


        if(webView!=null) {
            // Submission is done by the page itself through its submitHandle JavaScript function.
            webView.loadUrl("javascript:submitHandle()");
            webView.removeJavascriptInterface("submitHandle");
        }
    }

    public void hide(){
        if (webView != null) {
            // Stopping the load keeps a hidden page from continuing to fetch.
            webView.stopLoading();
        }
        webRoot.setVisibility(View.GONE);
        this.setVisibility(View.GONE);

    }
    /**
     * Scheme and host are compared ignoring case, and the ports must match exactly. getPort gives
     * -1 when no port is written, so a page at ":443" does not match a base with no explicit port.
     */
    private boolean isFromBaseOrigin(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(baseUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    private void checkPageProgress(WebView view) {
        // Progress runs from 0 to 100; only above 85 is the page treated as loaded.
        if (view.getProgress() > 85) {

            hideLoadingView(hasError);
        }
    }

    private void hideLoadingView(boolean hasError) {
        // With an error, the overlay stays up so the error state remains visible.
        if (!hasError) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Error);
    }

    /**
     * The event value that means no network; updateNetState treats any other value as connected.
     */
    private static final String NET_TYPE_NONE = "net_type_none";

    /**
     * 更新网络状态
     */
    public void updateNetState(String eventType) {
        if (NET_TYPE_NONE.equals(eventType)) {
            // Switches to the no-network state only when this view is shown and the overlay is
            // hidden, so a loading or error state is not overwritten.
            if (this.getVisibility() == View.VISIBLE && errorView != null && errorView.getVisibility() == View.GONE) {
                errorView.setVisibility(View.VISIBLE);
                errorView.setEmptyDataResId(R.string.recorder_test_paper_none_net);
                errorView.setEmptyDataImageResId(R.drawable.recorder_test_paper_none_net);
                errorView.setErrorType(BaseErrorView.ErrorType.NoData);
            }
        } else {
            // On any other event, a visible overlay is hidden whatever state it shows, including
            // loading or error.
            if (this.getVisibility() == View.VISIBLE && errorView != null && errorView.getVisibility() == View.VISIBLE) {
                hideLoadingView(false);
            }
        }
    }


}
