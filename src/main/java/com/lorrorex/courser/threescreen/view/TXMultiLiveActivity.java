/*
 * Runs a landscape live-class screen. It joins a TRTC room as audience, shows the remote sub
 * stream in the main video view and the remote camera in the small one, and layers several
 * features on top: a chat panel, gold-coin ranks, red packets, quizzes, test papers, praise, a
 * moving sign watermark and, in live mode 5, a web page. onCreate reads the SplitInteractive extra
 * into liveInfo, builds the presenters and views, enters the room and joins the chat. After that,
 * presenter callbacks and EventBus events drive the UI, sharing liveInfo, roleStatus, answering
 * and redEnvelope. A handler posts a progress heartbeat every 30 seconds until onDestroy removes
 * it.
 */
package com.lorrorex.courser.threescreen.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.MediaPlayerHelper;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.bean.errorbook.ImageUploadedData;
import com.lorrorex.courser.bean.errorbook.WrongTopicLocationBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.bean.live.MarkSign;
import com.lorrorex.courser.bean.live.TXLiveConfigInfo;
import com.lorrorex.courser.bean.live.TestPaperPublishResult;
import com.lorrorex.courser.bean.my.credit.MassMicResponse;
import com.lorrorex.courser.bean.rtm.RtmMessageData;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;
import com.lorrorex.courser.bean.scheme.JoinInfoData;
import com.lorrorex.courser.bean.scheme.WebUserProfileData;
import com.lorrorex.courser.bean.studycenter.Teacher;
import com.lorrorex.courser.bean.threescreen.LianMaiAward;
import com.lorrorex.courser.bean.threescreen.LiveRoomSkin;
import com.lorrorex.courser.bean.threescreen.LureProductPayParam;
import com.lorrorex.courser.bean.threescreen.RedPacketAward;
import com.lorrorex.courser.bean.threescreen.SetLiveRoomSkin;
import com.lorrorex.courser.bean.threescreen.SignAward;
import com.lorrorex.courser.bean.threescreen.StudentBean;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.chat.contract.ChatRoomContract;
import com.lorrorex.courser.chat.presenter.ChatRoomPresenter;
import com.lorrorex.courser.coffee.interaction.SignPositionUtils;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.web.CustomWebChromeClient;
import com.lorrorex.courser.common.view.web.VideoEnabledWebView;
import com.lorrorex.courser.drainageredpacket.RedPacketDialogManager;
import com.lorrorex.courser.errorbook.view.SignView;
import com.lorrorex.courser.eventbus.credit.GetCreditEvent;
import com.lorrorex.courser.eventbus.player.HeadsetReceverEvent;
import com.lorrorex.courser.eventbus.player.PlayFinishEvent;
import com.lorrorex.courser.eventbus.question.QuestionSubmitEvent;
import com.lorrorex.courser.eventbus.question.QuestionTimeOutEvent;
import com.lorrorex.courser.eventbus.threescreen.NetworkConnectionEvent;
import com.lorrorex.courser.live.contract.LiveRoomContract;
import com.lorrorex.courser.live.contract.WrongTopicContract;
import com.lorrorex.courser.live.presenter.LiveRoomPresenter;
import com.lorrorex.courser.live.presenter.VideoProgressPresenterImpl;
import com.lorrorex.courser.live.presenter.WrongTopicPresenterImpl;
import com.lorrorex.courser.live.widget.PraiseView;
import com.lorrorex.courser.live.widget.TestPaperWebView;
import com.lorrorex.courser.my.credit.contract.MassMicContract;
import com.lorrorex.courser.my.credit.utils.CreditTipsHelper;
import com.lorrorex.courser.my.credit.utils.MassMicApi;
import com.lorrorex.courser.player.view.AutoMoveTextView;
import com.lorrorex.courser.player.view.MarkGridView;
import com.lorrorex.courser.receiver.NetworkConnectionReceiver;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.bean.BusinessInfoBean;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.courser.studycenter.contract.VideoCommentCheckContract;
import com.lorrorex.courser.studycenter.presenter.FinishLessonPresenter;
import com.lorrorex.courser.threescreen.LiveConfUtils;
import com.lorrorex.courser.threescreen.TXLiveBaseActivity;
import com.lorrorex.courser.threescreen.e.AudioRouteManager;
import com.lorrorex.courser.threescreen.contract.LiveStatusContract;
import com.lorrorex.courser.threescreen.contract.RankContract;
import com.lorrorex.courser.threescreen.contract.RedPacketContract;
import com.lorrorex.courser.threescreen.contract.SignContract;
import com.lorrorex.courser.threescreen.contract.SkinContract;
import com.lorrorex.courser.threescreen.contract.StudentContract;
import com.lorrorex.courser.threescreen.listener.MessageListener;
import com.lorrorex.courser.threescreen.presenter.AwardRankPresenter;
import com.lorrorex.courser.threescreen.presenter.LianMaiRedPacketPresenter;
import com.lorrorex.courser.threescreen.presenter.LiveRoomSkinPresenter;
import com.lorrorex.courser.threescreen.presenter.LiveStatusPresenter;
import com.lorrorex.courser.threescreen.presenter.SignPresenter;
import com.lorrorex.courser.threescreen.presenter.StudentTestPaperPresenter;
import com.lorrorex.courser.threescreen.widget.FullScreenLoadingProgress;
import com.lorrorex.courser.threescreen.widget.ItemClickListener;
import com.lorrorex.courser.threescreen.widget.ItemLongClickListener;
import com.lorrorex.courser.threescreen.widget.LorroRexDanmakuView;
import com.lorrorex.courser.threescreen.widget.LiveRoomChatRightView;
import com.lorrorex.courser.threescreen.widget.LiveRoomInputView;
import com.lorrorex.im.model.LXAnswer;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXIMQuoted;
import com.lorrorex.im.model.LXIMRank;
import com.lorrorex.im.model.LXRedEnvelope;
import com.lorrorex.im.model.LXTestPaper;
import com.lorrorex.im.model.LXUserInfo;
import com.lorrorex.im.model.LiveSDKInfo;
import com.lorrorex.im.model.product.LXIMProduct;
import com.lorrorex.im.msg.LXMessage;
import com.lorrorex.im.msg.LXRedEnvelopeEndMessage;
import com.lorrorex.im.msg.LXRedEnvelopeStartMessage;
import com.lorrorex.lx_gold.bean.AwardRank;
import com.lorrorex.lx_gold.bean.ClassAwardRank;
import com.lorrorex.lx_gold.bean.RedPacket;
import com.lorrorex.lx_gold.bean.UserSkinBean;
import com.lorrorex.lx_gold.callback.ActionCallback;
import com.lorrorex.lx_gold.view.ChatGoldContainView;
import com.lorrorex.lx_gold.view.GoldCoinRankView;
import com.lorrorex.lx_gold.view.GoldCoinView;
import com.lorrorex.lx_gold.view.GoldRedPackageView;
import com.lorrorex.lx_gold.view.RandomRedPacketView;
import com.lorrorex.lx_gold.view.RedPacketRainContainView;
import com.lorrorex.lx_gold.view.StudentRankView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sobot.chat.utils.ToastUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the view for several presenter contracts at once. The show/hide callbacks near the end
 * of the class are invoked by the presenters built in onCreate and initData. Clicks on the skin
 * button and the gold summary bar arrive through the single onClick of View.OnClickListener.
 */
