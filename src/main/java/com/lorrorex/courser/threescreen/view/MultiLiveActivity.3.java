package com.lorrorex.courser.threescreen.view;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;
import com.lorrorex.courser.bean.scheme.JoinInfoData;
import com.lorrorex.courser.bean.scheme.WebUserProfileData;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.chat.contract.ChatRoomContract;
import com.lorrorex.courser.common.base.AppActivity;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.web.CustomWebChromeClient;
import com.lorrorex.courser.common.view.web.VideoEnabledWebView;
import com.lorrorex.courser.live.contract.WrongTopicContract;
import com.lorrorex.courser.live.widget.TestPaperWebView;
import com.lorrorex.courser.my.credit.contract.MassMicContract;
import com.lorrorex.courser.player.view.AutoMoveTextView;
import com.lorrorex.courser.player.view.MarkGridView;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.courser.threescreen.contract.LiveStatusContract;
import com.lorrorex.courser.threescreen.contract.RankContract;
import com.lorrorex.courser.threescreen.contract.RedPacketContract;
import com.lorrorex.courser.threescreen.contract.SkinContract;
import com.lorrorex.courser.threescreen.contract.StudentContract;
import com.lorrorex.courser.threescreen.contract.RtmContract;
import com.lorrorex.courser.threescreen.contract.SignContract;
import com.lorrorex.courser.threescreen.e.MicrophoneController;
import com.lorrorex.courser.threescreen.presenter.AwardRankPresenter;
import com.lorrorex.courser.threescreen.rtc.RtcCallback;
import com.lorrorex.courser.threescreen.widget.ConnectionMicroPhoneView;
import com.lorrorex.courser.threescreen.widget.FullScreenLoadingProgress;
import com.lorrorex.courser.threescreen.widget.MultiLiveContainer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import io.agora.rtc.plugin.rawdata.MediaDataAudioObserver;
import io.agora.rtc.plugin.rawdata.MediaDataVideoObserver;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiLiveActivity extends AppActivity implements View.OnClickListener, ChatRoomContract.ChatRoomView,WrongTopicContract.WrongTopicView,MassMicContract,
        RedPacketContract.View2, RankContract.View2, LiveStatusContract.View2 ,SkinContract.View2 ,StudentContract.View2, RtmContract.View2, SignContract.View2, RtcCallback, MediaDataAudioObserver, MediaDataVideoObserver {


    FrameLayout webContainer;

    ImageView bottomIcon;

    LinearLayout endLayout;

    SimpleDraweeView avatarImage;

    TextView mainVideoStateText;

    LinearLayout cameraCoverLayout;

    SimpleDraweeView cameraCoverImage;

    LinearLayout studentCameraContainer;

    FullScreenLoadingProgress loadingProgress;

    private View loadingView;

    LinearLayout leftPanelLayout;

    VideoEnabledWebView webView;

    ViewGroup fullVideoView;

    private TextView errorText;

    private DefaultErrorView errorView;

    private ImageView chatBackground;

    LinearLayout leftLayout2;

    LinearLayout rightLayout;

    private LinearLayout bannerLayout;

    private LinearLayout goldGroupLayout;

    private LinearLayout coinCommonLayout;

    //我自己
    private TextView myselfText;

    //班级排名
    private TextView classNameText;

    //我自己的金币
    private TextView coinNumText;

    //我自己的金币（布局）
    private LinearLayout leftLayout;

    //全班平均金币（布局）
    private LinearLayout classAverageGoldLayout;

    //全班平均金币
    private TextView classAverageGoldText;

    RelativeLayout gestureContainer;

    ImageView backgroundImage;

    private TextView gestureTipText;

    private RelativeLayout containerLayout;

    RelativeLayout topLayout;

    RelativeLayout bottomContainer;

    LinearLayout bottomLayout;

    MultiLiveContainer multiLiveContainer;

    MultiLiveContainer secondaryLiveContainer;

    //连麦画面
    ConnectionMicroPhoneView microPhoneView;

    ImageView micImage;

    ImageView collapseImage;

    ImageView cameraImage;

    ImageView skinImage;

    View dividerView;

    ImageView eyeIcon;

    MarkGridView markGridView;

    AutoMoveTextView autoMoveText;

    private FrameLayout testPaperContainer;

    WrongTopicContract.WrongTopicPresenter liveRoomPresenter;

    private static final String TAG;
    private static final int MAX_COUNT = 22;
    private static int SCROLL_THRESHOLD;

    private CustomWebChromeClient webChromeClient;
    private int initialBrightness;
    private int contentWidth;
    private int contentHeight;
    private boolean hasHandUp;
    private RtmStudentInfo studentInfo;
    private CustomDialog confirmDialog;
    private TestPaperWebView testPaperWebView;
    private SplitInteractive interactive;
    private MicrophoneController connectionController;
    private QuestionView questionView;
    private MultiLureProductView lureProductView;
    private LiveStatusContract.Model awardPresenter;
    private AwardRankPresenter coinRankPresenter;
    private String userRole;
    private int lessonStatus = 0;
    private String lecturerUrl = "";
    private String subClassId = "";
    private String liveRoomId = "";
    private String subClassManagerId = "";
    private boolean hasLoadError = false;
    private CustomWebChromeClient.FullscreenListener fullscreenListener = new CustomWebChromeClient.FullscreenListener() {
        @Override
        public void onFullscreenChanged(boolean fullscreen) {}
    };

    public static final String EXTRA_KEY_LIVE = "extra_key_live";

    public void initViews() {
        // webapp-root-view
        webContainer = (FrameLayout) findViewById(R.id.flWeb);
        bottomIcon = (ImageView) findViewById(R.id.imgTabShow);
        bottomIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (rightLayout.getVisibility()!=View.VISIBLE){
                    setControlsVisible(true);
                }else {
                    setControlsVisible(false);
                }
                if (lureProductView!=null&&lureProductView.isListVisible()){
                    lureProductView.hideProductList();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        webView = (VideoEnabledWebView) findViewById(R.id.custom_webview);
        fullVideoView = (ViewGroup) findViewById(R.id.custom_full_video_view);
        errorView = (DefaultErrorView) findViewById(R.id.custom_webview_error_view);
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                if (userRole.equals("teacher")){
                    loadWebUrl(lecturerUrl);
                }else if (userRole.equals("sub_class_manager")){
                    loadWebUrl(subClassManagerId);
                }
            }
        });
        String appVersion = "";
        String platform = "";
        try {
            appVersion = URLEncoder.encode(AppUtils.getAppVersionName(this), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            platform = URLEncoder.encode("", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        WebSettings webSettings = webView.getSettings();
        // 启用js代码的执行
        webSettings.setJavaScriptEnabled(true);

        //设置可以支持localStorage
        webSettings.setDomStorageEnabled(true);
        //应用可以有数据库
        webSettings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //设置数据库路径
        webSettings.setDatabasePath(dir);
        //设置appcache最大缓存值
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        //设置appcache缓存文件储存路径
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //应用可以有缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);

        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // 设置UA标识
        webSettings.setUserAgentString(AppUtils.getUserAgent() + " exampleApp/" + appVersion + " (Android;" + platform + ")");
        if (Build.VERSION.SDK_INT >= 21) {
            //5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onPageProgress(view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hasLoadError = true;
                showErrorState();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                hasLoadError = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogger.e(TAG, "OverrideUrlLoading: " + url);
                if (url != null && url.startsWith("data://appData")) {
                    WebUserProfileData data = new WebUserProfileData();
                    String json = new Gson().toJson(data);

                    String loadUrl = "javascript:getAppData('" + json + "')";
                    webView.loadUrl(loadUrl);
                    webView.removeJavascriptInterface("getAppData");
                    return true;
                } else if (url != null && url.startsWith("hws://refreshCoinRank")) {
                    coinRankPresenter.subscribeRank(interactive.getLessonId());
                    coinRankPresenter.unsubscribeRank(interactive.getLessonId());
                    return true;
                } else if (url != null && url.startsWith("hws://joinInfo")) {
                    Uri uri = Uri.parse(url);
                    String callbackId = uri.getQueryParameter("callbackId");

                    JoinInfoData data = new JoinInfoData();
                    data.errno = 0;
                    data.msg = "success";
                    JoinInfoData.Data data1 = new JoinInfoData.Data();
                    if (interactive != null) {
                        data1.userJoinLiveRoomId = interactive.getUserJoinLiveRoomId();
                        data1.liveRoomId = interactive.getLiveRoomId();
                        if (interactive.getHanwushiConf() != null) {
                            data1.hanwushiLecturerId = interactive.getHanwushiConf().getHanwushiLecturerId();
                            data1.hanwushiTutorId = interactive.getHanwushiConf().getHanwushiTutorId();
                        }
                    }
                    data.data = data1;
                    String json = new Gson().toJson(data);

                    String jsCallbackId = new Gson().toJson(String.valueOf(callbackId)).replace("%", "\\u0025");
                    String loadUrl = "javascript:hybridCallbackDispatcher(" + jsCallbackId + ",'" + json + "')";
                    webView.loadUrl(loadUrl);
                    webView.removeJavascriptInterface("hybridCallbackDispatcher");
                    return true;
                }

                view.loadUrl(url);
                return true;
            }
        });

        webChromeClient = new CustomWebChromeClient(webView, fullVideoView, errorText, webView) {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin,callback);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                MyLogger.d(TAG, "onProgressChanged() called with: newProgress = [" + progress + "] , url = [" + view.getUrl() + "]");
                onPageProgress(view);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (!TextUtils.isEmpty(message)) {
                    if (!isFinishing()) {
                        DialogFactory.showMessageDialog(MultiLiveActivity.this, message, "", (CustomDialog.CustomDialogListener) null);
                        result.cancel();
                        return true;
                    }
                }
                return super.onJsAlert(view, url, message, result);
            }
        };

        webChromeClient.setFullscreenListener(fullscreenListener);
        webView.setWebChromeClient(webChromeClient);

        containerLayout = (RelativeLayout) findViewById(R.id.container);
        studentCameraContainer = (LinearLayout) findViewById(R.id.llStudentCameraViewGroup);

        // loading page
        endLayout = (LinearLayout) findViewById(R.id.llMainVideoState);
        loadingProgress = (FullScreenLoadingProgress) findViewById(R.id.screenLoading);
        loadingView = findViewById(R.id.vLoading);
        loadingProgress.setVisibility(View.GONE);
        mainVideoStateText = (TextView) findViewById(R.id.tvMainVideoState);
        avatarImage = (SimpleDraweeView) findViewById(R.id.imgMainVideoState);
        cameraCoverLayout = (LinearLayout) findViewById(R.id.llSmallVideoState);
        cameraCoverImage = (SimpleDraweeView) findViewById(R.id.imgSmallVideoState);
        endLayout.setVisibility(View.VISIBLE);

        leftPanelLayout = (LinearLayout) findViewById(R.id.llRoot);

        //两个金币模块的父容器
        bannerLayout = (LinearLayout) findViewById(R.id.group_gold_contain);

        //组队模式分组金币UI
        goldGroupLayout = (LinearLayout) findViewById(R.id.ll_gold_group);

        //普通模式金币UI
        coinCommonLayout = (LinearLayout) findViewById(R.id.ll_gold_count);

        chatBackground = (ImageView) findViewById(R.id.chatBg);

        //我自己
        myselfText = (TextView) findViewById(R.id.myself);
        myselfText.setOnClickListener(this);

        //班级排名
        classNameText = (TextView) findViewById(R.id.class_name);
        classNameText.setOnClickListener(this);

        //我自己的金币（布局）
        leftLayout = (LinearLayout) findViewById(R.id.my_gold_count_contain);
        leftLayout.setOnClickListener(this);
        //我自己的金币
        coinNumText = (TextView) findViewById(R.id.my_gold_count);

        //全班平均金币（布局）
        classAverageGoldLayout = (LinearLayout) findViewById(R.id.class_average_gold_count_contain);
        classAverageGoldLayout.setOnClickListener(this);
        //全班平均金币
        classAverageGoldText = (TextView) findViewById(R.id.class_average_gold_count);

        bottomLayout = (LinearLayout) findViewById(R.id.llPrise);

        // title
        errorText = (TextView) findViewById(R.id.video_player_title);

        // close
        leftLayout2 = (LinearLayout) findViewById(R.id.backContainer);
        rightLayout = (LinearLayout) findViewById(R.id.llFront);

        // 等待画面
        showWaitingVideo();

        // gesture
        gestureContainer = (RelativeLayout) findViewById(R.id.video_player_gesture_container);
        backgroundImage = (ImageView) findViewById(R.id.video_player_gesture_type_icon);
        gestureTipText = (TextView) findViewById(R.id.video_player_gesture_type_tip);

        leftLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (questionView != null && questionView.isAnswering()) {
                } else if (microPhoneView != null && microPhoneView.getHasConncetion()) {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                        confirmDialog = null;
                    }
                    confirmDialog = DialogFactory.showThreeLineDialog(MultiLiveActivity.this,
                            getResources().getString(R.string.three_screen_microphone_app_quit_class_room),
                            getResources().getString(R.string.cancel_text),
                            getResources().getString(R.string.ok_text),
                            new CustomDialog.CustomDialogListener() {
                                @Override
                                public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                                    if (side == CustomDialog.ButtonSide.RIGHT) {
                                        if (connectionController != null) {
                                            connectionController.onStudentMute(studentInfo);
                                        }
                                        updateMicrophoneState(false, 0);
                                        AppState.getInstance().setGuideFirst(false);
                                        MultiLiveActivity.this.finish();
                                    }
                                    confirmDialog.dismiss();
                                }
                            });
                } else if (microPhoneView != null && microPhoneView.getHasHnadUp()) {
                    if (connectionController != null) {
                        connectionController.onStudentLeave(studentInfo);
                    }
                    hasHandUp = false;
                    AppState.getInstance().setGuideFirst(false);
                    MultiLiveActivity.this.finish();
                } else {
                    AppState.getInstance().setGuideFirst(false);
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Point point = getRealScreenSize(this);
        double rootWidth = point.x;
        double rootHeight = point.y;

        multiLiveContainer = (MultiLiveContainer) findViewById(R.id.rlMainScreenContent);
        secondaryLiveContainer = (MultiLiveContainer) findViewById(R.id.rlSmallScreenContent);
        topLayout = (RelativeLayout) findViewById(R.id.llLeft);
        bottomContainer = (RelativeLayout) findViewById(R.id.llRight);

        SCROLL_THRESHOLD = DisplayUtils.dpToPx(this, 10);
        contentWidth = point.x;
        contentHeight = point.y;

        initialBrightness = getScreenBrightness();

        bottomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (rightLayout.getVisibility()!=View.VISIBLE){
                    setControlsVisible(true);
                }else {
                    setControlsVisible(false);
                }
                if (lureProductView!=null&&lureProductView.isListVisible()){
                    lureProductView.hideProductList();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 按16:9比例调整主画面区域
        if (1.0 * rootWidth / rootHeight < 16.0 / 9.0) {
            {
                ViewGroup.LayoutParams niuPara = leftPanelLayout.getLayoutParams();
                niuPara.width = (int) (1.0d * rootWidth);
            }
            ViewGroup.LayoutParams para = leftPanelLayout.getLayoutParams();
            para.height = (int) (1.0d * rootWidth * 9.0 / 16.0);
        } else {
            {
                ViewGroup.LayoutParams para = leftPanelLayout.getLayoutParams();
                para.width = (int) (16.0 / 9.0 * rootHeight);
            }
            ViewGroup.LayoutParams para = leftPanelLayout.getLayoutParams();
            para.height = (int) (1.0d * rootHeight);
        }

        micImage = (ImageView) findViewById(R.id.imgScreenFull);
        micImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (questionView != null && questionView.isAnswering()) {

                } else {
                    Point point = getRealScreenSize(MultiLiveActivity.this);
                    int mHeight = point.y;

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)studentCameraContainer.getLayoutParams();
                    if (bottomContainer.getVisibility()==View.VISIBLE){
                        questionView.setIsFullScreen(true);
                        micImage.setImageResource(R.drawable.three_screen_dabake_small);
                        bottomContainer.setVisibility(View.GONE);
                        layoutParams.width = mHeight*4/3;
                        for (int i = 0; i < secondaryLiveContainer.getChildCount(); i++){
                            if (secondaryLiveContainer.getChildAt(i) instanceof RelativeLayout){
                                RelativeLayout relativeLayout = (RelativeLayout) secondaryLiveContainer.getChildAt(i);
                                for (int j = 0; j < relativeLayout.getChildCount(); j++){
                                    if (relativeLayout.getChildAt(j) instanceof SurfaceView){
                                        relativeLayout.getChildAt(j).setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                        secondaryLiveContainer.setVisibility(View.GONE);
                        microPhoneView.setFullScreen(true);
                    }else {
                        questionView.setIsFullScreen(false);
                        micImage.setImageResource(R.drawable.three_screen_dabake_full);
                        bottomContainer.setVisibility(View.VISIBLE);
                        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        for (int i = 0; i < secondaryLiveContainer.getChildCount(); i++){
                            if (secondaryLiveContainer.getChildAt(i) instanceof RelativeLayout){
                                RelativeLayout relativeLayout = (RelativeLayout) secondaryLiveContainer.getChildAt(i);
                                for (int j = 0; j < relativeLayout.getChildCount(); j++){
                                    if (relativeLayout.getChildAt(j) instanceof SurfaceView){
                                        relativeLayout.getChildAt(j).setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        }
                        secondaryLiveContainer.setVisibility(View.VISIBLE);
                        microPhoneView.setFullScreen(false);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        micImage.bringToFront();

        collapseImage = (ImageView) findViewById(R.id.imgScreenCut);
        collapseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (questionView != null && questionView.isAnswering()) {

                } else {
                    //只有直播时才可以截屏进行标记
                    if (lessonStatus != 0&&"teacher".equals(userRole)) {
                        //截屏
                        if (Session.initInstance().isLogin()) {
                            liveRoomPresenter.loadLocation(interactive.getLessonId() + "");
                        } else {
                            ToastManager.getInstance().showToastCenter(MultiLiveActivity.this, "", ToastManager.TOAST_TYPE.ATTENTION);
                        }
                        JSONObject productObject = new JSONObject();
                        try {
                            productObject.put("ClassId", interactive.getLessonId());
                            productObject.put("ClassName", interactive.getLessonName() + "");
                            productObject.put("course_subject", interactive.getSubjectName() + "");
                            productObject.put("product_id", interactive.getProductId() + "");
                            productObject.put("ClassType", "Interactive_ThreePointScreen_Live");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SensorsDataHelper.trackObject("MateTags", productObject);
                    } else {
                        ToastManager.getInstance().showToastCenter(MultiLiveActivity.this, "只有上课期间才可以截屏哦", ToastManager.TOAST_TYPE.ATTENTION);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        collapseImage.bringToFront();

        cameraImage = (ImageView) findViewById(R.id.imgRefresh);
        cameraImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (interactive!=null&&interactive.getLiveMode()==5&&webView!=null){
                    webView.reload();
                }
                if (userRole.equals("teacher")){
                    if (awardPresenter != null && studentInfo != null && TextUtils.equals(interactive.getLessonCategory(),"head_teacher")) {
                        awardPresenter.updateLiveStatus(liveRoomId, subClassId, studentInfo.unifiedId);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        eyeIcon = (ImageView) findViewById(R.id.btEyesCare);
        dividerView = findViewById(R.id.vEyesCare);
        eyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                boolean eyeCareSwitch = (Boolean) SharedPrefUtil.getValue(MultiLiveActivity.this, "eye_care_switch", false);
                if (eyeCareSwitch) {
                    ToastManager.getInstance().showLongToast(MultiLiveActivity.this, "已经开启护眼模式");
                } else {
                    if (dividerView.getVisibility() == View.GONE) {
                        dividerView.setVisibility(View.VISIBLE);
                        eyeIcon.setImageResource(R.drawable.eye_p);
                    } else {
                        dividerView.setVisibility(View.GONE);
                        eyeIcon.setImageResource(R.drawable.eye_n);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        skinImage = (ImageView) findViewById(R.id.skin_image);
        skinImage.setOnClickListener(this);

        markGridView = (MarkGridView) findViewById(R.id.mgv_mark);
        autoMoveText = (AutoMoveTextView) findViewById(R.id.tv_student_sign);
        showIdMark();

        testPaperContainer = (FrameLayout) findViewById(R.id.fl_test_paper);
        testPaperWebView = new TestPaperWebView(this, "Live_page");
        testPaperContainer.addView(testPaperWebView);
    }
}