public class TXMultiLiveActivity extends TXLiveBaseActivity implements View.OnClickListener, ChatRoomContract.ChatRoomView,
        WrongTopicContract.WrongTopicView, MassMicContract, RedPacketContract.View2, RankContract.View2, LiveStatusContract.View2, SkinContract.View2, StudentContract.View2, SignContract.View2 {
    private static final String TAG = "TXMultiLiveActivity";

    public static final String EXTRA_KEY_LIVE = "extra_key_live";
    /**
     * Key that start3 stores the SplitInteractive under; onCreate reads it back with
     * getSerializableExtra and keeps the result in liveInfo.
     */
    public static final String EXTRA_KEY_RTM = "extra_key_rtm";

    /**
     * 60 * 1000 = 60000 ms, used as the interval between moves of the sign text in
     * initMarkAndSign.
     */
    private static final long MINUTE_MILLIS = (long) 60 * 1000;

    //腾讯直播
    private String liveToken;
    /**
     * Target of the remote sub stream in onRemoteSubStream; smallVideoView below receives the
     * remote camera video in onRemoteVideo.
     */
    private TXCloudVideoView mainVideoView;
    private TXCloudVideoView smallVideoView;

    /**
     * Toggles the front layer when tapped. It is visible only in live mode 5, while a web page is
     * loaded or while a test paper is up, and its icon follows frontLayout's state in
     * setFrontVisible.
     */
    ImageView tabShowButton;
    ImageView screenCutButton;
    ImageView screenFullButton;
    ImageView refreshButton;

    /**
     * Overlay toggled by eyesCareButton, but only while the eye_care_switch preference is off.
     */
    View eyesCareMask;
    ImageView eyesCareButton;
    ImageView skinButton;
    FullScreenLoadingProgress loadingView;

    /**
     * Covers the main video with the waiting, loading or class-over state. It is hidden once the
     * sub stream arrives or showLiveStatusCode receives a code other than 2.
     */
    LinearLayout mainVideoStateLayout;
    SimpleDraweeView mainVideoStateImage;
    TextView mainVideoStateText;
    LinearLayout smallVideoStateLayout;
    SimpleDraweeView smallVideoStateImage;
    /**
     * le_id, avatar and name are filled in onCreate from the notice config or the session;
     * joinRoom adds unifiedId from the join id.
     */
    private RtmStudentInfo studentInfo;
    /**
     * Lesson data read once from the intent in onCreate. Many methods read it without a null
     * check, so the screen relies on start3 having supplied the extra. showMessage also writes the
     * ban flags back into it.
     */
    private SplitInteractive liveInfo;
    private MultiLureProductView lureProductView;
    private RelativeLayout container;
    private SimpleDraweeView chatImageView;
    private CustomDialog customDialog;
    /**
     * Live-room model; onDestroy uses it to leave the room and then release it.
     */
    private LiveRoomContract.LiveRoomPresenter liveRoomModel;
    private ChatRoomContract.ChatRoomPresenter chatPresenter;
    private LiveRoomChatRightView chatRightView;
    private LiveRoomInputView mInputView;
    /**
     * Measured size of the sign text. It is subtracted from the screen size in the range setters
     * so that the moving text stays fully on screen.
     */
    private Point signTextOffset;
    private VideoProgressPresenterImpl heartbeatPresenter;
    private NetworkConnectionReceiver networkReceiver;
    private VideoCommentCheckContract.VideoCommentCheckModel classPresenter;
    /**
     * Live-status presenter, null until initData runs; requestCourseStatus checks for that before
     * asking for a status.
     */
    private LiveStatusContract.Model lessonPresenter;

    /**
     * Created lazily on the first onResume, acquired on every onResume and released in onPause
     * only if held.
     */
    private PowerManager.WakeLock wakeLock;
    private AudioManager audioManager;
    private AudioRouteManager headsetManager;

    private RedPacketRainContainView redPacketRainView;
    private RandomRedPacketView randomRedPacketView;
    private GoldCoinView signGoldCoinView;
    private GoldCoinView smallGoldCoinView;
    /**
     * Sign presenter; onRoomEntered submits the sign-in through it once the room is entered.
     */
    private SignPresenter rtmPresenter;
    private LianMaiRedPacketPresenter redPacketPresenter;
    /**
     * Content of the last red-envelope start message. The three open/click listeners in
     * initRedPacketViews read its id, so they rely on showRedEnvelopeStart having run first.
     */
    private LXRedEnvelope redEnvelope;
    private AwardRankPresenter goldRankPresenter;
    private ChatGoldContainView chatGoldContainView;
    private ChatGoldContainView goldRankContainView;
    /**
     * Flag delivered with the last start message and passed on unchanged to
     * sendRoomMessageExtended.
     */
    private boolean redPacketFlag;
    /**
     * Transparent page appended to chatGoldContainView. setFrontVisible shows and hides it
     * together with the front layer, and a tap on it closes the product list and the front layer.
     */
    private FrameLayout maskLayout;

    private LinearLayout goldGroupLayout;
    private LinearLayout goldCountLayout;
    private TextView myNameView;
    private TextView classNameView;
    private TextView myGoldCountView;
    private LinearLayout myGoldCountContain;
    private LinearLayout classAverageGoldContain;
    private TextView classAverageGoldView;
    private LinearLayout groupGoldContain;
    private ImageView backImage;
    private boolean rankShowing; // 排行榜是否正在显示
    private boolean rankAnimating; // 是否在执行排行榜的显示 / 隐藏动画

    private StudentRankView studentRankView;
    private SelectSkinView selectSkinView;
    private LiveRoomSkinPresenter skinPresenter;
    private GoldRedPackageView goldRedPackageView;
    /**
     * Last applied skin. onRemoteVideo reads its camera cover image and falls back to an empty
     * URL, and so the placeholder, while it is null.
     */
    private UserSkinBean userSkin;
    private ImageView chatBgImage;
    /**
     * Dialog raised by showSdkInfo. While it shows, onBackPressed returns at once, and onDestroy
     * dismisses it if it is still open.
     */
    private Dialog dialog;
    private QuestionView mQuestionView;

    private TextView gestureTipView;
    private TextView titleView;
    /**
     * Web pages for the two roles. They are set only in live mode 5 with a Hanwushi config
     * present; an empty one makes loadWebUrl hide the web container instead of loading.
     */
    private String teacherUrl = "";
    private String tutorUrl = "";
    private CustomWebChromeClient webChromeClient;
    private DefaultErrorView errorView;
    /**
     * Set by onReceivedError and cleared by onPageStarted. Once progress passes 85 it decides
     * whether the error view hides or stays.
     */
    private boolean webErrorOccurred = false;
    private GoldCoinRankView personalRankView;
    private GoldCoinRankView classRankView;
    AutoMoveTextView studentSignText;
    MarkGridView markGrid;
    /**
     * True between showAnswer and hideAnswer. While it is set, unban messages in showMessage leave
     * the chat input disabled.
     */
    private boolean answering;
    /**
     * Built in showAnswer and reported again by the submit and timeout event handlers; it is null
     * if neither a question nor an earlier one has arrived.
     */
    RtmMessageData currentAnswer;


    /**
     * Requested together via EasyPermissions in requestMicPermissions with request code 22. Both
     * result callbacks are empty, so a grant or denial changes nothing on this screen.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int PERMISSION_REQUEST_CODE = 22;
    /**
     * Number of trailing device-id chars used as the sign when the session has no user id;
     * onResume passes it to showMarkAndSign.
     */
    private int markDigitCount = 10;
    private String className = "";
    private String subClassId = "";
    private String liveRoomId = "";
    /**
     * Holds either "teacher" or "sub_class_manager". It picks the token in joinRoom and the page
     * in loadWebUrl, and the screenshot button requires "teacher". showLiveStatusMessage may
     * switch it to sub_class_manager later.
     */
    private String roleStatus;
    /**
     * Stays -1 until showLiveStatusCode stores the first code from the status presenter.
     */
    private int liveStatus = -1;
    /**
     * Fullscreen callback with an empty body, handed to the chrome client so that it always has a
     * listener to call.
     */
    private CustomWebChromeClient.FullscreenCallback webListener = new CustomWebChromeClient.FullscreenCallback() {
        @Override
        public void onFullscreenChanged(boolean fullscreen) {
        }
    };
    private FrameLayout testPaperContainer;
    /**
     * Hosts live test papers. It is created in initView and started by showTestPaper or
     * showTestPaperPublish.
     */
    private TestPaperWebView testPaperWebView;
    StudentTestPaperPresenter liveRoomPresenter;
    /**
     * heartbeat interval mill sec
     */
    private int heartbeatIntervalMs = 1000 * 30;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread; it only carries the heartbeat.
     */
    private Handler handler = new Handler();
    /**
     * Reposts itself after each run, so the single postDelayed in initData starts a chain: first
     * report 5 s after initData, then one every 30 s. Only removeCallbacks in onDestroy ends it.
     * With liveInfo null it skips the request but keeps rescheduling.
     */
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (liveInfo != null) {
                // Sends lesson, product, chat room and class ids with the current wall-clock time;
                // getChatRoom() must not be null here.
                heartbeatPresenter.requestVideoProgress(liveInfo.getLessonId(), liveInfo.getProductId(), liveInfo.getChatRoom().getChatRoomId(), System.currentTimeMillis(), liveInfo.getClassId());
            }
            handler.postDelayed(this, heartbeatIntervalMs);
        }
    };


    /**
     * Stored only when the response carries rpbd.types; until then onLocationLoaded accepts the
     * location but takes no screenshot.
     */
    WrongTopicTagsBean wrongTopicTags;
    /**
     * Set from the location response in onLocationLoaded and sent along with the error note in
     * onImagesUploaded.
     */
    public long wrongTopicId;
    WrongTopicContract.WrongTopicPresenter errorNotePresenter;

    /**
     * Opens this screen with data stored under EXTRA_KEY_RTM, which is the only extra onCreate
     * reads.
     */
    public static void start3(Context context, SplitInteractive data) {
        Intent intent = new Intent(context, TXMultiLiveActivity.class);
        intent.putExtra(EXTRA_KEY_RTM, data);
        context.startActivity(intent);
    }

    /**
     * The order of steps matters. Presenters are built first because view listeners call them.
     * initView runs before liveInfo is read, so it touches liveInfo only inside listeners.
     * initCloud and setCloudListener run before joinRoom enters the room. initChatViews follows,
     * and it needs liveInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // All six presenters exist before any view is bound, so every listener installed by
        // initView, initRedPacketViews and initChatViews can call them.
        rtmPresenter = new SignPresenter(this);
        redPacketPresenter = new LianMaiRedPacketPresenter(this);
        liveRoomModel = new LiveRoomPresenter();
        goldRankPresenter = new AwardRankPresenter(this);
        skinPresenter = new LiveRoomSkinPresenter(this);
        chatPresenter = new ChatRoomPresenter(this);

        // Listens for connectivity changes from here until onDestroy unregisters it.
        networkReceiver = new NetworkConnectionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        //控制手势
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // Reset to -1 on each finger down and set to 1 once a scroll passes the slop.
            private int direction = -1;

            @Override
            public boolean onDown(MotionEvent e) {
                direction = -1;
                // Volume at the moment the finger lands. changeVolume offsets from it by the total
                // travel since this down event, so a single gesture sets an absolute level instead
                // of adding up steps.
                initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps are consumed in priority order: image preview, product list, rank panel,
                // then the front-layer toggle. The first match returns true and stops the rest.
                if (chatImageView.getVisibility() != View.GONE) {
                    chatImageView.setVisibility(View.GONE);
                    return true;
                }
                if (lureProductView != null && lureProductView.isListVisible()) {
                    lureProductView.hideProductList();
                    return true;
                }
                // Applies only to head_teacher lessons with the rank panel visible, the front
                // layer gone and no slide running. Tap coordinates are compared with leftLayout's
                // position and size.
                if (TextUtils.equals(liveInfo.getLessonCategory(), "head_teacher") && goldRankContainView != null && goldRankContainView.getVisibility() == View.VISIBLE && frontLayout.getVisibility() == View.GONE && !rankAnimating) {
                    float rawX = e.getX();
                    float rawY = e.getY();
                    float startX = leftLayout.getX();
                    float endX = leftLayout.getX() + leftLayout.getWidth();
                    float startY = leftLayout.getY();
                    float endY = leftLayout.getY() + leftLayout.getHeight();
                    // Bounds are strict, so a tap exactly on an edge does not count. A tap inside
                    // leftLayout slides the rank panel out by rightLayout's width.
                    if (startX < rawX && rawX < endX && startY < rawY && rawY < endY) {
                        hideRank(rightLayout.getWidth());
                        return true;
                    }
                }
                // In live mode 5 taps never toggle the front layer; the tab button does that
                // instead.
                if (liveInfo != null && liveInfo.getLiveMode() == 5) {
                    MyLogger.d(TAG, "寒武世不处理");
                } else {
                    // The first branch shows the layer whenever it is not VISIBLE, which includes
                    // INVISIBLE. Only a VISIBLE layer reaches the second branch and is hidden.
                    if (frontLayout.getVisibility() != View.VISIBLE) {
                        setFrontVisible(true);
                        return true;
                    }
                    if (frontLayout.getVisibility() != View.GONE) {
                        setFrontVisible(false);
                        return true;
                    }
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Either event can be null in some gesture sequences; such scrolls are ignored.
                if (e1 == null || e2 == null) return false;
                float mOldY = e1.getY();
                int windowWidth;
                // The gesture area ends at leftLayout's right edge while the chat column is
                // visible, and at the screen width otherwise. Example: rootLayout left 0 and
                // leftLayout 1500 px wide give 1500, so a scroll reaching raw x 1600 is ignored.
                if (rightLayout.getVisibility() == View.VISIBLE) {
                    windowWidth = rootLayout.getLeft() + leftLayout.getMeasuredWidth();
                } else {
                    windowWidth = screenWidth;
                }
                if ((int) Math.max(e1.getRawX(), e2.getRawX()) > windowWidth)
                    return false;
                float y = e2.getY();

                // Only vertical travel beyond scrollSlop (10 dp) acts. A start in the left half
                // changes brightness by this step's distanceY; a start in the right half changes
                // volume by the total travel since the down event.
                if (Math.abs(y - mOldY) > scrollSlop && direction != 0) {
                    if (e1.getX() <= windowWidth / 2f) {
                        // distanceY is positive when the finger moves up, so -2 * distanceY is
                        // negative and raises brightness in changeBrightness. The factor 2 doubles
                        // the sensitivity.
                        changeBrightness(-2 * distanceY);
                    } else {
                        changeVolume(y - mOldY);
                    }
                    direction = 1;
                    return true;
                }
                return false;

            }
        });

        // Bound here, before any touch can reach the gesture listener that reads it.
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        hideSystemUI();
        mQuestionView = findViewById(R.id.questionView);
        // After an answer completes, both rank requests are sent so the coin totals shown in the
        // panels refresh.
        mQuestionView.setOnAnswerCompleteListener(new QuestionView.OnAnswerCompleteListener() {
            @Override
            public void onAnswerComplete() {
                goldRankPresenter.subscribeRank(liveInfo.getLessonId());
                goldRankPresenter.unsubscribeRank(liveInfo.getLessonId());
            }
        });

        // Registered here and unregistered in onDestroy. The @Subscribe methods receive headset,
        // network, question and credit events.
        EventBus.getDefault().register(this);

        // Views are bound before liveInfo is read. Code in initView and initRedPacketViews may
        // read liveInfo only inside listeners that fire later.
        initView();
        initRedPacketViews();

        liveInfo = (SplitInteractive) getIntent().getSerializableExtra(EXTRA_KEY_RTM);
        // Web URLs are taken only in live mode 5 with a Hanwushi config present; otherwise both
        // stay empty strings.
        if (liveInfo != null && liveInfo.getHanwushiConf() != null) {
            if (liveInfo.getLiveMode() == 5) {
                teacherUrl = liveInfo.getHanwushiConf().getExtHanwushiLecturerUrl();
                tutorUrl = liveInfo.getHanwushiConf().getExtHanwushiTutorUrl();
            }
        }
        // Shared audio-route instance, initialised with this activity. onResume and headset events
        // use it to pick the earpiece or the speaker.
        headsetManager = AudioRouteManager.getInstance();
        headsetManager.init(this);

        studentInfo = new RtmStudentInfo();
        // le_id prefers the notice config's user id and falls back to the session user's leid.
        if (liveInfo != null && liveInfo.getNoticeConf() != null && liveInfo.getNoticeConf().getUserId() != null) {
            studentInfo.le_id = liveInfo.getNoticeConf().getUserId();
        } else {
            studentInfo.le_id = Session.initInstance().getUserInfo().leid;
        }
        studentInfo.avatar = Session.initInstance().getUserInfo().himg;
        studentInfo.name = Session.initInstance().getUserInfo().nick;
        // initCloud, bindVideoViews and setCloudListener run before joinRoom. This way enterRoom
        // finds the cloud and the remote-view callbacks find bound views.
        initCloud();
        bindVideoViews();
        setCloudListener();

        // Room ids and role come only from the sub-class info. Without it joinRoom is not called
        // here and roleStatus stays null.
        if (liveInfo != null && liveInfo.getSubClassInfo() != null) {
            if (liveInfo.getSubClassInfo().getClassName() != null) {
                className = liveInfo.getSubClassInfo().getClassName();
            }
            if (liveInfo.getLiveRoomId() != null) {
                liveRoomId = liveInfo.getLiveRoomId();
            }

            if (liveInfo.getSubClassInfo().getSubClassId() != null) {
                subClassId = liveInfo.getSubClassInfo().getSubClassId();
            }
            if (!TextUtils.isEmpty(liveInfo.getSubClassInfo().getPushStreamStatus())) {
                roleStatus = liveInfo.getSubClassInfo().getPushStreamStatus();
            } else {
                // A blank push-stream status counts as the teacher role.
                roleStatus = "teacher";
            }
            //拉流
            joinRoom(roleStatus.equals("teacher"), true);
        }
        //init Presenters
        initData();
        //init Chat Room
        initChatViews();
        // Asks for microphone, camera and storage in one request once the room and chat are set
        // up.
        requestMicPermissions();

        // Created for every lesson category and laid over leftLayout. setFrontVisible shows its
        // store icon only for lure lessons.
        lureProductView = new MultiLureProductView(this);

        // Lets the single-tap handler and the mask click close the product list from outside.
        lureProductView.setOutSideHandleHideProductList(true);
        leftLayout.addView(lureProductView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Adding "" turns the numeric product id into a string.
        lureProductView.setLiveRoomGoodsId(liveInfo.getProductId() + "");
        lureProductView.setOnProductClickListener(new ItemClickListener<LureProductPayParam>() {
            @Override
            public void onItemClick(View view, LureProductPayParam payParam) {
                // Only positive product ids open the detail page, together with the seller and
                // task ids.
                if (payParam != null && payParam.getProductId() > 0) {
                    ActivityNavigator.openProductDetailBySales(TXMultiLiveActivity.this, liveInfo.getSubSellerId(), payParam.getProductId(), payParam.getTaskId());
                }
            }
        });
        lureProductView.setProductListShowChangeListener(new MultiLureProductView.ProductListShowListener() {
            @Override
            public void onVisibilityChanged(boolean isShow) {
                // An open product list hides the front layer, and closing the list shows it again.
                setFrontVisible(!isShow);
            }
        });
        setFrontVisible(true);
        // Set true while this screen is up. Every exit path shown here (back, the finishing
        // dialogs, clearDanmaku, onDestroy) sets it false again.
        AppState.getInstance().setGuideFirst(true);
        // In live mode 5 the screenshot button gives way to the tab button and the role's page
        // loads. Taps on frontLayout are disabled, and the single-tap listener skips the toggle
        // for this mode.
        if (liveInfo != null && liveInfo.getLiveMode() == 5) {
            screenCutButton.setVisibility(View.GONE);
            tabShowButton.setVisibility(View.VISIBLE);
            if (roleStatus.equals("teacher")) {
                loadWebUrl(teacherUrl);
            } else if (roleStatus.equals("sub_class_manager")) {
                loadWebUrl(tutorUrl);
            }
            if (frontLayout != null) {
                frontLayout.setEnabled(false);
            }
        } else {
            tabShowButton.setVisibility(View.GONE);
            screenCutButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * frontLayout and maskLayout always change together, and the tab icon follows. maskLayout is
     * created in initChatViews, so this must not run before that; the first call is in onCreate
     * after initChatViews.
     */
    private void setFrontVisible(boolean isShow) {

        if (isShow) {
            frontLayout.setVisibility(View.VISIBLE);
            maskLayout.setVisibility(View.VISIBLE);
            if (tabShowButton != null) {
                tabShowButton.setImageResource(R.drawable.hwstabshowclose);
            }
        } else {
            frontLayout.setVisibility(View.GONE);
            maskLayout.setVisibility(View.GONE);
            if (tabShowButton != null) {
                tabShowButton.setImageResource(R.drawable.hwstabshowopen);
            }
        }
        // The store icon follows the front layer only for lure lessons; all other categories keep
        // it hidden.
        if (liveInfo != null && "lure".equals(liveInfo.getLessonCategory())) {
            lureProductView.setStoreIconVisible(isShow);
        } else {
            lureProductView.setStoreIconVisible(false);
        }
    }

    /**
     * SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright during the lesson. One lock object is
     * reused; each onResume acquires it and onPause lets it go through releaseWakeLock.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(
                    POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VideoPlayer");
        }
        wakeLock.acquire();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_live_land;
    }

    /**
     * Lets go of what the screen holds while it is shown: the screen-on wake lock.
     */
    @Override
    public void release() {
        releaseWakeLock();
    }

    /**
     * The isHeld check matters because a reference-counted lock throws if it is released while not
     * held, for example on a pause with no prior acquire.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * 初始化聊天区域控件
     */
    private void initChatViews() {
        // Requires liveInfo. The lesson category picks one of three panel layouts (lure,
        // head_teacher, anything else), and the chat presenter joins the room at the end.
        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);

        // Full-screen preview of a chat image. The image-click listener stores the image URL in
        // its tag.
        chatImageView = findViewById(R.id.iv_preview_chat_image);
        chatImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Object tag = v.getTag();
                // A String tag exists only after a chat image was opened. The dismiss listener
                // hides the preview whichever button closed the dialog.
                if (tag instanceof String) {
                    CustomDialog saveDialog = DialogFactory.showThreeLineDialog(TXMultiLiveActivity.this, "是否保存图片", "确定", "取消", new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                            if (CustomDialog.ButtonSide.LEFT == side) {
                                chatPresenter.cancelBan((String) tag);
                            }
                        }
                    });
                    if (saveDialog != null) {
                        saveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                chatImageView.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return true;
            }
        });
        // A tap on the preview simply closes it.
        chatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                chatImageView.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        chatGoldContainView = findViewById(R.id.chatGoldContainView);
        goldRankContainView = findViewById(R.id.goldRankContainView);
        // In this panel only the tab at index 1 triggers a rank request. For default lessons that
        // is the coin tab.
        chatGoldContainView.setOnTabClickListener(new ChatGoldContainView.OnTabClickListener() {
            @Override
            public void onTabClick(int index, View view) {
                if (index == 1) {
                    goldRankPresenter.subscribeRank(liveInfo.getLessonId());
                }
            }
        });
        // Head-teacher rank panel: tab 0 (personal) calls subscribeRank and tab 1 (class) calls
        // unsubscribeRank. The refresh listeners set below use the same pairing.
        goldRankContainView.setOnTabClickListener(new ChatGoldContainView.OnTabClickListener() {
            @Override
            public void onTabClick(int index, View view) {
                if (index == 0) {
                    goldRankPresenter.subscribeRank(liveInfo.getLessonId());
                } else {
                    goldRankPresenter.unsubscribeRank(liveInfo.getLessonId());
                }
            }
        });
        // The question view's coin animation flies towards the chat panel.
        mQuestionView.setCurveEndView(chatGoldContainView);

        chatRightView = new LiveRoomChatRightView(this);
        // A long press on a bubble quotes its sender and content in the input, unless the chat
        // presenter reports the user as muted.
        chatRightView.setOnMsgBubbleLongClickListener(new ItemLongClickListener<LXIMQuoted>() {
            @Override
            public void onItemLongClick(View view, LXIMQuoted quote) {
                if (chatPresenter.isMuted()) {
                    return;
                }
                if (quote != null) {
                    LiveRoomInputView.QuotedInfo info = new LiveRoomInputView.QuotedInfo();
                    info.content = quote.getContent();
                    info.senderName = quote.getName();
                    mInputView.show(info);
                }
            }
        });
        if (liveInfo != null) {
            // Bubble layout is turned off for lure lessons.
            chatRightView.setBubbleLayoutEnabled(!"lure".equals(liveInfo.getLessonCategory()));
        }
        chatRightView.setOnMsgBubbleImageClickListener(new ItemClickListener<LXIMImage>() {
            @Override
            public void onItemClick(View view, LXIMImage image) {
                // Images with an empty URL are ignored. The URL is also stored as the tag so that
                // a later long press can find it.
                if (image != null && !TextUtils.isEmpty(image.getUrl())) {
                    ImageLoader.with(TXMultiLiveActivity.this).url(image.getUrl()).scale(6).placeHolder(R.color.cl_f8f8f8, false).error(R.color.cl_f8f8f8).into(chatImageView);
                    chatImageView.setTag(image.getUrl());
                    chatImageView.setVisibility(View.VISIBLE);
                }
            }
        });

        // chatBgImage's top margin is set per category below: 0 for lure, the y46 dimension
        // otherwise, and applied once at the end.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatBgImage.getLayoutParams();
        // Lure lessons get a single chat page with no tabs. The panel's action opens a red-packet
        // dialog sized x532 by y706 with view style 5 and logs EnvelopeDetail_click with the
        // course id and name.
        if (TextUtils.equals(liveInfo.getLessonCategory(), "lure")) {
            backImage.setVisibility(View.GONE);
            chatGoldContainView.setTabs(null);
            chatGoldContainView.addContentView(chatRightView);
            chatGoldContainView.setLiveRoomData(true, liveInfo.getLessonCategory(), new ActionCallback() {
                @Override
                public void onAction() {

                    RedPacketBaseBean redPacketBaseBean = new RedPacketBaseBean.Builder().
                            liveRoomId(liveInfo.getLiveRoomId()).
                            dialogWidth(R.dimen.x532).
                            dialogHeight(R.dimen.y706).
                            dialogViewStype(5).
                            build();
                    RedPacketDialogManager.getInstance().showDialog(TXMultiLiveActivity.this, redPacketBaseBean);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("course_id", "" + liveInfo.getLessonId());
                        jsonObject.put("course_name", "" + liveInfo.getLessonName());
                        SensorsDataHelper.trackWithProperties("EnvelopeDetail_click", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            layoutParams.topMargin = 0;
        } else if (TextUtils.equals(liveInfo.getLessonCategory(), "head_teacher")) {
            backImage.setVisibility(View.GONE);
            groupGoldContain.setVisibility(View.VISIBLE);
            chatGoldContainView.setTabs(null);
            chatGoldContainView.addContentView(chatRightView);

            goldRankContainView.setTabs(new String[]{"个人排行榜", "班级排行榜"});
            personalRankView = new GoldCoinRankView(this);
            classRankView = new GoldCoinRankView(this);
            goldRankContainView.addContentView(personalRankView);
            goldRankContainView.addContentView(classRankView);
            goldRankContainView.setCurrentIndex(0);
            goldRankPresenter.subscribeRank(liveInfo.getLessonId());
            goldRankPresenter.unsubscribeRank(liveInfo.getLessonId());
            personalRankView.setOnGoldRankRefreshListener(new GoldCoinRankView.OnGoldRankRefreshListener() {
                @Override
                public void onRefresh() {
                    goldRankPresenter.subscribeRank(liveInfo.getLessonId());
                }
            });
            classRankView.setOnGoldRankRefreshListener(new GoldCoinRankView.OnGoldRankRefreshListener() {
                @Override
                public void onRefresh() {
                    goldRankPresenter.unsubscribeRank(liveInfo.getLessonId());
                }
            });

            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.y46);
        } else {
            backImage.setVisibility(View.GONE);
            chatGoldContainView.setTabs(new String[]{"聊天", "金币（0）"});
            chatGoldContainView.addContentView(chatRightView);
            personalRankView = new GoldCoinRankView(this);
            chatGoldContainView.addContentView(personalRankView);
            chatGoldContainView.setCurrentIndex(0);
            goldRankPresenter.subscribeRank(liveInfo.getLessonId());
            personalRankView.setOnGoldRankRefreshListener(new GoldCoinRankView.OnGoldRankRefreshListener() {
                @Override
                public void onRefresh() {
                    goldRankPresenter.subscribeRank(liveInfo.getLessonId());
                }
            });
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.y46);
        }
        chatBgImage.setLayoutParams(layoutParams);

        // Created here rather than in initView because it is appended as an extra page of
        // chatGoldContainView after the category pages.
        maskLayout = new FrameLayout(this);

        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (lureProductView != null && lureProductView.isListVisible()) {
                    lureProductView.hideProductList();
                }
                setFrontVisible(false);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        chatGoldContainView.addContentView(maskLayout);
        mInputView = findViewById(R.id.view_input_view);

        mInputView.setStickerToggleVisible(true);
        // Quoted sends without both a sender and content go through banUser with the message
        // alone. Otherwise they go out as a reply carrying the quoted content and sender.
        mInputView.setClickSendListener(new LiveRoomInputView.SendListener() {
            @Override
            public void onSendQuoted(String message, String senderName, String content) {
                if (TextUtils.isEmpty(senderName) || TextUtils.isEmpty(content)) {
                    chatPresenter.banUser(message);
                } else {
                    chatPresenter.sendReply(content, senderName, message);
                }
            }

            @Override
            public void onSend(String tag, String message) {

                // Messages without a tag are dropped.
                if (!TextUtils.isEmpty(tag)) {
                    chatPresenter.sendMessage(tag, message);
                }
            }
        });
        // Opening the input can bring the system bars back, so they are hidden again.
        mInputView.setOnShowListener(new LiveRoomInputView.VisibilityListener() {
            @Override
            public void onShow() {
                hideSystemUI();
            }
        });
        chatRightView.setInputClickListener(new LorroRexDanmakuView.InputClickListener() {
            @Override
            public void onInputClick() {
                mInputView.show();
            }
        });
        chatRightView.setFastReplyMsgListener(new MessageListener() {
            @Override
            public void onMessage(String message) {
                chatPresenter.banUser(message);
            }
        });
        // Passes category, join parameters and the three ban flags, then enables the input unless
        // the presenter reports the user as muted.
        if (liveInfo != null) {
            chatPresenter.loadCategory(liveInfo.getLessonCategory());
            chatPresenter.joinRoom(liveInfo.getLiveRoomId(), liveInfo.getUserJoinLiveRoomId(), liveInfo.getUserJoinUuid(), liveInfo.getJoinChatTime(), liveInfo.getRole(), liveInfo.getChatRoom());
            chatPresenter.setControls(liveInfo.isLiveRoomIsBan(), liveInfo.isClassRoomBan(), liveInfo.isUserBan());
            chatPresenter.release();
            setInputEnabled(!chatPresenter.isMuted(), false);
        }
    }

    /**
     * Slides the rank panel right by distance over 200 ms. Only onAnimationEnd marks it hidden and
     * GONE; a cancelled slide clears rankAnimating but leaves the panel visible and rankShowing
     * unchanged.
     */
    private void hideRank(int distance) {
        ObjectAnimator hidden = ObjectAnimator.ofFloat(goldRankContainView, "translationX", 0, distance);
        hidden.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rankAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rankAnimating = false;
                rankShowing = false;
                backImage.setVisibility(View.GONE);
                goldRankContainView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                rankAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hidden.setDuration(200).start();
    }

    /**
     * Mirror of hideRank: the panel becomes VISIBLE when the slide starts, while rankShowing and
     * the back image change only on a finished animation.
     */
    private void showRank(int distance) {
        ObjectAnimator hidden = ObjectAnimator.ofFloat(goldRankContainView, "translationX", distance, 0);
        hidden.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rankAnimating = true;
                goldRankContainView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rankAnimating = false;
                rankShowing = true;
                backImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                rankAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hidden.setDuration(200).start();
    }

    /**
     * Binds the overlay views and wires their open and click listeners to the red-packet
     * presenter. The listeners read redEnvelope and liveInfo only when they fire.
     */
    public void initRedPacketViews() {
        selectSkinView = findViewById(R.id.selectSkinView);
        studentRankView = findViewById(R.id.studentRankView);
        goldRedPackageView = findViewById(R.id.goldRedPackageView);
        redPacketRainView = findViewById(R.id.redPacketRainContainView);
        randomRedPacketView = findViewById(R.id.randomRedPacketView);
        signGoldCoinView = findViewById(R.id.signGoldCoinView);
        smallGoldCoinView = findViewById(R.id.smallGoldCoinView);
        selectSkinView.setOnViewClickListener(new SelectSkinView.SkinSelectListener() {
            @Override
            public void onSkinSelected(View view, int pos, LiveRoomSkin.DataBean skin) {
                // The chosen skin goes to recordSkinError with its list position and skin id.
                skinPresenter.recordSkinError(pos, skin.getSkinId());
            }
        });
        signGoldCoinView.setOnGoldCoinGoneListener(new GoldCoinView.CoinGoneListener() {
            @Override
            public void onCoinGone(View view) {

            }
        });
        goldRedPackageView.setOnRedPacketOpenListener(new GoldRedPackageView.RedPacketOpenListener() {
            @Override
            public void onRedPacketOpen() {
                // Gold packets (type 4) send only the packet id and the room id.
                redPacketPresenter.sendRoomMessage(redEnvelope.getRedPacketId(), liveInfo.getLiveRoomId());
            }
        });
        randomRedPacketView.setOnRedPacketOpenListener(new RandomRedPacketView.RedPacketOpenListener() {
            @Override
            public void onOpen() {
                // Random packets pass 1 as the kind, and rain packets below pass 2. Both also send
                // student, room and lesson ids and the stored flag.
                redPacketPresenter.sendRoomMessageExtended(liveInfo.getStudentId(), liveInfo.getLiveRoomId(), redEnvelope.getRedPacketId(), liveInfo.getLessonId(), 1, redPacketFlag);
            }
        });
        redPacketRainView.setOnRedPacketClickListener(new RedPacketRainContainView.RedPacketRainClickListener() {
            @Override
            public void onPacketClick(RedPacket redPacket) {
                redPacketPresenter.sendRoomMessageExtended(liveInfo.getStudentId(), liveInfo.getLiveRoomId(), redEnvelope.getRedPacketId(), liveInfo.getLessonId(), 2, redPacketFlag);
            }
        });
    }

    /**
     * Binds views and installs the web page, video states, gestures, full-screen, screenshot and
     * eye-care controls. It runs before liveInfo is read, so every use of liveInfo here sits
     * inside a listener.
     */
    @Override
    public void initView() {
        webContainer = findViewById(R.id.flWeb);
        tabShowButton = findViewById(R.id.imgTabShow);
        tabShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (frontLayout.getVisibility() != View.VISIBLE) {
                    setFrontVisible(true);
                } else {
                    setFrontVisible(false);
                }
                if (lureProductView != null && lureProductView.isListVisible()) {
                    lureProductView.hideProductList();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        webView = findViewById(R.id.custom_webview);
        fullVideoView = findViewById(R.id.custom_full_video_view);
        errorView = findViewById(R.id.custom_webview_error_view);
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                // Retry reloads the page for the current role; any other role loads nothing.
                if (roleStatus.equals("teacher")) {
                    loadWebUrl(teacherUrl);
                } else if (roleStatus.equals("sub_class_manager")) {
                    loadWebUrl(tutorUrl);
                }
            }
        });
        // Encoded here for the user agent; loadWebUrl encodes the same values again for its query
        // parameters. If encoding throws, the values stay empty.
        String encodedAppVersion = "";
        String client = "";
        try {
            encodedAppVersion = URLEncoder.encode(AppUtils.getAppVersionName(this), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            client = URLEncoder.encode("gk", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // JavaScript, DOM storage and the database are enabled because the hosted pages run
        // scripts and talk back through custom URL schemes.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The database and an 8 MB app cache live in the app's private dirs. Cache mode
        // LOAD_NO_CACHE still sends every request to the network.
        webSettings.setDatabasePath(this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);// 8MB
        webSettings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(true);

        // 设置给web的mediaplayer能够自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // Example user agent: "<default UA> lorrorexApp/<encoded version> (Android;gk)".
        webSettings.setUserAgentString(AppUtils.getUserAgent() + " lorrorexApp/" + encodedAppVersion + " (Android;" + client + ")");
        // Mixed content mode exists only from API 21; compatibility mode lets some insecure
        // sub-resources load inside secure pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Both page-finished and progress updates funnel into onPageProgress, which acts
                // only above 85 percent.
                onPageProgress(view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webErrorOccurred = true;
                showWebError();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load; no certificate is accepted.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page clears the error flag, so a successful retry lets the error view
                // hide.
                webErrorOccurred = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogger.e(TAG, "OverrideUrlLoading: " + url);
                if (url != null && url.startsWith("data://appData")) {
                    WebUserProfileData profileData = new WebUserProfileData();
                    String json = new Gson().toJson(profileData);
                    webView.loadUrl("javascript:getAppData('" + json + "')");
                    webView.removeJavascriptInterface("getAppData");
                    return true;
                }

                if (url != null && url.startsWith("hws://refreshCoinRank")) {
                    goldRankPresenter.subscribeRank(liveInfo.getLessonId());
                    goldRankPresenter.unsubscribeRank(liveInfo.getLessonId());
                    return true;
                }
                if (url != null && url.startsWith("hws://joinInfo")) {
                    Uri uri = Uri.parse(url);
                    String id = uri.getQueryParameter("callbackId");
                    // 回调 id 拼进 JS 字符串，需转义
                    if (id != null) {
                        id = id.replace("\\", "\\\\").replace("'", "\\'");
                    }
                    JoinInfoData jsonData = new JoinInfoData();
                    jsonData.errno = 0;
                    jsonData.msg = "success";
                    JoinInfoData.Data data = new JoinInfoData.Data();
                    if (liveInfo != null) {
                        data.userJoinLiveRoomId = liveInfo.getUserJoinLiveRoomId();
                        data.liveRoomId = liveInfo.getLiveRoomId();
                        if (liveInfo.getHanwushiConf() != null) {
                            data.hanwushiLecturerId = liveInfo.getHanwushiConf().getHanwushiLecturerId();
                            data.hanwushiTutorId = liveInfo.getHanwushiConf().getHanwushiTutorId();
                        }
                    }
                    jsonData.data = data;
                    String json = new Gson().toJson(jsonData);
                    webView.loadUrl("javascript:hybridCallbackDispatcher('" + id + "','" + json + "')");
                    webView.removeJavascriptInterface("hybridCallbackDispatcher");
                    return true;
                }
                // Every other URL loads in this same WebView. Returning true keeps the system from
                // opening it elsewhere.
                view.loadUrl(url);
                return true;
            }
        });
        // This chrome client grants geolocation, turns non-empty JS alerts into native dialogs,
        // ignores titles and passes progress on to onPageProgress.
        webChromeClient = new CustomWebChromeClient(webView, fullVideoView, titleView, webView) {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants this origin without retaining the decision, so the next request asks
                // again.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (!TextUtils.isEmpty(message)) {
                    // A finishing activity cannot host a new dialog, so the default alert handling
                    // is used instead.
                    if (isFinishing()) {
                        return super.onJsAlert(view, url, message, result);
                    }
                    // The native dialog replaces the browser alert, and cancel() releases the
                    // page's blocked alert call.
                    DialogFactory.showMessageDialog((Context) TXMultiLiveActivity.this, message, "确定", (CustomDialog.CustomDialogListener) null);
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
                onPageProgress(view);
            }
        };
        webChromeClient.setFullscreenCallback(webListener);
        webView.setWebChromeClient(webChromeClient);

        container = findViewById(R.id.container);
        mainVideoStateLayout = findViewById(R.id.llMainVideoState);
        loadingView = findViewById(R.id.screenLoading);
        loadingView.setVisibility(View.GONE);
        mainVideoStateText = findViewById(R.id.tvMainVideoState);
        mainVideoStateImage = findViewById(R.id.imgMainVideoState);
        smallVideoStateLayout = findViewById(R.id.llSmallVideoState);
        smallVideoStateImage = findViewById(R.id.imgSmallVideoState);

        // The main video state starts visible; showWaitingState below fills in its image and text.
        mainVideoStateLayout.setVisibility(View.VISIBLE);


        rootLayout = findViewById(R.id.llRoot);
        groupGoldContain = findViewById(R.id.group_gold_contain);
        goldGroupLayout = findViewById(R.id.ll_gold_group);
        goldCountLayout = findViewById(R.id.ll_gold_count);

        chatBgImage = findViewById(R.id.chatBg);
        myNameView = findViewById(R.id.myself);
        myNameView.setOnClickListener(this);
        classNameView = findViewById(R.id.class_name);
        classNameView.setOnClickListener(this);
        myGoldCountContain = findViewById(R.id.my_gold_count_contain);
        myGoldCountContain.setOnClickListener(this);
        myGoldCountView = findViewById(R.id.my_gold_count);
        classAverageGoldContain = findViewById(R.id.class_average_gold_count_contain);
        classAverageGoldContain.setOnClickListener(this);
        classAverageGoldView = findViewById(R.id.class_average_gold_count);
        praiseContainer = findViewById(R.id.llPrise);
        titleView = findViewById(R.id.video_player_title);

        backContainer = findViewById(R.id.backContainer);
        frontLayout = findViewById(R.id.llFront);
        // Needs loadingView and the state views bound above, so it runs only after them.
        showWaitingState();

        gestureContainer = findViewById(R.id.video_player_gesture_container);
        gestureIcon = findViewById(R.id.video_player_gesture_type_icon);
        gestureTipView = findViewById(R.id.video_player_gesture_type_tip);
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Leaving is blocked while a question is being answered; otherwise the guide flag
                // is cleared and the screen finishes.
                if (mQuestionView != null && mQuestionView.isAnswering()) {
                    MyLogger.d(TAG, "答题中不让返回了");
                } else {
                    AppState.getInstance().setGuideFirst(false);
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Real screen size, including system bars from API 17 on. These locals shadow the fields
        // that are set a few lines below.
        Point screenSize = getScreenSize(this);
        double screenWidth = screenSize.x;
        double screenHeight = screenSize.y;

        leftLayout = findViewById(R.id.llLeft);
        rightLayout = findViewById(R.id.llRight);
        // 10 dp in pixels. The field is static, so every instance of this class shares the value.
        scrollSlop = DisplayUtils.dpToPx(this, 10);
        this.screenWidth = screenSize.x;
        this.screenHeight = screenSize.y;

        // Current system brightness (0-255) is the starting point for the brightness gesture.
        initialBrightness = readSystemBrightness();
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (frontLayout.getVisibility() != View.VISIBLE) {
                    setFrontVisible(true);
                } else {
                    setFrontVisible(false);
                }
                if (lureProductView != null && lureProductView.isListVisible()) {
                    lureProductView.hideProductList();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // rootLayout keeps a 16:9 shape inside the screen: screens narrower than 16:9 fit the
        // width, wider ones fit the height. Example: 2340x1080 gives 1080*16/9 = 1920 by 1080;
        // 2048x1536 gives 2048 by 2048*9/16 = 1152.
        if (screenWidth / screenHeight < ((double) 16 / 9)) {
            rootLayout.getLayoutParams().width = (int) screenWidth;
            rootLayout.getLayoutParams().height = (int) (screenWidth * 9 / 16);
        } else {
            rootLayout.getLayoutParams().width = (int) (screenHeight * 16 / 9);
            rootLayout.getLayoutParams().height = (int) screenHeight;
        }
        screenFullButton = findViewById(R.id.imgScreenFull);
        screenFullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mQuestionView != null && mQuestionView.isAnswering()) {
                    MyLogger.d(TAG, "答题中不让返回了");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A visible chat column means full screen is entered: the column and the small
                // camera view are hidden, the question view is told, and the icon swaps. Otherwise
                // all of these are restored.
                if (rightLayout.getVisibility() == View.VISIBLE) {
                    mQuestionView.setIsFullScreen(true);
                    screenFullButton.setImageResource(R.drawable.three_screen_dabake_small);
                    rightLayout.setVisibility(View.GONE);
                    smallVideoView.setVisibility(View.GONE);
                } else {
                    mQuestionView.setIsFullScreen(false);
                    screenFullButton.setImageResource(R.drawable.three_screen_dabake_full);
                    rightLayout.setVisibility(View.VISIBLE);
                    smallVideoView.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        screenFullButton.bringToFront();

        screenCutButton = findViewById(R.id.imgScreenCut);
        screenCutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mQuestionView != null && mQuestionView.isAnswering()) {
                    MyLogger.d(TAG, "答题中不让点");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Screenshots are allowed only while isSharing() and in the teacher role. The flow
                // continues in onLocationLoaded after loadLocation answers.
                if (isSharing() && "teacher".equals(roleStatus)) {
                    if (Session.initInstance().isLogin()) {
                        errorNotePresenter.loadLocation("" + liveInfo.getLessonId());
                    } else {
                        ToastManager.getInstance().showToastCenter(TXMultiLiveActivity.this, "请先登录", ToastManager.TOAST_TYPE.ATTENTION);
                    }

                    // MateTags is logged whenever the role check passes, logged in or not.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("ClassId", liveInfo.getLessonId());
                        object.put("ClassName", liveInfo.getLessonName() + "");
                        object.put("course_subject", liveInfo.getSubjectName() + "");
                        object.put("product_id", liveInfo.getProductId() + "");
                        object.put("ClassType", "Interactive_ThreePointScreen_Live");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SensorsDataHelper.trackWithProperties("MateTags", object);

                } else {
                    ToastManager.getInstance().showToastCenter(TXMultiLiveActivity.this, "只有上课期间才可以截屏哦", ToastManager.TOAST_TYPE.ATTENTION);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        screenCutButton.bringToFront();

        refreshButton = findViewById(R.id.imgRefresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        eyesCareButton = findViewById(R.id.btEyesCare);
        eyesCareMask = findViewById(R.id.vEyesCare);
        eyesCareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // An enabled eye-care preference takes precedence; the local mask toggles only
                // while that preference is off.
                if ((Boolean) SharedPrefUtil.getValue(TXMultiLiveActivity.this, "eye_care_switch", false)) {
                    ToastManager.getInstance().showLongToast(TXMultiLiveActivity.this, "已经开启护眼模式");
                } else {
                    if (eyesCareMask.getVisibility() == View.GONE) {
                        eyesCareMask.setVisibility(View.VISIBLE);
                        eyesCareButton.setImageResource(R.drawable.eye_p);
                    } else {
                        eyesCareMask.setVisibility(View.GONE);
                        eyesCareButton.setImageResource(R.drawable.eye_n);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        skinButton = findViewById(R.id.skin_image);
        skinButton.setOnClickListener(this);
        markGrid = findViewById(R.id.mgv_mark);
        studentSignText = findViewById(R.id.tv_student_sign);
        //init
        initMarkAndSign();

        testPaperContainer = findViewById(R.id.fl_test_paper);
        // Created in code with the page name Live_page and kept inside its container until a paper
        // starts.
        testPaperWebView = new TestPaperWebView(this, "Live_page");
        testPaperContainer.addView(testPaperWebView);
    }

    /**
     * While a paper shows, the screenshot button moves up by x110 and the tab button moves down by
     * x110 and becomes visible. Leaving resets the screenshot margin to 0 and hides the tab
     * button.
     */
    private void setTestPaperMode(boolean testPaperShowing) {
        if (testPaperShowing) {
            if (screenCutButton != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screenCutButton.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, (int) AppRes.getDimension(R.dimen.x110));
                screenCutButton.setLayoutParams(layoutParams);
            }
            if (tabShowButton != null) {
                RelativeLayout.LayoutParams tabShowButtonLayoutParams = (RelativeLayout.LayoutParams) tabShowButton.getLayoutParams();
                tabShowButtonLayoutParams.setMargins(0, (int) AppRes.getDimension(R.dimen.x110), 0, 0);
                tabShowButton.setLayoutParams(tabShowButtonLayoutParams);
                tabShowButton.setVisibility(View.VISIBLE);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screenCutButton.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DisplayUtils.dip2px(this, 0));
            screenCutButton.setLayoutParams(layoutParams);
            tabShowButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called on progress and on page finish. Above 85 percent it raises the lure store view over
     * the page and hides the error view unless an error was recorded. liveInfo is read only when
     * lureProductView exists.
     */
    private void onPageProgress(WebView view) {
        if (view.getProgress() > 85) {
            if (lureProductView != null && "lure".equals(liveInfo.getLessonCategory())) {
                lureProductView.bringToFront();
            }
            updateWebErrorView(webErrorOccurred);
        }
    }

    /**
     * @param hasError 页面加载是否出错，未出错时隐藏错误 View
     */
    private void updateWebErrorView(boolean hasError) {
        // A true value leaves the view as it is, because showWebError has already set its error
        // type.
        if (!hasError) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showWebError() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Error);
    }

    /**
     * An empty URL hides the web container and the tab button. Otherwise version, os and client
     * are appended only if the original URL lacks them, using '?' or '&' according to the URL
     * built so far. Example: "page" with encoded version V becomes
     * "page?version=V&os=Android&client=gk".
     */
    private void loadWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            webContainer.setVisibility(View.GONE);
            tabShowButton.setVisibility(View.GONE);
        } else {
            String appVersion = null;
            try {
                appVersion = URLEncoder.encode(AppUtils.getAppVersionName(this), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String client = null;
            try {
                client = URLEncoder.encode("gk", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Uri uri = Uri.parse(url);
            if (TextUtils.isEmpty(uri.getQueryParameter("version"))) {
                url = url + (url.contains("?") ? "&version=" + appVersion : "?version=" + appVersion);
            }

            if (TextUtils.isEmpty(uri.getQueryParameter("os"))) {
                url = url + (url.contains("?") ? "&os=Android" : "?os=Android");
            }

            if (TextUtils.isEmpty(uri.getQueryParameter("client"))) {
                url = url + (url.contains("?") ? "&client=" + client : "?client=" + client);
            }
            Log.e("dayin", "---" + url);
            webContainer.setVisibility(View.VISIBLE);
            tabShowButton.setVisibility(View.VISIBLE);
            // When offline, the error view shows the network state and nothing loads; retry goes
            // through onRetry.
            if (!NetworkUtils.isConnected(this)) {
                errorView.setVisibility(View.VISIBLE);
                errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
                return;
            }

            // The error view doubles as a loading indicator until onPageProgress hides it.
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.Loading);
            webView.stopLoading();
            webView.loadUrl(url);
        }
    }

    /**
     * The grid starts at 7 by 4 and 1 percent opacity, and the sign text at 20 percent. The text
     * moves once a minute within the landscape range. showMarkAndSign fills both with real content
     * on every resume.
     */
    private void initMarkAndSign() {
        markGrid.setVisibility(View.VISIBLE);
        markGrid.setMarkCount(7, 4);
        markGrid.setAlpha(0.01f);
        markGrid.refresh();
        studentSignText.setIsStickyLine(false);
        studentSignText.setVisibility(View.VISIBLE);
        signTextOffset = SignPositionUtils.measureSize(studentSignText);
        studentSignText.setFirstDelay(0L);
        studentSignText.setInterval((int) MINUTE_MILLIS);
        studentSignText.setAlpha(0.2f);
        setLandscapeSignRange();
        studentSignText.startMoving();
    }

    /**
     * 横屏学号自动运动区间
     */
    private void setLandscapeSignRange() {
        Point realScreenSize = DeviceUtils.getRealScreenSize(this);
        // Landscape range spans three quarters of the long side and the full short side, minus the
        // text size. Example: a real size of 2340x1080 and a 200x40 text give toX 1755 - 200 =
        // 1555 and toY 1080 - 40 = 1040.
        int toX = Math.max(realScreenSize.x, realScreenSize.y) * 3 / 4 - signTextOffset.x;
        int toY = Math.min(realScreenSize.x, realScreenSize.y) - signTextOffset.y;
        studentSignText.setMotionRanges(0, 0, toX, toY);
    }

    /**
     * 竖屏学号自动运动区间
     */
    private void setPortraitSignRange() {
        Point realScreenSize = DeviceUtils.getRealScreenSize(this);
        // Portrait range spans the full short side and a height of x220, each minus the text size.
        int toX = Math.min(realScreenSize.x, realScreenSize.y) - signTextOffset.x;
        int toY = getResources().getDimensionPixelSize(R.dimen.x220) - signTextOffset.y;
        studentSignText.setMotionRanges(0, 0, toX, toY);
    }

    /**
     * 加载展示marks 和sign
     *
     * @param digitCount 无用户 id 时取设备 id 末尾的位数
     */
    private void showMarkAndSign(int digitCount) {
        // The sign is the session user's leid if present, otherwise the tail of the device id; it
        // feeds both the moving text and the mark grid.
        String userName = "";

        UserInfoDetail userDetail = Session.initInstance().getUserInfo();
        if (userDetail != null) {
            userName = userDetail.leid;
        }

        if (TextUtils.isEmpty(userName)) {
            String deviceId = DeviceUtils.getDeviceId(this);
            // Takes the last digitCount chars, and Math.max keeps the start at 0 for short ids.
            // Example: a 16-char id with 10 gives substring(6, 16); a 5-char id is used whole.
            userName = deviceId.substring(Math.max(deviceId.length() - digitCount, 0), deviceId.length());
        } else {
            // A digits-only id loses leading zeros, so "000123" becomes "123".
            if (TextUtils.isDigitsOnly(userName)) {
                userName = new BigInteger(userName).toString();
            }
        }
        // The grid size is set from the sign length and 4 before the marks are laid out.
        markGrid.setMarkCount(userName.length(), 4);
        markGrid.refresh();
        studentSignText.setText(userName);
        if (!TextUtils.isEmpty(userName)) {
            // Each row from lorrorexId2BinaryArray becomes marks, walking as many columns as the
            // first row has. "1" gives a red cell showing 乐; anything else gives a transparent
            // blank cell.
            String[][] signs = StringUtils.lorrorexId2BinaryArray(userName);

            List<MarkSign> markSigns = new LinkedList<>();
            if (signs != null && signs.length > 0) {
                for (String[] sign : signs) {
                    for (int col = 0; col < signs[0].length; col++) {
                        MarkSign markSign = new MarkSign();
                        if ("1".equals(sign[col])) {
                            markSign.backgroundColor = "#ff0000";
                            markSign.sign = "乐";
                        } else {
                            markSign.backgroundColor = "#00000000";
                            markSign.sign = "";
                        }
                        markSigns.add(markSign);
                    }
                }
            }
            // There is only one text colour, so i % 1 gives every mark black.
            String[] textColors = new String[]{"#000000"};
            for (int i = 0; i < markSigns.size(); i++) {
                markSigns.get(i).txtColor = textColors[i % textColors.length];
            }
            markGrid.setMarks(markSigns);
        } else {
            // An empty sign hides the grid entirely.
            markGrid.setVisibility(View.GONE);
        }

        markGrid.refresh();
    }

    /**
     * Order of checks: an open SDK dialog swallows back; an open question blocks it; an open input
     * closes first; only then does the screen finish.
     */
    @Override
    public void onBackPressed() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (mQuestionView != null && mQuestionView.isAnswering()) {
            MyLogger.d(TAG, "答题中不让返回了");
        } else {
            if (mInputView.isInputVisible()) {
                mInputView.hideInput();
                return;
            }
            AppState.getInstance().setGuideFirst(false);
            super.onBackPressed();
        }
    }


    /**
     * On gaining focus the layout has been measured, so the chat fade width is set to
     * rightLayout's width minus 100 px and the system bars are hidden again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            chatRightView.setGradientWidth(rightLayout.getWidth() - 100);
            hideSystemUI();
        }
    }

    /**
     * Overlay showing the brightness or volume level during a scroll; onTouchEvent hides it on
     * ACTION_UP or ACTION_CANCEL.
     */
    RelativeLayout gestureContainer;
    ImageView gestureIcon;
    LinearLayout backContainer;
    LinearLayout frontLayout;
    LinearLayout rootLayout;
    LinearLayout praiseContainer;
    RelativeLayout leftLayout, rightLayout;
    FrameLayout webContainer;
    VideoEnabledWebView webView;
    ViewGroup fullVideoView;
    private int screenWidth, screenHeight;
    private GestureDetector gestureDetector;
    /**
     * Reset on every finger down, so each volume gesture starts from the current level.
     */
    private int initialVolume;
    /**
     * Updated by setBrightness after every step, so brightness changes add up step by step, unlike
     * volume.
     */
    private int initialBrightness;
    private static int scrollSlop;

    /**
     * Activity-level touches arrive here only when no child view consumed them. Lifting or
     * cancelling hides the overlay before the detector runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            gestureContainer.setVisibility(View.GONE);
        }
        return gestureDetector.onTouchEvent(event);
    }


    /**
     * Maps total finger travel over the screen height to the volume range. Example: max 15, height
     * 1080, start 7 and 216 px downward give 216*15/1080 = 3, so volume 4, shown as 4*100/15 = "26
     * %".
     */
    private void changeVolume(float change) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int maxDistance = screenHeight;

        // Guards the divisions below against a zero height or maximum.
        if (maxDistance <= 0 || maxVolume <= 0) return;

        gestureContainer.setVisibility(View.VISIBLE);
        gestureContainer.bringToFront();
        // The (int) cast truncates towards zero, so travel worth less than one volume step changes
        // nothing.
        float volume = initialVolume - (int) (change * maxVolume / maxDistance);
        if (volume < 0) volume = 0;
        else if (volume > maxVolume) volume = maxVolume;

        // Percentage shown in the overlay, computed from the clamped volume.
        int i = (int) (volume * 100 / maxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
        gestureTipView.setText(String.format(Locale.getDefault(), "%d %%", i));

        if (volume > 0) {
            gestureIcon.setImageResource(R.drawable.video_sound);
        } else {
            gestureIcon.setImageResource(R.drawable.video_sound_off);
        }
    }

    /**
     * Each scroll step moves brightness by change*255/height, starting from the last value.
     * Example: start 128, height 1080, distanceY 10 gives change -20, (int)(-4.72) = -4, so 132,
     * shown as 132*100/255 = "51 %".
     */
    private void changeBrightness(float change) {
        int maxBrightness = 255;
        int maxDistance = screenHeight;
        if (maxDistance <= 0) return;
        gestureContainer.setVisibility(View.VISIBLE);
        gestureContainer.bringToFront();
        // Negative results clamp to 0 and results over 255 to 255.
        int brightness = initialBrightness - (int) (change * maxBrightness / maxDistance);
        if (brightness < 0) brightness = 0;
        else if (brightness > 255) {
            brightness = Math.min(brightness, 255);
        }

        int i = brightness * 100 / maxBrightness;
        setBrightness(brightness);
        gestureTipView.setText(String.format(Locale.getDefault(), "%d %%", i));
        if (brightness > 0) {
            gestureIcon.setImageResource(R.drawable.video_light);
        } else {
            gestureIcon.setImageResource(R.drawable.video_light);
        }
    }

    /**
     * 读取系统屏幕亮度
     *
     * @return 亮度 0～255
     */
    private int readSystemBrightness() {
        // If the setting is missing, 0 is returned, so the gesture starts from dark.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * -1 gives control back to the system. Any other value is stored as value/255, with 0 or less
     * mapped to 1 so the window never goes fully dark, and it becomes the new initialBrightness.
     */
    public void setBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (brightness == -1) {
            params.screenBrightness = -1;// 使用系统亮度
        } else {
            params.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255.0f;
            initialBrightness = brightness;
        }
        window.setAttributes(params);
    }

    /**
     * 设置窗口属性或子窗口属性 Flag 位 全屏 *
     */
    private void hideSystemUI() {
        DeviceUtils.hideSystemUI(getWindow().getDecorView());
    }

    /**
     * getRealSize (API 17+) includes system bars; older devices fall back to getSize.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point;
    }

    private void bindVideoViews() {
        mainVideoView = findViewById(R.id.video_view);
        smallVideoView = findViewById(R.id.small_video_view);
    }

    /**
     * The answer comes back through showLiveStatusCode.
     */
    private void requestCourseStatus() {
        if (null != lessonPresenter) {
            lessonPresenter.subscribeLiveStatus("" + liveInfo.getLessonId());
        }
    }

    /**
     * A positive result counts as success: the skin error is cleared and the sign-in is submitted
     * with the room and join ids. Any other value shows the failure toast with the value appended.
     */
    @Override
    protected void onRoomEntered(long result) {
        if (result > 0) {
            skinPresenter.clearSkinError();
            rtmPresenter.submitSign(liveInfo.getLiveRoomId(), liveInfo.getUserJoinLiveRoomId());
            ToastUtil.showCustomToast(this, "进入课堂成功");
        } else {
            ToastUtil.showCustomToast(this, "进入课堂失败" + result);
        }
    }

    /**
     * Camera video goes into the small view. When it stops, the skin's camera cover image, or the
     * placeholder without a skin, covers it.
     */
    @Override
    protected void onRemoteVideo(String userId, boolean isAvailable) {
        if (isAvailable) {
            trtcCloud.startRemoteView(userId, smallVideoView);
            smallVideoStateLayout.setVisibility(View.GONE);
        } else {
            smallVideoStateLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(this).placeHolder(R.drawable.turnof_camera, true).error(R.drawable.turnof_camera).url(userSkin == null ? "" : userSkin.getPlayerCameraCoverImage()).into(smallVideoStateImage);
        }
    }

    /**
     * The sub stream goes into the main view and removes the state overlay. When it stops, only
     * the view is stopped; the overlay is not brought back here.
     */
    @Override
    protected void onRemoteSubStream(String userId, boolean isAvailable) {
        if (isAvailable) {
            trtcCloud.startRemoteSubStreamView(userId, mainVideoView);
            mainVideoStateLayout.setVisibility(View.GONE);
        } else {
            trtcCloud.stopRemoteSubStreamView(userId);
        }
    }

    @Override
    protected void onGoodNetwork() {
        ToastManager.getInstance().showToast(this, "当前你的网络状态不佳");
    }

    /**
     * Only reason 0 triggers a live-status request.
     */
    @Override
    protected void onRemoteUserLeft(int reason) {
        if (reason == 0) {
            requestCourseStatus();
        }

    }

    /**
     * Picks the token for the role and sets unifiedId. Only with swipInfo true are TRTC parameters
     * built and the room entered as audience; with false, the role-switch path, animations are
     * cleared and only the token changes.
     */
    private void joinRoom(boolean isTeacher, boolean swipInfo) {
        if (!swipInfo) {
            clearAnimations();
        }
        if (isTeacher) {
            liveInfo.getLiveRoomStudent();
            if (liveInfo.getLiveRoomStudent() != null && liveInfo.getLiveRoomStudent().getToken() != null) {
                liveToken = liveInfo.getLiveRoomStudent().getToken();
            }
        } else if (liveInfo.getLiveRoomStudent() != null && liveInfo.getLiveRoomStudent().getSubClassToken() != null) {
            liveToken = liveInfo.getLiveRoomStudent().getSubClassToken();
        }
        if (liveInfo.getUserJoinLiveRoomId() != null) {
            studentInfo.unifiedId = liveInfo.getUserJoinLiveRoomId();
        }

        if (trtcCloud != null) {
            // An empty token only raises a toast; entry still goes ahead.
            if (TextUtils.isEmpty(liveToken)) {
                showToast("直播token为空", ToastManager.TOAST_TYPE.ATTENTION);
            }
            if (swipInfo) {
                // sdkAppId is parsed from the config string, and userId and userSig come from the
                // same config. roomId -1 and a businessInfo JSON holding the live room id are
                // passed as they stand.
                TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
                TXLiveConfigInfo txConf = liveInfo.getTencentLiveConf();
                params.sdkAppId = LiveConfUtils.parseSdkAppId(txConf.sdkAppId);
                params.userId = txConf.userId;
                params.userSig = txConf.sign;
                params.role = TRTCCloudDef.TRTCRoleAudience;
                params.roomId = -1;
                params.businessInfo = new Gson().toJson(new BusinessInfoBean(liveInfo.getLiveRoomId()));
                MyLogger.e(TAG, "businessInfo ==>" + params.businessInfo);
                enterRoom(params);
            }
        }
    }

    /**
     * Runs after joinRoom. It creates the remaining presenters, loads the error-note tags,
     * schedules the first heartbeat 5 s out and calls unbindStudent with the room and sub-class
     * ids.
     */
    @Override
    public void initData() {
        if (liveInfo != null && !TextUtils.isEmpty(liveInfo.getLessonName())) {
            titleView.setText(liveInfo.getLessonName());
        }

        errorNotePresenter = new WrongTopicPresenterImpl(this);

        errorNotePresenter.loadTags();

        heartbeatPresenter = new VideoProgressPresenterImpl();
        // Progress reporting on the new presenter is stopped; reports come only from
        // heartbeatRunnable.
        heartbeatPresenter.stopProgressReport();
        handler.postDelayed(heartbeatRunnable, 5000);
        classPresenter = new FinishLessonPresenter();
        lessonPresenter = new LiveStatusPresenter(this);
        liveRoomPresenter = new StudentTestPaperPresenter(this);
        liveRoomPresenter.unbindStudent(liveRoomId, subClassId);
    }

    private void requestMicPermissions() {
        EasyPermissions.requestPermissions(this, getString(R.string.three_screen_microphone_app_permission_remind), PERMISSION_REQUEST_CODE, PERMISSIONS);
    }

    /**
     * Builds the award text and colours the amount. "签到成功！奖励+" holds 8 chars, so index 7 is the
     * '+'.
     */
    @Override
    public void showSignAward(SignAward signAward) {
        String text = "签到成功！奖励+" + String.valueOf(signAward.getData()) + "金币";
        SpannableString spannableString = new SpannableString(text);
        // With end 11 the span covers "+5金币" in an 11-char text such as "签到成功！奖励+5金币". When
        // isBothDigits is true, the end moves to 12 to reach one more char.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 7, StringUtils.isBothDigits(signAward.getData().intValue()) ? 12 : 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The coin animation ends at the gold summary bar for head_teacher lessons and at the chat
        // panel otherwise; both ranks then refresh.
        signGoldCoinView.show(false, false, true, 2000L, spannableString, TextUtils.equals(liveInfo.getLessonCategory(), "head_teacher") ? goldCountLayout : chatGoldContainView, false);
        goldRankPresenter.subscribeRank(liveInfo.getLessonId());
        goldRankPresenter.unsubscribeRank(liveInfo.getLessonId());
    }

    @Override
    public void hideSignAward(SignAward signAward) {
        if (!TextUtils.isEmpty(signAward.getMessage())) {
            ToastManager.getInstance().showToast(this, signAward.getMessage());
        }
    }

    @Override
    public void showRedPacketAward(RedPacketAward redPacketAward) {

        // A count of 0 or less means nothing was won, and the snatched-up toast shows instead.
        if (redPacketAward.getData().getCnt() > 0) {
            String text = "奖励+" + redPacketAward.getData().getCnt() + "金币";
            SpannableString spannableString = new SpannableString(text);
            // "奖励+" holds 3 chars, so the span starts at the '+' (index 2). "奖励+5金币" is 6 chars
            // long, and end 7 is used when isBothDigits is true.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 2, StringUtils.isBothDigits(redPacketAward.getData().getCnt()) ? 7 : 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The third argument tells the animation whether the chat column is visible.
            signGoldCoinView.show(false, true, rightLayout.getVisibility() == View.VISIBLE, 2000L, spannableString, chatGoldContainView, false);
            goldRankPresenter.subscribeRank(liveInfo.getLessonId());
            goldRankPresenter.unsubscribeRank(liveInfo.getLessonId());
        } else {
            ToastManager.getInstance().showToast(this, getResources().getString(R.string.redpacket_is_snatched_up), Gravity.CENTER);
        }
    }


    @Override
    public void hideRedPacketAward(RedPacketAward redPacketAward) {
        if (redPacketAward == null) return;
        if (!TextUtils.isEmpty(redPacketAward.getMessage())) {
            ToastManager.getInstance().showToast(this, redPacketAward.getMessage(), Gravity.CENTER);
        }
    }

    /**
     * Gold packet result: the packet view closes first. The coin animation here gets no target
     * view, and both ranks refresh.
     */
    @Override
    public void showRedPacketRecord(RedPacketAward redPacketAward) {
        goldRedPackageView.setVisibility(View.GONE);
        if (redPacketAward.getData().getCnt() > 0) {
            String text = "奖励+" + redPacketAward.getData().getCnt() + "金币";
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 2, StringUtils.isBothDigits(redPacketAward.getData().getCnt()) ? 7 : 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            signGoldCoinView.show(false, true, false, 2000L, spannableString, null, false);
            goldRankPresenter.subscribeRank(liveInfo.getLessonId());
            goldRankPresenter.unsubscribeRank(liveInfo.getLessonId());
        } else {
            ToastManager.getInstance().showToast(this, getResources().getString(R.string.redpacket_is_snatched_up), Gravity.CENTER);
        }
    }

    @Override
    public void showRedPacketDetail(RedPacketAward redPacketAward) {
        if (redPacketAward == null) return;
        if (!TextUtils.isEmpty(redPacketAward.getMessage())) {
            ToastManager.getInstance().showToast(this, redPacketAward.getMessage(), Gravity.CENTER);
        }
    }

    /*金币排行榜*/
    @Override
    public void showAwardRank(AwardRank rank) {
        // For head_teacher lessons, the first entry flagged as the student's own sets
        // myGoldCountView, then the rank panel gets the list. Other lessons feed the chat panel's
        // coin tab.
        List<AwardRank.DataBean> datas = rank.getData();
        if (TextUtils.equals(liveInfo.getLessonCategory(), "head_teacher")) {
            for (AwardRank.DataBean data : datas) {
                if (data.isStudentSelf()) {
                    myGoldCountView.setText(String.valueOf(data.getCoinNum()));
                    break;
                }
            }
            goldRankContainView.setData(liveInfo.getLessonCategory(), true, datas);
        } else {
            chatGoldContainView.setData(liveInfo.getLessonCategory(), true, datas);
        }
    }

    @Override
    public void hideAwardRank(AwardRank rank) {
        if (TextUtils.equals(liveInfo.getLessonCategory(), "head_teacher")) {
            goldRankContainView.setData(true, null);
        } else {
            chatGoldContainView.setData(liveInfo.getLessonCategory(), true, null);
        }
    }

    @Override
    public void showClassAwardRank(ClassAwardRank rank) {
        List<ClassAwardRank.DataBean> datas = rank.getData();
        // There is no break here: if several entries are flagged as the own class, the last one's
        // name and average are shown.
        for (ClassAwardRank.DataBean data : datas) {
            if (data.isClassSelf()) {
                classNameView.setText(data.getSubClassName());
                classAverageGoldView.setText(StringUtils.convertDoubleToString(data.getCoinNum()));
            }
        }
        goldRankContainView.setData(true, datas);
    }

    @Override
    public void hideClassAwardRank(ClassAwardRank rank) {
        goldRankContainView.setData(true, null);
    }

    /**
     * 展示皮肤列表
     */
    @Override
    public void showRoomSkins(List<LiveRoomSkin.DataBean> skins) {
        selectSkinView.setDatas(skins);
    }

    /**
     * Selects the skin by code, closes the picker and asks the chat presenter to refresh chat.
     */
    @Override
    public void showSkinError(int code, String message) {
        selectSkinView.selectSkin(code);
        selectSkinView.setVisibility(View.GONE);
        chatPresenter.refreshChat();
    }

    @Override
    public void showSetRoomSkin(SetLiveRoomSkin setLiveRoomSkin) {

        // An error message is shown as given; without one the no-internet text is shown.
        if (!TextUtils.isEmpty(setLiveRoomSkin.getErrorMessage())) {
            ToastManager.getInstance().showToast(this, setLiveRoomSkin.getErrorMessage());
        } else {
            ToastManager.getInstance().showToast(this, getResources().getString(R.string.no_internet_available));
        }
    }

    /**
     * Shows the spinner over the main video with the state image and text hidden.
     */
    public void showVideoLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.bindController();
        mainVideoStateImage.setVisibility(View.GONE);
        mainVideoStateText.setVisibility(View.GONE);
        mainVideoStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the spinner with the class-over image; the text stays hidden.
     */
    public void showClassOverState() {
        loadingView.setVisibility(View.GONE);
        ImageLoader.with(this).res(R.drawable.class_over).into(mainVideoStateImage);
        mainVideoStateImage.setVisibility(View.VISIBLE);
        mainVideoStateText.setVisibility(View.GONE);
        mainVideoStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Initial state: waiting image and text, no spinner.
     */
    public void showWaitingState() {
        loadingView.setVisibility(View.GONE);
        ImageLoader.with(this).res(R.drawable.videowaiting).into(mainVideoStateImage);
        mainVideoStateImage.setVisibility(View.VISIBLE);
        mainVideoStateText.setText("精彩内容即将呈现～");
        mainVideoStateText.setVisibility(View.VISIBLE);
        mainVideoStateLayout.setVisibility(View.VISIBLE);
    }

    public void hideVideoState() {
        mainVideoStateLayout.setVisibility(View.GONE);
    }

    /**
     * Calls super first, then tears down: PlayFinishEvent is posted before unregistering from
     * EventBus, the dialog is dismissed, the chat and room presenters are released, the heartbeat
     * is removed, the receiver is unregistered and a finish-lesson check is sent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaPlayerHelper.getInstance().release();
        EventBus.getDefault().post(PlayFinishEvent.build(TXMultiLiveActivity.class.getSimpleName()));
        EventBus.getDefault().unregister(this);

        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        chatPresenter.loadHistory();
        // The room is left only when there is a join id.
        if (liveInfo != null && !TextUtils.isEmpty(liveInfo.getUserJoinLiveRoomId()))
            liveRoomModel.leaveRoom(liveInfo.getUserJoinLiveRoomId());
        chatPresenter.load();
        liveRoomModel.load();

        if (lessonPresenter != null) {
            lessonPresenter.load();
        }
        // Without this the self-reposting heartbeat would keep running after the screen is gone.
        handler.removeCallbacks(heartbeatRunnable);
        if (null != networkReceiver) {
            unregisterReceiver(networkReceiver);
        }

        if (null != liveInfo) {
            classPresenter.checkFinishLesson(String.valueOf(liveInfo.getLessonId()));
        }
        if (liveRoomPresenter != null) {
            liveRoomPresenter.load();
        }
        AppState.getInstance().setGuideFirst(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
        // The sign and grid are rebuilt on every resume, so a changed login shows up after
        // returning.
        showMarkAndSign(markDigitCount);
        // Re-applies the audio route in case the headset changed while the screen was paused.
        updateAudioRoute(headsetManager.getOutputDeviceType());
        RedPacketDialogManager.getInstance().hideNavigation();
        RedPacketDialogManager.getInstance().adjustOrientation();
    }


    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
    }

    /**
     * 根据 耳机、蓝牙、外放调整扬声器
     *
     * @param currentType 1 耳机，2 蓝牙，其他为外放
     */
    private void updateAudioRoute(int currentType) {
        // Types 1 and 2 switch to the earpiece unless the manager's state is already 1; anything
        // else switches to the speaker unless the state is already 0. The state check avoids
        // switching twice.
        switch (currentType) {
            case 1:
            case 2:
                if (headsetManager.getState() != 1) {
                    headsetManager.useEarpiece();
                }
                break;

            default:
                if (headsetManager.getState() != 0) {
                    headsetManager.useSpeaker();
                }
                break;
        }
    }

    /**
     * A true event state routes to the earpiece (type 1); false routes to the speaker.
     */
    @Subscribe
    public void onEvent(HeadsetReceverEvent event) {
        if (event != null) {
            if (event.isEventState())
                updateAudioRoute(1);
            else
                updateAudioRoute(0);
        }
    }

    /**
     * Handles the back image, the gold summary bar and the skin button. Rank slides are skipped
     * while one is already running.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage:
                if (!rankAnimating) {
                    hideRank(rightLayout.getWidth());
                }
                break;
            case R.id.class_name:
            case R.id.class_average_gold_count_contain:
                // If the front layer is up, the click only hides frontLayout and swaps the tab
                // icon. Otherwise the rank panel slides in on the class tab (index 1).
                if (frontLayout.getVisibility() == View.VISIBLE) {
                    frontLayout.setVisibility(View.GONE);
                    if (tabShowButton != null) {
                        tabShowButton.setImageResource(R.drawable.hwstabshowopen);
                    }
                } else {
                    if (!rankAnimating) {
                        showRank(rightLayout.getWidth());
                    }
                    goldRankContainView.setCurrentIndex(1);
                }
                break;
            case R.id.my_gold_count_contain:
            case R.id.myself:
                // Same as above but opens the personal tab (index 0).
                if (frontLayout.getVisibility() == View.VISIBLE) {
                    frontLayout.setVisibility(View.GONE);
                    if (tabShowButton != null) {
                        tabShowButton.setImageResource(R.drawable.hwstabshowopen);
                    }
                } else {
                    if (!rankAnimating) {
                        showRank(rightLayout.getWidth());
                    }
                    goldRankContainView.setCurrentIndex(0);
                }
                break;
            // Opens the skin picker; picking a skin goes through the listener set in
            // initRedPacketViews.
            case R.id.skin_image:
                selectSkinView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * May be called off the UI thread, so the dialog is posted through runOnUiThread. The right
     * button finishes the screen.
     */
    @Override
    public void showRoomNotice(int code, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                CustomDialog noticeDialog = DialogFactory.showStyledDialog(TXMultiLiveActivity.this, AppRes.getString(R.string.live_rong_im_login_error_msg), Gravity.CENTER, AppRes.getString(R.string.live_rong_im_login_error_cancel), R.color.cl_666666, AppRes.getString(R.string.live_rong_im_login_error_config), R.color.cl_007aff, new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                        if (buttonSide == CustomDialog.ButtonSide.RIGHT) {
                            finish();
                        }
                    }
                });


                // Back presses and outside taps cannot close it, so the user must pick a button.
                if (noticeDialog != null) {
                    noticeDialog.setCancelable(false);
                    noticeDialog.setCanceledOnTouchOutside(false);
                }
            }
        });
    }

    /**
     * Type 10000 messages are skipped. Others are added to chat, and the input is cleared and
     * closed.
     */
    @Override
    public void addTeacherDanmaku(NewDanmakuBean bean) {
        if (bean != null && 10000 != bean.getType()) {
            chatRightView.addMessage(bean);
            mInputView.clearText();
            mInputView.hideInput();
        }
    }

    /**
     * For codes 23408 and 23409 the ban toast shows and the input closes, except for type 10000
     * messages.
     */
    @Override
    public void addStyledDanmaku(NewDanmakuBean bean, int code, String message) {
        if (code == 23408 || code == 23409) {
            if (10000 == bean.getType()) {
                return;
            }
            showToast(R.string.tx_live_room_teacher_ban_you, ToastManager.TOAST_TYPE.ATTENTION);
            mInputView.hideInput();
        }
    }

    @Override
    public void removeDanmaku(NewDanmakuBean bean) {
        if (bean == null) {
            return;
        }
        // Types 10000, 10001, 10005 and 10006 are kept out of the chat list.
        if (10001 != bean.getType() && 10000 != bean.getType() && 10005 != bean.getType() && 10006 != bean.getType()) {
            chatRightView.addMessage(bean);
        }
        // Praise messages hide the student rank and play the praise animation and sound.
        if (bean.isPraise()) {
            if (studentRankView != null) {
                studentRankView.setVisibility(View.GONE);
            }
            showPraise(bean);
        }
    }

    /**
     * Chat ban control: the type string updates liveInfo's flags, then maps to an action that
     * enables or disables the input.
     */
    @Override
    public void showMessage(LXMessage<?> message) {
        if (message.getType() == null) {
            return;
        }
        String type = message.getType();
        int action = 4;
        // The first switch keeps liveInfo's three ban flags in step with the message.
        switch (type) {
            case "FORBIDDEN_ALL":
                liveInfo.setLiveRoomIsBan(true);
                break;
            case "FORBIDDEN_CLASSROOM":
                liveInfo.setClassRoomBan(true);
                break;
            case "FORBIDDEN_USER":
                liveInfo.setUserBan(true);
                break;
            case "RELIEVE_ALL":
                liveInfo.setLiveRoomIsBan(false);
                break;
            case "RELIEVE_CLASSROOM":
                liveInfo.setClassRoomBan(false);
                break;
            case "RELIEVE_USER":
                liveInfo.setUserBan(false);
                break;
            default:
                break;
        }
        // 0、1、2 为禁言，3、4、5 为解除禁言
        String actionType = message.getType();
        // The second switch maps the type to an action. RELIEVE_CLASSROOM keeps the initial 4, and
        // any unknown type becomes -1, which does nothing.
        switch (actionType) {
            case "FORBIDDEN_CLASSROOM":
                action = 1;
                break;
            case "RELIEVE_USER":
                action = 5;
                break;
            case "FORBIDDEN_USER":
                action = 2;
                break;
            case "FORBIDDEN_ALL":
                action = 0;
                break;
            case "RELIEVE_ALL":
                action = 3;
                break;
            case "RELIEVE_CLASSROOM":
                break;
            default:
                action = -1;
                break;
        }
        // Unbans re-enable input only when the presenter reports the user as unmuted and no
        // question is open; targeted ban and unban also show a toast.
        switch (action) {
            case 0:
            case 1:
                setInputEnabled(false, false);
                break;
            case 2:
                showToast(R.string.tx_live_room_teacher_ban_you, ToastManager.TOAST_TYPE.ATTENTION);
                setInputEnabled(false, false);
                break;
            case 3:
            case 4:
                if (!chatPresenter.isMuted() && !answering) {
                    setInputEnabled(true, false);
                }
                break;
            case 5:
                showToast(R.string.tx_live_room_teacher_relive_you, ToastManager.TOAST_TYPE.ATTENTION);
                if (!chatPresenter.isMuted() && !answering) {
                    setInputEnabled(true, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the answer into currentAnswer, shows the question and logs video_answer_show. It then
     * marks answering, disables input and hides the student rank.
     */
    @Override
    public void showAnswer(LXAnswer answer) {
        if (answer != null) {
            currentAnswer = new RtmMessageData();
            currentAnswer.correct = answer.getCorrect();
            currentAnswer.options = answer.getOptions();
            currentAnswer.problemType = answer.getProblemType();
            currentAnswer.problemId = answer.getProblemId();
            mQuestionView.setData(currentAnswer, 0);
            reportAnswerEvent("video_answer_show", currentAnswer);
            answering = true;
            setInputEnabled(false, true);
            if (studentRankView != null) {
                studentRankView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Times out the question view and restores the input according to the mute state.
     */
    @Override
    public void hideAnswer(LXAnswer answer) {
        mQuestionView.onTimeout();
        answering = false;
        if (chatPresenter.isMuted()) {
            setInputEnabled(false, false);
        } else {
            setInputEnabled(true, true);
        }
    }

    /**
     * The paper id together with the room and sub-class ids starts the live test.
     */
    @Override
    public void showTestPaper(LXTestPaper paper) {
        if (testPaperWebView != null) {
            setTestPaperMode(true);
            testPaperContainer.setVisibility(View.VISIBLE);
            testPaperWebView.startLiveTest(paper.getTestPaperId(), liveRoomId, subClassId);
        }
    }

    @Override
    public void updateTestPaper(LXTestPaper paper) {
        if (testPaperWebView != null) {
            testPaperWebView.submitPaper(paper);
        }
    }

    /**
     * Leaves test-paper mode, hides the container and tells the web view to hide.
     */
    @Override
    public void hideTestPaper(LXTestPaper paper) {
        if (testPaperWebView != null) {
            setTestPaperMode(false);
            testPaperContainer.setVisibility(View.GONE);
            testPaperWebView.hide();
        }
    }

    /**
     * Any non-empty rtcThirdConf other than "tencent" raises a dialog that cannot be cancelled;
     * its button runs onBackPressed.
     */
    @Override
    public void showSdkInfo(LiveSDKInfo info) {
        if (info != null && info.extra != null && !TextUtils.isEmpty(info.extra.rtcThirdConf)
                && !"tencent".equals(info.extra.rtcThirdConf)) {
            dialog = DialogFactory.showMessageDialog(this, "上课效果不佳，请退出教室后重新进入", "退出教室", new CustomDialog.CustomDialogListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                    onBackPressed();
                }
            });
            if (dialog != null) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Stores the flag and envelope, then shows the view for its type. Lure lessons also get a
     * dialog for type 3.
     */
    @Override
    public void showRedEnvelopeStart(LXRedEnvelopeStartMessage message, boolean flag) {
        if (message != null && message.getContent() != null) {
            redPacketFlag = flag;
            redEnvelope = message.getContent();
            MyLogger.e("RedEnvelopeLog", "type:   " + redEnvelope.getType() + "   time:   " + redEnvelope.getTime() + "   redPacketId:   " + redEnvelope.getRedPacketId());
            int type = redEnvelope.getType();
            // Type 4 opens the gold packet view. Types 1 and 2 start a countdown on the random or
            // rain view, and other types show nothing here.
            if (type != 4) {
                switch (type) {
                    case 1:
                        // The countdown gets the given seconds plus a 500 ms margin and ticks each
                        // second. Example: time 10 gives 10500 ms.
                        randomRedPacketView.startCountDown(redEnvelope.getTime() * 1000L + 500L, 1000L);
                        break;
                    case 2:
                        redPacketRainView.startCountDown(redEnvelope.getTime() * 1000L + 500L, 1000L);
                        break;
                    default:
                        break;
                }
            } else {
                goldRedPackageView.setVisibility(View.VISIBLE);
                goldRedPackageView.setData(redEnvelope);
            }
        }
        // For a type 3 packet in a lure lesson, a dialog is built inside container with lesson,
        // room, packet, student and teacher data. It is sized x412 by y656 with style 2 and then
        // logged.
        if ("lure".equals(liveInfo.getLessonCategory()) && message != null && message.getContent() != null && message.getContent().getType() == 3) {
            String redPacketId = message.getContent().getRedPacketId();
            long time = message.getContent().getTime();
            LXUserInfo sender = message.getSender();
            String name = sender.getName();
            String url = sender.getIcon().getUrl();
            RedPacketBaseBean bean = new RedPacketBaseBean.Builder().goodsId(liveInfo.getProductId()).lessonId(liveInfo.getLessonId())
                    .lessonName(liveInfo.getLessonName()).liveRoomId(liveInfo.getLiveRoomId()).redPacketId(redPacketId)
                    .studentId(Long.parseLong(liveInfo.getLeId())).teacherHeadUrl(url).teacherName(name)
                    .redPacketCutDownTime(time).dialogWidth(R.dimen.x412)
                    .dialogHeight(R.dimen.y656).dialogViewStype(2).build();
            RedPacketDialogManager.getInstance().showDialogInContainer(this, bean, container);
            trackRedPacket("sensorsRedPacketData", bean);
        }
    }

    /**
     * An end message closes only the gold packet view. The toast shows only if that view was still
     * open.
     */
    @Override
    public void showRedEnvelopeEnd(LXRedEnvelopeEndMessage message, boolean flag) {
        if (goldRedPackageView.getVisibility() == View.VISIBLE) {
            goldRedPackageView.setVisibility(View.GONE);
            ToastManager.getInstance().showToast(this, getResources().getString(R.string.redpacket_is_snatched_up), Gravity.CENTER);
        }
    }

    /**
     * Stores the skin for later camera-off covers and passes it to the panels, the chat and the
     * rank views.
     */
    @Override
    public void applySkin(UserSkinBean skin) {
        this.userSkin = skin;
        ImageLoader.with(this).placeHolder(R.drawable.turnof_camera, true).error(R.drawable.turnof_camera).url(skin.getPlayerCameraCoverImage()).into(smallVideoStateImage);
        chatGoldContainView.setSkin(skin);
        goldRankContainView.setSkin(skin);
        ImageLoader.with(this).url(skin.getCrChatRoomImage()).into(chatBgImage);
        chatRightView.setSkin(skin);
        String selectedColor = StringUtils.completeColor(skin.getItemSelectedBGColor());
        // Colour strings pass through completeColor; empty results fall back to the cl_ff0082f5
        // resource.
        goldGroupLayout.setBackgroundColor(!TextUtils.isEmpty(selectedColor) ? Color.parseColor(selectedColor)
                : AppRes.getColor(R.color.cl_ff0082f5));
        // The background of goldCountLayout must be a GradientDrawable for this cast; an empty
        // colour falls back to cl_cc0082f5.
        String itemColor = StringUtils.completeColor(skin.getCoinCommonItemBGColor());
        ((GradientDrawable) goldCountLayout.getBackground())
                .setColor(!TextUtils.isEmpty(itemColor) ? Color.parseColor(itemColor)
                        : AppRes.getColor(R.color.cl_cc0082f5));
        if (personalRankView != null) {
            personalRankView.setSkin(liveInfo.getLessonCategory(), skin);
        }
        if (classRankView != null) {
            classRankView.setSkin(liveInfo.getLessonCategory(), skin);
        }
    }

    /**
     * Resets the camera cover to the default drawable and clears the chat skin.
     */
    @Override
    public void refreshChat() {
        smallVideoStateImage.setBackgroundResource(R.drawable.turnof_camera);
        chatRightView.setSkin(null);
    }

    /**
     * Logs the course id and name and the packet id under the given event name.
     */
    private void trackRedPacket(String eventName, RedPacketBaseBean bean) {
        JSONObject object = new JSONObject();
        try {
            object.put("course_id", "" + liveInfo.getLessonId());
            object.put("course_name", "" + liveInfo.getLessonName());
            object.put("envelope_id", "" + bean.getRedPacketId());
            SensorsDataHelper.trackWithProperties(eventName, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProduct(LXIMProduct product) {
        lureProductView.showProduct(product);
    }

    /**
     * Needs the sub-class info; the list goes to studentRankView together with the sub-class id.
     */
    @Override
    public void showRank(String rankType, List<LXIMRank> list) {
        studentRankView.setData(liveInfo.getSubClassInfo().getSubClassId(), rankType, list);
    }

    /**
     * Hides the image preview whatever the argument is.
     */
    @Override
    public void setChatEnabled(boolean hide) {
        chatImageView.setVisibility(View.GONE);
    }

    // 账号在其他地方登录
    @Override
    public void hideLoading() {
        // This dialog cannot be cancelled. Only the left button clears the guide flag and finishes
        // the screen.
        CustomDialog loginDialog = DialogFactory.showMessageDialog(TXMultiLiveActivity.this, AppRes.getString(R.string.live_account_login_other_device), "确定", new CustomDialog.CustomDialogListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                if (buttonSide == CustomDialog.ButtonSide.LEFT) {
                    AppState.getInstance().setGuideFirst(false);
                    finish();
                }
            }
        });

        if (null != loginDialog) {
            loginDialog.setCancelable(false);
            loginDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Clears the guide flag and finishes the screen.
     */
    @Override
    public void clearDanmaku() {
        AppState.getInstance().setGuideFirst(false);
        finish();
    }

    /**
     * Sets the chat hint to the enabled or disabled text. Disabling also clears and closes an open
     * input.
     */
    private void setInputEnabled(boolean enabled, boolean fromBan) {
        String hitText = enabled ? AppRes.getString(R.string.tx_live_room_chat_enable_input) : AppRes.getString(R.string.tx_live_room_chat_disable_input);
        chatRightView.setEnableInput(enabled, hitText);
        if (!enabled && mInputView.isInputVisible()) {
            mInputView.clearText();
            mInputView.hideInput();
        }
    }


    PraiseView praiseView;

    /**
     * Reuses one PraiseView, created and centred in praiseContainer on the first praise, and plays
     * the praise sound each time.
     */
    private void showPraise(NewDanmakuBean data) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (praiseView == null) {
            praiseView = new PraiseView(this);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            praiseContainer.addView(praiseView, params);
            praiseView.setMessage(data);
            praiseView.updatePraiseUsers();
        } else {
            praiseView.setMessage(data);
            praiseView.updatePraiseUsers();
        }
        MediaPlayerHelper.getInstance().start(this, R.raw.praise);
    }

    /**
     * The permission results are ignored; audio and video keep running either way.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }


    /**
     * Incomplete responses are dropped, so wrongTopicTags stays null until a full one arrives.
     */
    @Override
    public void onTagsLoaded(WrongTopicTagsBean tagsBean) {
        if (tagsBean != null && tagsBean.rpbd != null && tagsBean.rpbd.types != null) {
            wrongTopicTags = tagsBean;
        }
    }

    @Override
    public void onTagsFailed(WrongTopicTagsBean tagsBean) {

    }

    /**
     * 截图上传成功之后
     */
    @Override
    public void onImagesUploaded(List<WrongTopicTagsBean.Types> types, ErrorNoteUploadedFile data) {
        // Re-shows the screenshot button hidden during the upload. Only a non-empty result creates
        // a note from the first file's URL and thumbnail with shot index 1.
        screenCutButton.setVisibility(View.VISIBLE);
        if (data != null && data.getRpbd() != null && data.getRpbd().size() > 0) {
            ToastManager.getInstance().showToast(TXMultiLiveActivity.this, "标记成功");
            ErrorNoteCreateRequestBean.ScreenshotsBean screenshotsBean = new ErrorNoteCreateRequestBean.ScreenshotsBean();
            screenshotsBean.setImageUrl(data.getRpbd().get(0).getUrl());
            screenshotsBean.setShotIndex(1);
            screenshotsBean.setThumbnailUrl(data.getRpbd().get(0).getThumbnailUrl());
            errorNotePresenter.createErrorNote(false, liveInfo.getRsturd(), "1", liveInfo.getSubjectId(), liveInfo.getLessonId() + "", "LIVE", "", wrongTopicId, "0", types, "", "1", liveInfo.getProductId() + "", screenshotsBean);
        }
    }

    @Override
    public void onImagesUploadFailed(List<WrongTopicTagsBean.Types> types, ErrorNoteUploadedFile data) {
        screenCutButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onNoteCreated(ErrorNoteDetailResponseData data) {

    }

    @Override
    public void onNoteCreateFailed(ErrorNoteDetailResponseData data) {

    }

    /**
     * The location must carry a positive intRes and rpco 200, otherwise the toast shows. Without
     * loaded tags nothing else happens.
     */
    @Override
    public void onLocationLoaded(WrongTopicLocationBean wrongTopicBean) {
        if (wrongTopicBean != null && wrongTopicBean.rpbd != null && wrongTopicBean.rpbd.intRes > 0 && wrongTopicBean.rpco == 200) {//只有上课期间才能标记
            wrongTopicId = wrongTopicBean.rpbd.intRes;
            if (wrongTopicTags != null && wrongTopicTags.rpbd != null && wrongTopicTags.rpbd.types != null) {
                // The snapshot arrives asynchronously; a null bitmap means capture failed and only
                // a toast shows.
                snapshot(new TRTCCloudListener.TRTCSnapshotListener() {
                    @Override
                    public void onSnapshotComplete(Bitmap bmp) {
                        if (bmp == null) {
                            ToastManager.getInstance().showToastCenter(TXMultiLiveActivity.this, "截屏失败");
                            return;
                        }
                        // The saved file and the chosen tag are collected in lists that both
                        // dialog paths upload.
                        File file = MediaFileUtils.saveBitmapToImageDir(bmp);
                        List<WrongTopicTagsBean.Types> types = new ArrayList<WrongTopicTagsBean.Types>();
                        List<File> files = new ArrayList<>();
                        DialogFactory.showSignDialog(wrongTopicTags, TXMultiLiveActivity.this, new SignView.OnTagSelectListener() {
                            @Override
                            public void onTagSelected(int position, String tag) {
                                // The position is range-checked; an out-of-range tag uploads with
                                // no type.
                                if (wrongTopicTags != null && wrongTopicTags.rpbd != null && wrongTopicTags.rpbd.types != null && wrongTopicTags.rpbd.types.size() > position) {
                                    types.add(wrongTopicTags.rpbd.types.get(position));
                                }
                                if (file != null) {
                                    files.add(file);
                                }
                                screenCutButton.setVisibility(View.GONE);
                                errorNotePresenter.uploadImages(types, files);
                            }

                            // Cancelling still uploads the screenshot, just with no tag.
                            @Override
                            public void onCancel() {
                                if (file != null) {
                                    files.add(file);
                                }
                                screenCutButton.setVisibility(View.GONE);
                                errorNotePresenter.uploadImages(types, files);
                            }
                        }).show();
                    }
                });
            }
        } else {
            ToastManager.getInstance().showToastCenter(TXMultiLiveActivity.this, "只有上课期间才可以截屏哦", ToastManager.TOAST_TYPE.ATTENTION);
        }

    }

    @Override
    public void onLocationFailed(WrongTopicLocationBean wrongTopicBean) {
    }

    /**
     * Only the net_type_none type produces the no-internet toast.
     */
    @Subscribe
    public void onEvent(NetworkConnectionEvent event) {
        if (event != null && !TextUtils.isEmpty(event.netType)) {
            if (event.netType.equals("net_type_none")) {
                showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ATTENTION);
            }
        }
    }

    /**
     * Code 2 shows class over; 1 and any other code hide the video state.
     */
    @Override
    public void showLiveStatusCode(int code) {
        liveStatus = code;
        switch (code) {
            case 1:
                hideVideoState();
                break;
            case 2:
                showClassOverState();
                break;
            default:
                hideVideoState();
                break;
        }
    }

    /**
     * Only head_teacher lessons react, and only to a change of role to sub_class_manager.
     */
    @Override
    public void showLiveStatusMessage(String status) {
        if (!TextUtils.equals(liveInfo.getLessonCategory(), "head_teacher"))
            return;
        if (!TextUtils.isEmpty(status) && !status.equals(roleStatus)) {
            if (status.equals("sub_class_manager")) {
                // The switch waits (int)(random*2000 + 1) + 1000 ms, that is 1001 to 3000 ms.
                // Example: random 0.5 gives 1001 + 1000 = 2001 ms.
                CourserApplication.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        roleStatus = "sub_class_manager";
                        MyLogger.e(TAG, "getMultiLiveClassStatus" + status);
                        joinRoom(false, false);
                        if (liveInfo != null && liveInfo.getLiveMode() == 5) {
                            if (roleStatus.equals("teacher")) {
                                loadWebUrl(teacherUrl);
                            } else if (roleStatus.equals("sub_class_manager")) {
                                loadWebUrl(tutorUrl);
                            }
                        }
                    }
                }, (int) (Math.random() * 2000 + 1) + 1000);

            }
        }
    }

    /**
     * Builds the analytics properties for an answer event; the question id is added only when an
     * answer exists.
     */
    private void reportAnswerEvent(String eventName, RtmMessageData currentAnswer) {
        //加上神策埋点
        JSONObject object = new JSONObject();
        try {
            object.put("ClassId", liveInfo.getLessonId());
            object.put("ClassName", liveInfo.getLessonName());
            object.put("course_subject", liveInfo.getSubjectName());
            object.put("product_id", liveInfo.getProductId());
            object.put("product_name", liveInfo.getProductName());
            if (currentAnswer != null) {
                object.put("QuestionId", currentAnswer.problemId);
            }
            object.put("is_success", 0);
            object.put("fail_reason", "");
            object.put("ClassStartTIme", "");
            object.put("ClassType", "Interactive_ThreePointScreen_Live");
            StringBuffer msg = new StringBuffer();
            // Teacher names are joined with commas: ["A", "B"] gives "A,B".
            if (liveInfo.getTeacherList() != null && liveInfo.getTeacherList().size() > 0) {
                for (int i = 0; i < liveInfo.getTeacherList().size(); i++) {
                    if (i == 0) {
                        msg.append(liveInfo.getTeacherList().get(i).getTnme());
                    } else {
                        msg.append(",");
                        msg.append(liveInfo.getTeacherList().get(i).getTnme());
                    }
                }
            }
            object.put("TeacherName", msg.toString());
            // The elapsed time since the live start is added only when positive.
            long timePoint = System.currentTimeMillis() - liveInfo.getLiveStartTime();
            if (timePoint > 0) {
                object.put("TriggerTimePoint", DateTimeUtils.getHHMMSS(timePoint) + "s");
            }
            SensorsDataHelper.trackWithProperties(eventName, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // the user answer submitted.
    @Subscribe
    public void onEvent(QuestionSubmitEvent event) {
        // Logs video_answer_submit for the current answer.
        if (event == null) {
            return;
        }
        reportAnswerEvent("video_answer_submit", currentAnswer);
    }

    /**
     * Logs video_answer_timeout for the current answer.
     */
    @Subscribe
    public void onEvent(QuestionTimeOutEvent event) {
        if (event == null) {
            return;
        }
        reportAnswerEvent("video_answer_timeout", currentAnswer);
    }

    /**
     * Starts a test only when a publish id is present.
     */
    @Override
    public void showTestPaperPublish(TestPaperPublishResult.TestPaperPublishBean data) {
        if (!TextUtils.isEmpty(data.getPublishId()) && testPaperWebView != null) {
            setTestPaperMode(true);
            testPaperContainer.setVisibility(View.VISIBLE);
            testPaperWebView.startLiveTest(data.getPublishId(), liveRoomId, subClassId);
        }
    }

    /*金豆toast*/
    private void showCreditToast(String title, int point) {
        // 10 dp converted to pixels is the margin for the credit tip inside leftLayout.
        int margin = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(10.0F);
        CreditTipsHelper.showTipsInPlayer(leftLayout, margin, title, point);
    }

    /*金豆获取*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetCreditEvent event) {
        // Runs on the main thread because of the subscription mode, so the tip can touch views.
        showCreditToast(event.title, event.point);
    }

    /**
     * The mass-mic calls pass straight through to MassMicApi.
     */
    @Override
    public void sendMassMicBody(String chatId, String key, String iv, String data, String tag, LoginCheckCallbackV2<MassMicResponse> callback) {
        MassMicApi.sendMassMicBody(chatId, key, iv, data, tag, callback);
    }

    @Override
    public void startMassMic(String url) {
        MassMicApi.startMassMic(url);
    }

    @Override
    public void stopMassMic(String url) {
        MassMicApi.stopMassMic(url);
    }

    @Override
    public void connectClient(String server, String token) {
        MassMicApi.connectClient(server, token);
    }

    @Override
    public void disconnectClient(String server, String connId) {
        MassMicApi.disconnectClient(server, connId);
    }

    /**
     * 隐藏显示过的动画
     */
    private void clearAnimations() {
        // Stops and hides each overlay animation that is bound, so a role switch starts with a
        // clear screen.
        if (signGoldCoinView != null) {
            signGoldCoinView.cancelAnimations();
            signGoldCoinView.setVisibility(View.GONE);
        }

        if (goldRedPackageView != null) {
            goldRedPackageView.cancelFlip();
            goldRedPackageView.setVisibility(View.GONE);
        }

        if (randomRedPacketView != null) {
            randomRedPacketView.hide();
            randomRedPacketView.setVisibility(View.GONE);
        }

        if (redPacketRainView != null) {
            redPacketRainView.hide();
        }

        if (studentRankView != null) {
            studentRankView.setVisibility(View.GONE);
        }
    }

    /**
     * The remaining contract callbacks are empty; these events change nothing on this screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void addDanmaku(NewDanmakuBean bean) {
    }

    @Override
    public void showLianMaiAward(LianMaiAward award) {
    }

    @Override
    public void showStudent(StudentBean bean) {
    }

    @Override
    public void showRoomError(int code, String message) {
    }

    @Override
    public void hideLianMaiAward(LianMaiAward award) {
    }

    @Override
    public void hideStudent(StudentBean bean) {
    }
}
