package com.lorrorex.courser.threescreen.view;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.bean.rtm.RtmMessageData;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;
import com.lorrorex.courser.bean.threescreen.LureProductPayParam;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.chat.contract.ChatRoomContract;
import com.lorrorex.courser.chat.presenter.ChatRoomPresenter;
import com.lorrorex.courser.common.base.AppActivity;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.web.CustomWebChromeClient;
import com.lorrorex.courser.common.view.web.VideoEnabledWebView;
import com.lorrorex.courser.live.contract.LiveRoomContract;
import com.lorrorex.courser.live.contract.WrongTopicContract;
import com.lorrorex.courser.live.presenter.LiveRoomPresenter;
import com.lorrorex.courser.live.presenter.VideoProgressPresenterImpl;
import com.lorrorex.courser.live.widget.PraiseView;
import com.lorrorex.courser.live.widget.TestPaperWebView;
import com.lorrorex.courser.my.credit.contract.MassMicContract;
import com.lorrorex.courser.player.view.AutoMoveTextView;
import com.lorrorex.courser.player.view.MarkGridView;
import com.lorrorex.courser.receiver.NetworkConnectionReceiver;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.courser.studycenter.contract.VideoCommentCheckContract;
import com.lorrorex.courser.threescreen.contract.LiveStatusContract;
import com.lorrorex.courser.threescreen.contract.RankContract;
import com.lorrorex.courser.threescreen.contract.RedPacketContract;
import com.lorrorex.courser.threescreen.contract.RtmContract;
import com.lorrorex.courser.threescreen.contract.SignContract;
import com.lorrorex.courser.threescreen.contract.SkinContract;
import com.lorrorex.courser.threescreen.contract.StudentContract;
import com.lorrorex.courser.threescreen.e.AudioRouteManager;
import com.lorrorex.courser.threescreen.e.MicrophoneController;
import com.lorrorex.courser.threescreen.presenter.AwardRankPresenter;
import com.lorrorex.courser.threescreen.presenter.LianMaiRedPacketPresenter;
import com.lorrorex.courser.threescreen.presenter.LiveRoomSkinPresenter;
import com.lorrorex.courser.threescreen.presenter.SignPresenter;
import com.lorrorex.courser.threescreen.presenter.StudentTestPaperPresenter;
import com.lorrorex.courser.threescreen.rtc.RtcCallback;
import com.lorrorex.courser.threescreen.widget.ConnectionMicroPhoneView;
import com.lorrorex.courser.threescreen.widget.FullScreenLoadingProgress;
import com.lorrorex.courser.threescreen.widget.ItemClickListener;
import com.lorrorex.courser.threescreen.widget.LiveRoomChatRightView;
import com.lorrorex.courser.threescreen.widget.LiveRoomInputView;
import com.lorrorex.courser.threescreen.widget.MultiLiveContainer;
import com.lorrorex.courser.threescreen.widget.RtmDialog;
import com.lorrorex.im.model.LXRedEnvelope;
import com.lorrorex.lx_gold.bean.UserSkinBean;
import com.lorrorex.lx_gold.view.ChatGoldContainView;
import com.lorrorex.lx_gold.view.GoldCoinRankView;
import com.lorrorex.lx_gold.view.GoldCoinView;
import com.lorrorex.lx_gold.view.GoldRedPackageView;
import com.lorrorex.lx_gold.view.RandomRedPacketView;
import com.lorrorex.lx_gold.view.RedPacketRainContainView;
import com.lorrorex.lx_gold.view.StudentRankView;
import io.agora.rtc.plugin.rawdata.MediaDataAudioObserver;
import io.agora.rtc.plugin.rawdata.MediaDataObserverPlugin;
import io.agora.rtc.plugin.rawdata.MediaDataVideoObserver;
import io.agora.rtc.plugin.rawdata.MediaPreProcessing;
import io.agora.rtc.video.VideoEncoderConfiguration;

import org.greenrobot.eventbus.EventBus;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.FilePathManager;
import com.lorrorex.base.util.MediaPlayerHelper;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.bean.errorbook.WrongTopicLocationBean;
import com.lorrorex.courser.bean.live.LiveRoomAnchorLiveInfo;
import com.lorrorex.courser.bean.live.LiveRoomConfStudent;
import com.lorrorex.courser.bean.live.MarkSign;
import com.lorrorex.courser.bean.live.TestPaperPublishResult;
import com.lorrorex.courser.bean.my.credit.CreditReward;
import com.lorrorex.courser.bean.my.credit.CreditTips;
import com.lorrorex.courser.bean.my.credit.MassMicResponse;
import com.lorrorex.courser.bean.rtm.RtmDialogType;
import com.lorrorex.courser.bean.rtm.RtmMessageCommonResult;
import com.lorrorex.courser.bean.rtm.RtmMessageType;
import com.lorrorex.courser.bean.scheme.JoinInfoData;
import com.lorrorex.courser.bean.scheme.WebUserProfileData;
import com.lorrorex.courser.bean.threescreen.LianMaiAward;
import com.lorrorex.courser.bean.threescreen.LiveRoomRtmTeacherIdLiveInfo;
import com.lorrorex.courser.bean.threescreen.LiveRoomSkin;
import com.lorrorex.courser.bean.threescreen.RedPacketAward;
import com.lorrorex.courser.bean.threescreen.SetLiveRoomSkin;
import com.lorrorex.courser.bean.threescreen.SignAward;
import com.lorrorex.courser.bean.threescreen.StudentBean;
import com.lorrorex.courser.coffee.interaction.SignPositionUtils;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.drainageredpacket.RedPacketDialogManager;
import com.lorrorex.courser.errorbook.view.SignView;
import com.lorrorex.courser.eventbus.credit.GetCreditEvent;
import com.lorrorex.courser.eventbus.player.HeadsetReceverEvent;
import com.lorrorex.courser.eventbus.player.PlayFinishEvent;
import com.lorrorex.courser.eventbus.player.VideoStateChangeEvent;
import com.lorrorex.courser.eventbus.question.QuestionSubmitEvent;
import com.lorrorex.courser.eventbus.question.QuestionTimeOutEvent;
import com.lorrorex.courser.eventbus.threescreen.NetworkConnectionEvent;
import com.lorrorex.courser.live.presenter.WrongTopicPresenterImpl;
import com.lorrorex.courser.my.credit.utils.CreditTipsHelper;
import com.lorrorex.courser.my.credit.utils.MassMicApi;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.presenter.FinishLessonPresenter;
import com.lorrorex.courser.threescreen.listener.MessageListener;
import com.lorrorex.courser.threescreen.presenter.LiveStatusPresenter;
import com.lorrorex.courser.threescreen.rtc.LocalRtcUserStat;
import com.lorrorex.courser.threescreen.rtc.RemoteRtcUserStat;
import com.lorrorex.courser.threescreen.rtc.RtcConstants;
import com.lorrorex.courser.threescreen.rtc.RtcUserStat;
import com.lorrorex.courser.threescreen.widget.ItemLongClickListener;
import com.lorrorex.courser.threescreen.widget.LorroRexDanmakuView;
import com.lorrorex.courser.threescreen.widget.StudentCameraView;
import com.lorrorex.im.model.LXAnswer;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXIMQuoted;
import com.lorrorex.im.model.LXIMRank;
import com.lorrorex.im.model.LXTestPaper;
import com.lorrorex.im.model.LXUserInfo;
import com.lorrorex.im.model.LiveSDKInfo;
import com.lorrorex.im.model.product.LXIMProduct;
import com.lorrorex.im.msg.LXMessage;
import com.lorrorex.im.msg.LXRedEnvelopeEndMessage;
import com.lorrorex.im.msg.LXRedEnvelopeStartMessage;
import com.lorrorex.lx_gold.bean.AwardRank;
import com.lorrorex.lx_gold.bean.ClassAwardRank;
import com.lorrorex.lx_gold.callback.ActionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import io.agora.rtc.IMetadataObserver;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 多屏直播页面
 * <p>
 * Three-screen live classroom: web page, main and secondary video, student cameras, mic
 * connection, chat, ID watermark, and volume and brightness gestures.
 * <p>
 * Screen for a multi-stream live lesson. RTC callbacks may arrive off the main thread, so each one
 * moves its view work into runOnUiThread.
 * <p>
 * Live-class screen for a student in a multi-party RTC room. It reacts to mic-connection (lianmai)
 * messages by adding or removing StudentCameraView children in studentCameraContainer, switches
 * the local client between speaker and audience, and records RTC statistics only while the session
 * has stats enabled.
 * <p>
 * This is the live room screen for multi-screen lessons. It acts as the view for chat, answers,
 * test papers, red envelopes, microphone connection and RTC callbacks, keeping the UI and local
 * state in step with incoming messages.
 */
public class MultiLiveActivity extends AppActivity implements View.OnClickListener, ChatRoomContract.ChatRoomView,
        WrongTopicContract.WrongTopicView, MassMicContract, RedPacketContract.View2, RankContract.View2,
        LiveStatusContract.View2, SkinContract.View2, StudentContract.View2, RtmContract.View2, SignContract.View2,
        RtcCallback, MediaDataAudioObserver, MediaDataVideoObserver {

    private static final String TAG = MultiLiveActivity.class.getSimpleName();
    /**
     * Key under which start() stores the SplitInteractive and from which onCreate reads it back;
     * every later use of interactive depends on that extra being present.
     */
    public static final String EXTRA_KEY_RTM = "extra_key_rtm";
    public static final String EXTRA_KEY_LIVE = "extra_key_live";
    private static final long PERIOD_MILLIS = 60000L;
    /**
     * Request code passed to EasyPermissions when asking for MIC_PERMISSIONS at startup and again
     * when a mic dialog is confirmed without audio permission.
     */
    private static final int REQUEST_CODE = 22;
    /**
     * Minimum vertical travel, in pixels, before a drag is taken as a brightness or volume
     * gesture. It is static but written per instance in initView as 10 dp converted to pixels, so
     * it is 0 until initView has run.
     */
    private static int SCROLL_THRESHOLD;

    /**
     * 多屏直播入口
     */
    public static void start(Context context, SplitInteractive splitInteractive) {
        // onCreate reads this extra back with getSerializableExtra and casts it to
        // SplitInteractive. No new-task flag is set, so context should be an Activity.
        // A room configured for another RTC provider than Agora (the join answer's liveConfThird,
        // as showSdkInfo tells it apart) is the Tencent TRTC room.
        if (splitInteractive != null && !TextUtils.isEmpty(splitInteractive.getLiveConfThird())
                && !"agora".equals(splitInteractive.getLiveConfThird())) {
            TXMultiLiveActivity.start3(context, splitInteractive);
            return;
        }
        Intent intent = new Intent(context, MultiLiveActivity.class);
        intent.putExtra(EXTRA_KEY_RTM, splitInteractive);
        context.startActivity(intent);
    }

    /******************************手势音量部分*****************************************/
    RelativeLayout gestureContainer;
    /**
     * Icon inside the gesture overlay; volume drags switch it between the sound and sound-off
     * images by whether the new volume is above 0, brightness drags always set the light image.
     */
    ImageView backgroundImage;
    LinearLayout leftLayout2;
    /**
     * Right-side control strip. Its visibility is the value the tap handlers read to decide
     * whether controls are currently shown, and setControlsVisible flips it together with
     * frameContainer and the bottom tab icon.
     */
    LinearLayout rightLayout;
    LinearLayout leftPanelLayout;
    LinearLayout bottomLayout;
    /**
     * Text in the main-screen state overlay; the waiting and network-error states set their own
     * message here, while the loading and class-over states hide it.
     */
    TextView mainVideoStateText;
    /**
     * Cover over the secondary area shown while its stream is missing, offline or switched off;
     * the first decoded frame of retryIndex hides it again in onFirstRemoteVideoDecoded.
     */
    LinearLayout cameraCoverLayout;
    SimpleDraweeView cameraCoverImage;
    /**
     * Main video area. With cameraSwitched false it receives type 3 and 4 anchors, with true the
     * type 2 anchor; lessonStatus holds the uid it shows.
     */
    MultiLiveContainer multiLiveContainer;
    RelativeLayout topLayout;
    RelativeLayout bottomContainer;
    /**
     * web容器布局
     */
    FrameLayout webContainer;
    /**
     * web页面
     */
    VideoEnabledWebView webView;
    /**************************** ID水印**************************************/
    /* 用户ID水印 */
    MarkGridView markGridView;
    AutoMoveTextView autoMoveText;
    /**
     * Tag set from onTagsLoaded. onLocationLoaded needs it to open the tag dialog and simply
     * stops, after recording joinTime, when it is still null.
     */
    WrongTopicTagsBean wrongTopicTags;
    /**
     * 错题本
     */
    public long joinTime;
    /**
     * Last quiz shown, set by showMessage and by showAnswer; the submit and timeout events report
     * its problem id in their statistics.
     */
    RtmMessageData currentMessage;
    /**
     * 通信学生布局
     */
    LinearLayout studentCameraContainer;
    /**
     * Student info helper: addStudentCamera calls bindStudent 200 ms after adding a placeholder
     * view, and showStudent(StudentBean) fills the matching camera view by le_id.
     */
    StudentTestPaperPresenter helper;
    PraiseView praiseView;
    ViewGroup fullVideoView;
    /**
     * Encoder size picked in initView by the RTC manager's profile index; onLocalVideoStats reads
     * its width and height into the local stat entry.
     */
    private VideoEncoderConfiguration.VideoDimensions videoDimensions;
    /**
     * 主屏视频对应的uid
     * Uid of the stream currently shown in multiLiveContainer; 0 means none.
     * onFirstRemoteVideoDecoded and onUserOffline compare incoming uids against it.
     */
    private int lessonStatus = 0;
    /**
     * 摄像头封面对应的uid
     * Uid of the stream currently shown in secondaryLiveContainer; 0 means none. It pairs with
     * lessonStatus the same way.
     */
    private int retryIndex = 0;
    private boolean ready = true;

    // 渐变动画
    private AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);

    private AudioManager audioManager;
    /**
     * Volume of the music stream read at each onDown, so a volume drag is always measured from the
     * value the finger started at rather than adding up step by step.
     */
    private int initialVolume;              //初始音量
    /**
     * Starts from the system brightness setting and is overwritten by every setScreenBrightness
     * call, so brightness drags accumulate small steps instead of being measured from the start of
     * the drag.
     */
    private int initialBrightness;          //初始亮度
    private GestureDetector gestureDetector;
    /**
     * Real screen size taken in initView; onScroll uses the width as the gesture limit when the
     * right container is hidden, and both adjust methods scale their change by the height.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * 处理声音的Raw数据
     */
    private MediaDataObserverPlugin mediaDataPlugin;
    /**
     * True while a slide animation of chatGoldContainSecondView is running; the tap handler and
     * onClick skip starting another slide while it is set, and both end and cancel clear it.
     */
    private boolean isPanelLocked;
    private StudentRankView studentRankView;
    /**
     * Skin picker shown by the skin button and hidden again by showSkinError.
     */
    private SelectSkinView skinSelectView;
    private LiveRoomSkinPresenter channelPresenter;
    private GoldRedPackageView goldRedPackageView;
    /**
     * 动态皮肤
     */
    private UserSkinBean userSkin;
    private LinearLayout giftLayout;
    private ImageView chatBackground;
    /**
     * Overlay faded from opaque to clear over one second while switchLayoutMode swaps the two
     * video areas, hiding the moment when both are being rebuilt.
     */
    private View loadingView;
    /**
     * Web page addresses for live mode 5: lecturerUrl is loaded for the teacher role and tutorUrl
     * for sub_class_manager. They stay empty for other modes, and loadWebUrl hides the web area
     * and tab icon for an empty url.
     */
    private String lecturerUrl = "";
    private String tutorUrl = "";
    /**
     * 当前是否加载错误
     */
    private boolean hasLoadError = false;
    /**
     * Passed by onResume to refreshIdMark as the number of trailing device-id characters to show
     * when the session has no user id.
     */
    private int maxRetry = 10;
    /**
     * Provider-mismatch dialog from showSdkInfo; onDestroy dismisses it when it is still showing.
     */
    private CustomDialog customDialog;
    private TextView gestureTipText;
    private TextView errorText;
    private CustomWebChromeClient webChromeClient;
    /**
     * 加载错误
     */
    private DefaultErrorView errorView;
    private QuestionView questionView;
    /**
     * 弹框
     */
    private CustomDialog confirmDialog;
    /**
     * True while this student has applied for or holds the mic. showStudentStatus only adds other
     * students' camera views while it is set, and exits withdraw the application when it is.
     */
    private boolean hasHandUp;
    private SimpleDraweeView coverView;
    /**
     * Room presenter used only at the end: onDestroy leaves the room with the user join id and
     * detaches it.
     */
    private LiveRoomContract.LiveRoomPresenter lessonPresenter;
    private ChatRoomContract.ChatRoomPresenter chatPresenter;
    /**
     * True from a quiz appearing until it times out or is hidden. While set, lifting a chat ban in
     * showMessage(LXMessage) does not re-enable the input.
     */
    private boolean answering;
    /**
     * 右侧聊天消息
     */
    private LiveRoomChatRightView chatRightView;
    /**
     * Set once the poor-network toast has been shown in onNetworkQuality so it is not repeated;
     * switchClientRole(true, ...) and setLocalVideoEnabled(true) clear it, letting the toast
     * appear again.
     */
    public boolean isLiving = false;
    //个人信息
    private RtmStudentInfo studentInfo;
    /**
     * Audio output helper initialised in onCreate; onResume and headset events pick the earpiece
     * or speaker route through updateAudioRoute.
     */
    private AudioRouteManager audioHelper;
    /**
     * Empty until onCreate copies them from the sub-class info and live room id; they feed the
     * controller, test papers, live-status updates and student info requests.
     */
    private String subClassName = "";
    private String subClassId = "";
    private String liveRoomId = "";
    private SplitInteractive interactive;
    /**
     * Guards a pending channel switch. It is set when a switch is scheduled and cleared in
     * onJoinChannelSuccess, so onRtmLogout and SWITCH_CHANNEL metadata arriving in between do not
     * schedule a second switch.
     */
    private boolean isChannelSwitched = false;
    /**
     * Last status code from showLiveStatusCode, -1 before any arrives. onUserStatusChanged skips
     * the kick dialog for a sub_class_manager when it is 2.
     */
    private int currentIndex = -1;
    //老师是否开启摄像头
    public boolean cameraSwitched = false;
    /**
     * No-op fullscreen callback handed to the chrome client, so fullscreen changes from the page
     * need no handling here.
     */
    private CustomWebChromeClient.FullscreenCallback emptyListener = new CustomWebChromeClient.FullscreenCallback() {

        @Override
        public void onToggledFullscreen(boolean fullscreen) {
        }
    };
    /**
     * Progress report period: initData posts the first report 5 s after start, after which the
     * runnable reposts itself every 60000 ms until onDestroy removes it.
     */
    private int heartbeatIntervalMs = 60000;
    /**
     * Main-thread handler that carries the heartbeat; onDestroy removes heartbeatRunnable from it.
     */
    private Handler handler = new Handler();
    /**
     * RTC token for the current channel. joinRtcChannel only overwrites it when the chosen config
     * carries a token, so a switch without one reuses the previous token.
     */
    private String interactionKey;
    // 定时上报进度
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Reports lesson, product, chat room, current time and class; without interactive
            // nothing is reported but the loop keeps running.
            if (interactive != null) {
                classReporter.requestVideoProgress(interactive.getLessonId(), interactive.getProductId(),
                        interactive.getChatRoom().getChatRoomId(), System.currentTimeMillis(), interactive.getClassId());
            }
            // Reposting from inside run keeps the loop alive; removing the callback is the only
            // way it ends.
            handler.postDelayed(this, heartbeatIntervalMs);
        }
    };
    /**
     * Mic-connection signalling controller. initRtmClient creates it only when the notice config
     * has a token, so every caller must allow it to be null.
     */
    private MicrophoneController connectionController;
    /**
     * One dialog for both the mic-grab request and a single-connection invitation; initRtmDialog
     * wires its confirm, timeout and close outcomes.
     */
    private RtmDialog connectionDialog;
    /*************************** 抽奖部分******************************/
    /*  抽奖产品部分的view  */
    private MultiLureProductView lureProductView;
    /**
     * Parent for the lure red envelope countdown view shown by RedPacketDialogManager.
     */
    private RelativeLayout containerLayout;
    /**
     * 底部icon
     */
    ImageView bottomIcon;
    /**
     * 收缩按钮
     */
    ImageView collapseImage;
    ImageView micImage;
    ImageView cameraImage;
    View dividerView;
    ImageView eyeIcon;
    ImageView skinImage;
    /**
     * 小直播窗口
     */
    MultiLiveContainer secondaryLiveContainer;
    //连麦画面
    ConnectionMicroPhoneView microPhoneView;
    FullScreenLoadingProgress loadingProgress;
    LinearLayout endLayout;
    SimpleDraweeView avatarImage;
    /**
     * Whether the current red envelope came from a local push; passed along when a random or rain
     * envelope is opened.
     */
    private boolean isRedEnvelopeLocal;
    /**
     * Responder id from the mass-mic apply response in onRtmLoginSuccess; startMassMic and
     * stopMassMic pass it on, and it stays null until that response arrives.
     */
    private String currentRoomId;
    private FrameLayout frameContainer;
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
    private LinearLayout bannerLayout;
    private ImageView hintImage;
    private boolean isCameraOn;
    private FrameLayout testPaperContainer;
    private TestPaperWebView testPaperWebView;
    /**
     * 输入框
     */
    private LiveRoomInputView inputView;
    /**
     * Measured size of the moving id text; the motion ranges subtract it so the text stays fully
     * inside the area.
     */
    private Point idMarkOffset;         // idMark的偏移量
    /**
     * Progress reporter called by heartbeatRunnable every period.
     */
    private VideoProgressPresenterImpl classReporter;
    private NetworkConnectionReceiver networkReceiver;
    private VideoCommentCheckContract.VideoCommentCheckModel interactivePresenter;
    /**
     * Live-status presenter: offline of the main anchor re-subscribes to live status, the refresh
     * button and the delayed offline path request status updates, and onDestroy calls load on it.
     */
    private LiveStatusContract.Model awardPresenter;
    /**
     * Requested together at startup; only RECORD_AUDIO is checked again before a mic dialog
     * confirmation is accepted.
     */
    private final static String[] MIC_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Screen-on lock created once by acquireWakeLock and held only between onResume and onPause.
     */
    private PowerManager.WakeLock wakeLock;
    private RedPacketRainContainView redPacketRainView;
    private RandomRedPacketView randomRedPacketView;
    private GoldCoinView goldCoinView;
    private GoldCoinView secondGoldCoinView;
    /**
     * Submits the sign-in after each successful channel join.
     */
    private SignPresenter messageHandler;
    /**
     * Sends red envelope opens: gold envelopes through sendRoomMessage, random and rain envelopes
     * through sendRoomMessageExtended with kind 1 or 2.
     */
    private LianMaiRedPacketPresenter bonusPresenter;
    /**
     * Ranking presenter. In head_teacher lessons subscribeRank refreshes the personal page and
     * unsubscribeRank the class page, as the tab and refresh listeners pair them; many places call
     * both to refresh the coin totals.
     */
    private AwardRankPresenter coinRankPresenter;
    private ChatGoldContainView chatGoldContainView;
    private ChatGoldContainView chatGoldContainSecondView;
    private GoldCoinRankView goldCoinRankView;
    /**
     * Second ranking page, created only for head_teacher lessons, so it is null in every other
     * category.
     */
    private GoldCoinRankView goldCoinRankPanel;
    private Dialog dialog;
    /**
     * Envelope content from the last start message; the open listeners read its red packet id.
     */
    private LXRedEnvelope redEnvelope;

    private int currentCount;
    private int totalCount;
    /**
     * Either teacher or sub_class_manager in the branches here: it picks the RTC channel, the web
     * page and the anchor list searched for joins and leaves. It comes from the push stream
     * status, defaults to teacher, and is rewritten when the channel switches.
     */
    private String userRole;


    private ImageView backImage;

    /**
     * Set when the ranking panel finishes sliding in and cleared when it finishes sliding out.
     */
    private boolean isPanelShown;


    /**
     * Wrong-topic presenter: loads tags at start and drives the snapshot chain loadLocation,
     * uploadImages, createErrorNote.
     */
    WrongTopicContract.WrongTopicPresenter liveRoomPresenter;


    private int teacherAnchorId;

    private int studentAnchorId;


    LinearLayout networkAnomalyLayout;


    ImageView iconImage;

    AutoMoveTextView autoMoveTextView;

    LinearLayout contentLayout;

    LinearLayout panelLayout;

    RelativeLayout mainLayout;

    RelativeLayout overlayLayout;


    LinearLayout leftContainer;

    LinearLayout rightContainer;



    /**
     * Order matters here: presenters and the connectivity receiver first, then views, then the
     * intent data, then RTC role and channel, then the views and listeners that need interactive,
     * and finally the web page for live mode 5.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        messageHandler = new SignPresenter(this);
        bonusPresenter = new LianMaiRedPacketPresenter(this);
        lessonPresenter = new LiveRoomPresenter();
        coinRankPresenter = new AwardRankPresenter(this);
        channelPresenter = new LiveRoomSkinPresenter(this);
        chatPresenter = new ChatRoomPresenter(this);
        networkReceiver = new NetworkConnectionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Listens for connectivity changes; onDestroy unregisters it.
        registerReceiver(networkReceiver, intentFilter);

        // Whole-screen gestures: a tap closes the top overlay or toggles controls, and a vertical
        // drag changes brightness on the left half of the allowed area and volume on the right
        // half.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // Reset at each down; AXIS_Y marks that the current drag has already been taken as a
            // vertical gesture.
            private int scrollState = -1;

            @Override
            public boolean onDown(MotionEvent e) {
                scrollState = -1;
                // Reading the volume here makes each drag relative to the level at touch-down.
                initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps are consumed in priority order: an open image preview closes first, then an
                // open product list, then the head_teacher ranking panel, and only then do
                // controls toggle.
                if (coverView.getVisibility() != View.GONE) {
                    coverView.setVisibility(View.GONE);
                    return true;
                }

                // 隐藏商品列表
                if (lureProductView != null && lureProductView.isListVisible()) {
                    lureProductView.hideProductList();
                    return true;
                }
                // In head_teacher lessons, with the ranking panel visible, controls hidden and no
                // slide running, a tap inside topLayout slides the panel out by the right
                // container's width.
                if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher") && chatGoldContainSecondView != null && chatGoldContainSecondView.getVisibility() == View.VISIBLE && rightLayout.getVisibility() == View.GONE && !isPanelLocked) {
                    //滑出左侧面板
                    float x = e.getX();
                    // The tap counts only strictly inside topLayout's bounds, computed from its
                    // position and size in the parent.
                    float y = e.getY();
                    float startX = topLayout.getX();
                    float endX = topLayout.getX() + topLayout.getWidth();
                    float startY = topLayout.getY();
                    float endY = topLayout.getY() + topLayout.getHeight();
                    if (startX < x && x < endX && startY < y && y < endY) {
                        slidePanelOut(bottomContainer.getWidth());
                        return true;
                    }
                }
                //互动混屏类型不控制右侧栏显示/隐藏
                if (interactive != null && interactive.getLiveMode() == 5) {
                    // Live mode 5 leaves the controls to the bottom tab icon instead.
                    return super.onSingleTapUp(e);
                }
                // Otherwise a tap flips the controls: hidden becomes shown and shown becomes
                // hidden.
                if (rightLayout.getVisibility() != View.VISIBLE) {
                    setControlsVisible(true);
                    return true;
                } else {
                    if (rightLayout.getVisibility() != View.GONE) {
                        setControlsVisible(false);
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
                int maxWidth;
                // GestureDetector can report a scroll with a null first event, so such scrolls are
                // ignored.
                if (e1 == null || e2 == null) {
                    return false;
                }
                // With the right container visible, gestures stay left of it: limit =
                // leftPanelLayout's left edge plus topLayout's width. Example: left 0 and width
                // 1500 gives 1500, so a drag reaching x 1600 is ignored.
                if (bottomContainer.getVisibility() == View.VISIBLE) {
                    maxWidth = leftPanelLayout.getLeft() + topLayout.getMeasuredWidth();
                } else {
                    maxWidth = contentWidth;
                }
                if ((int) Math.max(e1.getRawX(), e2.getRawX()) > maxWidth) {
                    return false;
                }
                // e2DownDistanceY is total vertical travel since the down event; once it passes
                // SCROLL_THRESHOLD the drag is handled as vertical and consumed.
                float e2DownDistanceY = e2.getY() - e1.getY();
                float e2CurrentTriggerDistanceY = e2.getX() - e1.getX();
                if (Math.abs(e2DownDistanceY) > SCROLL_THRESHOLD && scrollState != MotionEvent.AXIS_X) {
                    //调节屏幕亮度和音量
                    if (e1.getX() <= (float) maxWidth / 2) {
                        // Brightness uses the per-event distanceY, doubled and sign-flipped.
                        // Dragging down makes distanceY negative, so the value is positive and
                        // lowers brightness by that step.
                        adjustBrightnessByGesture(-distanceY * 2);
                    } else {
                        // Volume uses the total travel, which adjustVolumeByGesture subtracts from
                        // initialVolume; dragging down therefore lowers volume too.
                        adjustVolumeByGesture(e2DownDistanceY);
                    }
                    scrollState = MotionEvent.AXIS_Y;
                    return true;
                }
                return false;
            }
        });


        // Application-context audio service, used for the music stream by the volume gesture.
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        hideSystemUi();
        questionView = (QuestionView) findViewById(R.id.questionView);
        // After an answer both ranking requests are made so the coin totals shown reflect any quiz
        // reward.
        questionView.setOnAnswerCompleteListener(new QuestionView.OnAnswerCompleteListener() {
            @Override
            public void onAnswerComplete() {
                coinRankPresenter.subscribeRank(interactive.getLessonId());
                coinRankPresenter.unsubscribeRank(interactive.getLessonId());
            }
        });
        microPhoneView = (ConnectionMicroPhoneView) findViewById(R.id.connection_micro_view);


        EventBus.getDefault().register(this);


        // initView finds the containers, topLayout and other views that the rest of onCreate calls
        // into, so it has to run before them.
        initView();
        initRewardViews();

        // The serialized lesson from start(); the code after this assumes it is present, since
        // many calls dereference it without a check.
        interactive = (SplitInteractive) getIntent().getSerializableExtra(EXTRA_KEY_RTM);
        // The two web urls are only taken for live mode 5 with a web config; otherwise they stay
        // empty.
        if (interactive != null && interactive.getHanwushiConf() != null && interactive.getLiveMode() == 5) {
            lecturerUrl = interactive.getHanwushiConf().getExtHanwushiLecturerUrl();
            tutorUrl = interactive.getHanwushiConf().getExtHanwushiTutorUrl();
        }
        audioHelper = AudioRouteManager.getInstance();
        audioHelper.init(this);
        //初始化个人信息
        studentInfo = new RtmStudentInfo();
        // This student's id comes from the notice config user id when present, else from the
        // session; every "is this me" check in the mic flows compares against le_id.
        if (interactive != null && interactive.getNoticeConf() != null && interactive.getNoticeConf().getUserId() != null) {
            studentInfo.le_id = interactive.getNoticeConf().getUserId();
        } else {
            studentInfo.le_id = Session.initInstance().getUserInfo().leid;
        }
        studentInfo.avatar = Session.initInstance().getUserInfo().himg;
        studentInfo.name = Session.initInstance().getUserInfo().nick;

        if (microPhoneView != null) {
            microPhoneView.setMyStudentInfo(studentInfo);
        }
        // Both video areas report into the same RTC stats session that the stats callbacks fill.
        multiLiveContainer.setStatsManager(getRtcSession());
        secondaryLiveContainer.setStatsManager(getRtcSession());
        // Registers this activity for RTC callbacks held by the application; onDestroy removes it.
        addRtcListener(this);

        //Set up preprocessing helper
        mediaDataPlugin = MediaDataObserverPlugin.the();
        // The plugin's shared byte buffers are handed to MediaPreProcessing so raw frames land in
        // them; onDestroy removes the observers and releases the pointer.
        MediaPreProcessing.setCallback(mediaDataPlugin);
        MediaPreProcessing.setVideoCaptureByteBuffer(mediaDataPlugin.byteBufferCapture);
        MediaPreProcessing.setAudioRecordByteBuffer(mediaDataPlugin.byteBufferAudioRecord);
        MediaPreProcessing.setAudioPlayByteBuffer(mediaDataPlugin.byteBufferAudioPlay);
        MediaPreProcessing.setBeforeAudioMixByteBuffer(mediaDataPlugin.byteBufferBeforeAudioMix);
        MediaPreProcessing.setAudioMixByteBuffer(mediaDataPlugin.byteBufferAudioMix);
        mediaDataPlugin.addVideoObserver(this);
        mediaDataPlugin.addAudioObserver(this);


        // Sets the profile encoder, then enters as audience with local audio and video off, before
        // any channel is joined.
        updateVideoEncoderConfig();
        switchClientRole(false, 0);
        if (interactive != null && interactive.getSubClassInfo() != null) {
            if (interactive.getSubClassInfo().getClassName() != null) {
                subClassName = interactive.getSubClassInfo().getClassName();
            }
            if (interactive.getLiveRoomId() != null) {
                liveRoomId = interactive.getLiveRoomId();
            }
            if (interactive.getSubClassInfo().getSubClassId() != null) {
                subClassId = interactive.getSubClassInfo().getSubClassId();
            }
            // A missing push stream status makes the role teacher.
            if (!TextUtils.isEmpty(interactive.getSubClassInfo().getPushStreamStatus())) {
                userRole = interactive.getSubClassInfo().getPushStreamStatus();
            } else {
                userRole = "teacher";
            }
            // Only teacher and sub_class_manager can start with cameraSwitched true, and only when
            // the camera switch setting is not no_switch.
            if (interactive != null) {
                if (userRole.equals("teacher")) {
                    if ("no_switch".equals(interactive.getLiveCameraSwitch())) {
                        cameraSwitched = false;
                    } else {
                        cameraSwitched = true;
                    }
                } else if (userRole.equals("sub_class_manager")) {
                    if ("no_switch".equals(interactive.getLiveCameraSwitch())) {
                        cameraSwitched = false;
                    } else {
                        cameraSwitched = true;
                    }
                } else {
                    cameraSwitched = false;
                }
            } else {
                cameraSwitched = false;
            }

            // Teacher joins the main-teacher channel, any other role the sub-class channel;
            // connectionReset true means a fresh join rather than a switch.
            joinRtcChannel(userRole.equals("teacher"), true);
        }
        // These steps read interactive, so they run after it is loaded; initChatViews also joins
        // the chat room.
        initData();
        initRtmDialog();
        initMicroPhoneListener();
        initChatViews();

        requestMicPermission();

        // Product view laid over topLayout at full size; it is created before
        // setControlsVisible(true) below, which calls into it.
        lureProductView = new MultiLureProductView(this);
        lureProductView.setOutSideHandleHideProductList(true);
        topLayout.addView(lureProductView, new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        lureProductView.setLiveRoomGoodsId("" + interactive.getProductId());
        // A product tap opens its detail page only when the product id is positive.
        lureProductView.setOnProductClickListener(new ItemClickListener<LureProductPayParam>() {
            @Override
            public void onItemClick(View view, LureProductPayParam param) {
                if (param != null && param.getProductId() > 0) {
                    ActivityNavigator.openProductDetailBySales(MultiLiveActivity.this, interactive.getSubSellerId(), param.getProductId(), param.getTaskId());
                }

            }
        });
        // Showing the product list hides the controls and hiding it shows them.
        lureProductView.setProductListShowChangeListener(new MultiLureProductView.ProductListShowListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                setControlsVisible(!visible);
            }
        });

        setControlsVisible(true);

        // The guide flag is true while the room is open; every exit path and onDestroy set it back
        // to false.
        AppState.getInstance().setGuideFirst(true);
        // Metadata from the teacher side drives layout swaps and channel switches.
        registerMetadataObserver();

        //互动混屏 加载web
        if (interactive != null && interactive.getLiveMode() == 5) {
            // Live mode 5 uses the bottom tab icon instead of the snapshot button and loads the
            // page for the role; the right strip is disabled.
            collapseImage.setVisibility(View.GONE);
            bottomIcon.setVisibility(View.VISIBLE);
            if (userRole.equals("teacher")) {
                loadWebUrl(lecturerUrl);
            } else if (userRole.equals("sub_class_manager")) {
                loadWebUrl(tutorUrl);
            }
            if (rightLayout != null) {
                rightLayout.setEnabled(false);
            }
        } else {
            // Other modes show the snapshot button and hide the tab icon.
            bottomIcon.setVisibility(View.GONE);
            collapseImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the right strip and the chat overlay frame together and sets the tab icon to
     * match. Only lure lessons show the store icon, and only while controls are visible;
     * lureProductView must exist before the first call.
     */
    private void setControlsVisible(boolean visible) {
        if (visible) {
            rightLayout.setVisibility(View.VISIBLE);
            frameContainer.setVisibility(View.VISIBLE);
            if (bottomIcon != null) {
                bottomIcon.setImageResource(R.drawable.hwstabshowclose);
            }

        } else {
            rightLayout.setVisibility(View.GONE);
            frameContainer.setVisibility(View.GONE);
            if (bottomIcon != null) {
                bottomIcon.setImageResource(R.drawable.hwstabshowopen);
            }
        }
        if (interactive != null && "lure".equals(interactive.getLessonCategory())) {
            lureProductView.setStoreIconVisible(visible);
        } else {
            lureProductView.setStoreIconVisible(false);
        }
    }

    // 保持屏幕常亮
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // One screen-bright lock is created on first use and acquired on each onResume; the
        // matching release happens in onPause.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(
                    Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VideoPlayer");
        }

        wakeLock.acquire();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_live;
    }

    /**
     * Lets go of what the screen holds while it is shown: the screen-on wake lock.
     */
    @Override
    public void release() {
        releaseWakeLock();
    }

    /**
     * Releasing only when held keeps onPause from releasing a lock that was never acquired.
     */
    private void releaseWakeLock() {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
    }


    /**
     * Builds the chat side: image preview, the chat and gold containers laid out by lesson
     * category, the input box and its send routes, then joins the chat room and applies its ban
     * flags to the input.
     */
    private void initChatViews() {

        backImage = (ImageView) findViewById(R.id.backImage);
        backImage.setOnClickListener(this);

        // Full-screen image preview; a tap closes it and a long press acts on the url stored in
        // its tag.
        coverView = findViewById(R.id.iv_preview_chat_image);
        coverView.setOnLongClickListener(v ->{
            Object tag = v.getTag();

            if (tag instanceof String) {
                // The dialog only appears for a preview that has a url tag; dismissing it also
                // closes the preview.
                CustomDialog dialog = DialogFactory.showThreeLineDialog(this, "是否保存图片", "确定", "取消", side -> {
                    if (CustomDialog.ButtonSide.LEFT == side) {
                        chatPresenter.cancelBan((String) tag);
                    }
                });
                if (dialog != null) {
                    dialog.setOnDismissListener(dialog1 -> coverView.setVisibility(View.GONE));
                }
            }
            return true;
        });
        coverView.setOnClickListener(v ->{
            coverView.setVisibility(View.GONE);
        });
        chatGoldContainView = (ChatGoldContainView) findViewById(R.id.chatGoldContainView);
        chatGoldContainSecondView = findViewById(R.id.goldRankContainView);
        // In the first container tab 1 is the gold ranking, so selecting it requests a refresh.
        chatGoldContainView.setOnTabClickListener((position, item) -> {
            if (position == 1) {
                //滚动到金币排行
                coinRankPresenter.subscribeRank(interactive.getLessonId());
            }
        });
        // In the second container tab 0 uses subscribeRank and tab 1 unsubscribeRank, the same
        // pairing as the two ranking pages' refresh listeners below.
        chatGoldContainSecondView.setOnTabClickListener((position, item) -> {
            if(position == 0){
                coinRankPresenter.subscribeRank(interactive.getLessonId());
            }else{
                coinRankPresenter.unsubscribeRank(interactive.getLessonId());
            }
        });
        questionView.setCurveEndView(chatGoldContainView);
        chatRightView = new LiveRoomChatRightView(this);
        // A long press on a bubble opens the input with that message quoted, unless chat is muted.
        chatRightView.setOnMsgBubbleLongClickListener(new ItemLongClickListener<LXIMQuoted>() {
            @Override
            public void onItemLongClick(View view, LXIMQuoted mBean) {
                if (chatPresenter.isMuted()) {
                    return;
                }
                if (mBean != null) {
                    LiveRoomInputView.QuotedInfo quotedInfo = new LiveRoomInputView.QuotedInfo();
                    quotedInfo.content = mBean.getContent();
                    quotedInfo.senderName = mBean.getName();
                    inputView.show(quotedInfo);
                }

            }
        });
        if (interactive != null) {
            // Quote bubbles are disabled for lure lessons.
            chatRightView.setBubbleLayoutEnabled(!"lure".equals(interactive.getLessonCategory()));

        }
        chatRightView.setOnMsgBubbleImageClickListener(new ItemClickListener<LXIMImage>() {
            @Override
            public void onItemClick(View view, LXIMImage pos) {
                // Bubbles without an image url are ignored.
                if (pos == null || TextUtils.isEmpty(pos.getUrl())) {

                    return;
                }
                ImageLoader.with(MultiLiveActivity.this).url(pos.getUrl()).scale(6)
                        .placeHolder(R.color.cl_f8f8f8, false)
                        .error(R.color.cl_f8f8f8)
                        .into(coverView);

                // The url kept in the tag is what the long-press handler works with.
                coverView.setTag(pos.getUrl());
                coverView.setVisibility(View.VISIBLE);
            }
        });

        // The chat background's top margin depends on the category: 0 for lure, y46 for the
        // others.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatBackground.getLayoutParams();
        // Lure lessons: chat only, no tabs, and the gold action opens the red envelope detail
        // dialog and logs the click with lesson id and name.
        if (TextUtils.equals(interactive.getLessonCategory(), "lure")) {//引流
            backImage.setVisibility(View.GONE);
            chatGoldContainView.setTabs(null);
            chatGoldContainView.addContentView(chatRightView);

            chatGoldContainView.setLiveRoomData(true, interactive.getLessonCategory(), new ActionCallback() {
                @Override
                public void onAction() {
                    RedPacketBaseBean build = new RedPacketBaseBean.Builder()
                            .liveRoomId(interactive.getLiveRoomId())
                            .dialogWidth(R.dimen.x532)
                            .dialogHeight(R.dimen.y706)
                            .dialogViewStype(5)
                            .build();
                    RedPacketDialogManager.getInstance().showDialog(MultiLiveActivity.this, build);
                    JSONObject mJsonObj = new JSONObject();

                    try {
                        mJsonObj.put("course_id", interactive.getLessonId() + "");
                        mJsonObj.put("course_name", interactive.getLessonName() + "");
                        SensorsDataHelper.trackWithProperties("EnvelopeDetail_click", mJsonObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            params.topMargin = 0;
        } else if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher")) {
            // head_teacher: chat alone in the first container, and the second container gets
            // personal and class ranking pages, both requested up front.
            backImage.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.VISIBLE);
            chatGoldContainView.setTabs(null);
            chatGoldContainView.addContentView(chatRightView);
            chatGoldContainSecondView.setTabs(new String[]{"个人排行榜", "班级排行榜"});
            goldCoinRankView = new GoldCoinRankView(this);
            goldCoinRankPanel = new GoldCoinRankView(this);
            chatGoldContainSecondView.addContentView(goldCoinRankView);
            chatGoldContainSecondView.addContentView(goldCoinRankPanel);
            chatGoldContainSecondView.setCurrentIndex(0);
            coinRankPresenter.subscribeRank(interactive.getLessonId());
            coinRankPresenter.unsubscribeRank(interactive.getLessonId());

            goldCoinRankView.setOnGoldRankRefreshListener(() -> coinRankPresenter.subscribeRank(interactive.getLessonId()));
            goldCoinRankPanel.setOnGoldRankRefreshListener(() -> coinRankPresenter.unsubscribeRank(interactive.getLessonId()));
            params.topMargin = (int) getResources().getDimension(R.dimen.y46);
        } else {
            // Other categories: chat and gold tabs in the first container, the gold label starting
            // at a count of 0.
            backImage.setVisibility(View.GONE);
            chatGoldContainView.setTabs(new String[]{"聊天", "金币（0）"});
            chatGoldContainView.addContentView(chatRightView);
            goldCoinRankView = new GoldCoinRankView(this);
            chatGoldContainView.addContentView(goldCoinRankView);
            chatGoldContainView.setCurrentIndex(0);
            coinRankPresenter.subscribeRank(interactive.getLessonId());
            goldCoinRankView.setOnGoldRankRefreshListener(() -> coinRankPresenter.subscribeRank(interactive.getLessonId()));
            params.topMargin = (int) getResources().getDimension(R.dimen.y46);
        }
        chatBackground.setLayoutParams(params);

        // Transparent frame placed in the chat content; tapping it closes the product list and
        // hides controls, and setControlsVisible shows and hides it with the strip.
        frameContainer = new FrameLayout(this);
        frameContainer.setOnClickListener(view -> {
            if (lureProductView != null && lureProductView.isListVisible()) {
                lureProductView.hideProductList();
            }
            setControlsVisible(false);
        });
        chatGoldContainView.addContentView(frameContainer);
        inputView = (LiveRoomInputView) findViewById(R.id.view_input_view);
        inputView.setStickerToggleVisible(true);

        // A reply needs both the sender id and the chat id of the quoted message; without either
        // the text is treated as unquoted and handed to banUser.
        inputView.setClickSendListener(new LiveRoomInputView.SendListener() {
            @Override
            public void onSendQuoted(String message, String senderId, String chatId) {
                if (TextUtils.isEmpty(senderId) || TextUtils.isEmpty(chatId)) {
                    //未引用消息
                    chatPresenter.banUser(message);
                    return;
                }
                chatPresenter.sendReply(chatId, senderId, message);
            }

            @Override
            public void onSend(String msg, String mCurrentSmileUrl) {
                // Empty text is never sent.
                if (!TextUtils.isEmpty(msg)) {
                    chatPresenter.sendMessage(msg, mCurrentSmileUrl);
                }
            }
        });

        // Showing the input can bring back system bars, so they are hidden again.
        inputView.setOnShowListener(new LiveRoomInputView.VisibilityListener() {
            @Override
            public void onShow() {
                hideSystemUi();
            }
        });

        chatRightView.setInputClickListener(new LorroRexDanmakuView.InputClickListener() {
            @Override
            public void onInputClick() {
                inputView.show();
            }
        });
        chatRightView.setFastReplyMsgListener(new MessageListener() {
            @Override
            public void onMessage(String message) {
               chatPresenter.banUser(message);
            }
        });
        if (interactive != null) {
            // Joins the chat room with the join ids, time, role and chat room data, then applies
            // the three ban flags, and enables the input only when the presenter is not muted.
            chatPresenter.loadCategory(interactive.getLessonCategory());
            chatPresenter.joinRoom(interactive.getLiveRoomId(), interactive.getUserJoinLiveRoomId(), interactive.getUserJoinUuid(), interactive.getJoinChatTime(), interactive.getRole(), interactive.getChatRoom());

            chatPresenter.setControls(interactive.isLiveRoomIsBan(), interactive.isClassRoomBan(), interactive.isUserBan());
            chatPresenter.release();
            setChatInputEnabled(!chatPresenter.isMuted(), false);
        }
    }



    /**
     * Slides the ranking panel right by dltX over 200 ms and hides it at the end. isPanelLocked
     * covers the run until end or cancel, and isPanelShown and backImage follow only a completed
     * slide.
     */
    private void slidePanelOut(int dltX) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(chatGoldContainSecondView, "translationX", 0, dltX);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isPanelLocked = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isPanelLocked = false;
                isPanelShown = false;
                backImage.setVisibility(View.GONE);
                chatGoldContainSecondView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isPanelLocked = false;

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(200).start();
    }


    /**
     * Mirror of slidePanelOut: the panel becomes visible as the slide starts and moves from dltX
     * to 0; backImage shows when it completes.
     */
    private void slidePanelIn(int dltX) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(chatGoldContainSecondView, "translationX", dltX, 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isPanelLocked = true;
                chatGoldContainSecondView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isPanelLocked = false;
                isPanelShown = true;
                backImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isPanelLocked = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(200).start();
    }


    /**
     * Finds the reward overlays and wires their open actions to bonusPresenter using the envelope
     * from the last start message. Kind 1 is sent for the random envelope and 2 for rain, the same
     * numbers as the envelope types that start them.
     */
    public void initRewardViews() {
        skinSelectView = findViewById(R.id.selectSkinView);
        studentRankView = findViewById(R.id.studentRankView);
        goldRedPackageView = findViewById(R.id.goldRedPackageView);
        redPacketRainView = findViewById(R.id.redPacketRainContainView);
        randomRedPacketView = findViewById(R.id.randomRedPacketView);
        goldCoinView = findViewById(R.id.signGoldCoinView);
        secondGoldCoinView = findViewById(R.id.smallGoldCoinView);


        skinSelectView.setOnViewClickListener((v, position, item) -> {
            channelPresenter.recordSkinError(position, item.getSkinId());
        });
        goldCoinView.setOnGoldCoinGoneListener(view -> {
        });

        goldRedPackageView.setOnRedPacketOpenListener(() -> {
            // Uses redEnvelope, so it relies on a start message having arrived before the envelope
            // can be opened.
            bonusPresenter.sendRoomMessage(redEnvelope.getRedPacketId(), interactive.getLiveRoomId());
        });
        randomRedPacketView.setOnRedPacketOpenListener(() -> {
            bonusPresenter.sendRoomMessageExtended(interactive.getStudentId(), interactive.getLiveRoomId(), redEnvelope.getRedPacketId(), interactive.getLessonId(), 1, isRedEnvelopeLocal);
        });
        redPacketRainView.setOnRedPacketClickListener((packet) -> {
            bonusPresenter.sendRoomMessageExtended(interactive.getStudentId(), interactive.getLiveRoomId(), redEnvelope.getRedPacketId(), interactive.getLessonId(), 2, isRedEnvelopeLocal);
        });
    }


    @Override
    public void initView() {
        // webapp-root-view
        webContainer = (FrameLayout) findViewById(R.id.flWeb);
        // Tab icon toggles the controls and closes the product list if it is open.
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
        // Retry reloads the page matching the current role; other roles have no page to reload.
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                if (userRole.equals("teacher")){
                    loadWebUrl(lecturerUrl);
                }else if (userRole.equals("sub_class_manager")){
                    loadWebUrl(tutorUrl);
                }
            }
        });
        // Version is url-encoded for the user agent string built below.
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
        // JavaScript, DOM storage, a private database directory, an 8 MB app cache, file access
        // and geolocation are enabled for the live page.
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
        // LOAD_NO_CACHE makes every request go to the network even though the app cache is
        // enabled.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);

        // Page media can start without a user gesture.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // 设置UA标识
        webSettings.setUserAgentString(AppUtils.getUserAgent() + " exampleApp/" + appVersion + " (Android;" + platform + ")");
        if (Build.VERSION.SDK_INT >= 21) {
            //5.0以上按兼容模式加载http和https混合的页面：http图片与音视频照常加载，http脚本不加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress check also runs on page finish, so the error view hides once
                // loading ends.
                onPageProgress(view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any main load error records the flag and shows the error view; onPageProgress
                // will then keep it shown.
                hasLoadError = true;
                showErrorState();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any TLS certificate error cancels the load.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new page start clears the previous error.
                hasLoadError = false;
            }

            // Three custom schemes let the page talk to the app and are answered here; any other
            // url is loaded in this same WebView rather than handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogger.e(TAG, "OverrideUrlLoading: " + url);
                if (url != null && url.startsWith("data://appData")) {
                    // Replies through the page's getAppData function with a new WebUserProfileData
                    // serialised by Gson and wrapped in single quotes.
                    WebUserProfileData data = new WebUserProfileData();
                    String json = new Gson().toJson(data);

                    String loadUrl = "javascript:getAppData('" + json + "')";
                    webView.loadUrl(loadUrl);
                    webView.removeJavascriptInterface("getAppData");
                    return true;
                } else if (url != null && url.startsWith("hws://refreshCoinRank")) {
                    // The page can ask for both rankings to refresh.
                    coinRankPresenter.subscribeRank(interactive.getLessonId());
                    coinRankPresenter.unsubscribeRank(interactive.getLessonId());
                    return true;
                } else if (url != null && url.startsWith("hws://joinInfo")) {
                    // Replies through hybridCallbackDispatcher with the page's callbackId and a
                    // success payload: errno 0, the join and live room ids, and the lecturer and
                    // tutor ids when the web config exists.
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

                // Loading here keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });

        webChromeClient = new CustomWebChromeClient(webView, fullVideoView, errorText, webView) {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to the asking origin for this request only, since retain is
                // false.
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
                // A non-empty alert becomes an app dialog and the JS result is cancelled at once,
                // so the page does not wait on it; while finishing, or for an empty message, the
                // default handling runs.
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

        // The page's own fullscreen requests are given the no-op callback.
        webChromeClient.setFullscreenCallback(emptyListener);
        webView.setWebChromeClient(webChromeClient);

        containerLayout = (RelativeLayout) findViewById(R.id.container);
        // Row of mic-connected student cameras; the mic flows add and remove StudentCameraView
        // children here.
        studentCameraContainer = (LinearLayout) findViewById(R.id.llStudentCameraViewGroup);

        // loading page
        endLayout = (LinearLayout) findViewById(R.id.llMainVideoState);
        loadingProgress = (FullScreenLoadingProgress) findViewById(R.id.screenLoading);
        loadingView = findViewById(R.id.vLoading);
        // The loading spinner starts hidden and the overlay starts visible; showWaitingVideo below
        // sets its waiting content.
        loadingProgress.setVisibility(View.GONE);
        mainVideoStateText = (TextView) findViewById(R.id.tvMainVideoState);
        avatarImage = (SimpleDraweeView) findViewById(R.id.imgMainVideoState);
        cameraCoverLayout = (LinearLayout) findViewById(R.id.llSmallVideoState);
        cameraCoverImage = (SimpleDraweeView) findViewById(R.id.imgSmallVideoState);
        endLayout.setVisibility(View.VISIBLE);

        // Left panel holding the video areas; it is resized to 16:9 further down.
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

        // Leaving through the back button: nothing happens while a quiz is being answered, a
        // connected student must confirm, and a raised hand is withdrawn before finishing.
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
                                    // The RIGHT button confirms: the controller is told this
                                    // student is muted, the client drops to audience, and the
                                    // activity finishes.
                                    if (side == CustomDialog.ButtonSide.RIGHT) {
                                        if (connectionController != null) {
                                            connectionController.onStudentMute(studentInfo);
                                        }
                                        switchClientRole(false, 0);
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

        // Real screen size, system bar areas included, is the basis for the 16:9 layout and the
        // gesture limits.
        Point point = getRealScreenSize(this);
        double rootWidth = point.x;
        double rootHeight = point.y;

        multiLiveContainer = (MultiLiveContainer) findViewById(R.id.rlMainScreenContent);
        secondaryLiveContainer = (MultiLiveContainer) findViewById(R.id.rlSmallScreenContent);
        topLayout = (RelativeLayout) findViewById(R.id.llLeft);
        bottomContainer = (RelativeLayout) findViewById(R.id.llRight);

        // 10 dp in pixels: on a 3x density screen this is 30 px of travel before a drag counts.
        SCROLL_THRESHOLD = DisplayUtils.dpToPx(this, 10);
        contentWidth = point.x;
        contentHeight = point.y;

        // Brightness drags start from the system setting, or 0 when it cannot be read.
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
                // Narrower than 16:9: the panel takes the full width and derives its height.
                // Example 1920x1200: width 1920, height 1920*9/16 = 1080.
                ViewGroup.LayoutParams niuPara = leftPanelLayout.getLayoutParams();
                niuPara.width = (int) (1.0d * rootWidth);
            }
            ViewGroup.LayoutParams para = leftPanelLayout.getLayoutParams();
            para.height = (int) (1.0d * rootWidth * 9.0 / 16.0);
        } else {
            {
                // Wider than 16:9: the panel takes the full height and derives its width. Example
                // 2340x1080: width 16/9*1080 = 1920, height 1080.
                ViewGroup.LayoutParams para = leftPanelLayout.getLayoutParams();
                para.width = (int) (16.0 / 9.0 * rootHeight);
            }
            ViewGroup.LayoutParams para = leftPanelLayout.getLayoutParams();
            para.height = (int) (1.0d * rootHeight);
        }

        // Full-screen toggle for the left panel, ignored while answering. Entering hides the right
        // container and small area and widens the student row; leaving restores both.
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
                        // Student row width becomes 4:3 of the screen height, for example 1080
                        // gives 1440 px.
                        layoutParams.width = mHeight*4/3;
                        // The SurfaceViews inside the small area's RelativeLayout children are
                        // hidden as well as the container itself, and made visible again on the
                        // way back.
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
        // Snapshot button for the wrong-topic book, ignored while answering.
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
                            // A logged-in user starts the chain loadLocation, onLocationLoaded,
                            // tag dialog, uploadImages, createErrorNote; lessonStatus not 0 means
                            // a main stream is on screen.
                            liveRoomPresenter.loadLocation(interactive.getLessonId() + "");
                        } else {
                            ToastManager.getInstance().showToastCenter(MultiLiveActivity.this, "", ToastManager.TOAST_TYPE.ATTENTION);
                        }
                        // The attempt is logged with lesson, subject and product data whether or
                        // not the user is logged in.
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
        // Refresh button: reloads the web page in live mode 5, and in head_teacher lessons with
        // the teacher role asks for a live status update.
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

                // When the saved eye-care setting is on only a toast appears; otherwise the button
                // toggles the overlay and its icon.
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
        // The watermark starts at once; onResume fills in the real id text.
        showIdMark();

        testPaperContainer = (FrameLayout) findViewById(R.id.fl_test_paper);
        // Test paper page kept inside its container and shown by the test paper callbacks.
        testPaperWebView = new TestPaperWebView(this, "Live_page");
        testPaperContainer.addView(testPaperWebView);
    }


    /**
     * While a test paper is open collapseImage moves up and bottomIcon down by x110 and the icon
     * is shown. Closing restores collapseImage's margin and hides bottomIcon; that branch assumes
     * both views exist.
     */
    private void adjustBottomMargins(boolean hasShow) {
        if (hasShow) {
            if (collapseImage != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) collapseImage.getLayoutParams();
                params.setMargins(0, 0, 0, (int) AppRes.getDimension(R.dimen.x110));
                collapseImage.setLayoutParams(params);
            }
            if (bottomIcon != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomIcon.getLayoutParams();
                params.setMargins(0, (int) AppRes.getDimension(R.dimen.x110), 0, 0);
                bottomIcon.setLayoutParams(params);
                bottomIcon.setVisibility(View.VISIBLE);
            }
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) collapseImage.getLayoutParams();
            params.setMargins(0, 0, 0, DisplayUtils.dip2px(this, 0));
            collapseImage.setLayoutParams(params);
            bottomIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Above 85 percent the page counts as loaded: lure lessons bring the product view back over
     * the web content, and the error view hides unless an error was recorded.
     */
    private void onPageProgress(WebView view) {
        int currentProgress = view.getProgress();
        if (currentProgress > 85) {
            // 页面基本加载完成后，把抽奖产品视图放到最上层
            if (lureProductView != null && "lure".equals(interactive.getLessonCategory())) {
                lureProductView.bringToFront();
            }
            setErrorVisible(hasLoadError);
        }
    }


    /**
     * 没有错误时隐藏错误布局
     */
    private void setErrorVisible(boolean show) {
        // Only ever hides the error view; showing it is left to showErrorState and loadWebUrl.
        if (!show)
            errorView.setVisibility(View.GONE);
    }


    /**
     * 显示错误布局
     */
    private void showErrorState() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Error);
    }


    /**
     * An empty url hides the web area and tab icon. Otherwise version, os and client are appended
     * when the url lacks them, and the page loads behind the error view in its loading state.
     */
    private void loadWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            webContainer.setVisibility(View.GONE);
            bottomIcon.setVisibility(View.GONE);
        } else {
            String version = null;
            String client = null;
            try {
                version = URLEncoder.encode(AppUtils.getAppVersionName(this), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                client = URLEncoder.encode("gk", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Uri liveAdUri = Uri.parse(url);
            // Presence is checked on the original url, and the separator on the growing one.
            // Example: a url with no query becomes url?version=V&os=Android&client=gk; a url
            // already carrying version keeps its own.
            if (TextUtils.isEmpty(liveAdUri.getQueryParameter("version"))) {
                url = url + (url.contains("?") ? "&version=" : "?version=") + version;
            }
            if (TextUtils.isEmpty(liveAdUri.getQueryParameter("os"))) {
                url = url + (url.contains("?") ? "&os=Android" : "?os=Android");
            }
            if (TextUtils.isEmpty(liveAdUri.getQueryParameter("client"))) {
                url = url + (url.contains("?") ? "&client=" : "?client=") + client;
            }
            Log.e("dayin", "---" + url);
            webContainer.setVisibility(View.VISIBLE);
            bottomIcon.setVisibility(View.VISIBLE);
            // Offline shows the network error instead of loading; online shows the loading state,
            // which onPageProgress hides.
            if (!NetworkUtils.isConnected(this)) {
                errorView.setVisibility(View.VISIBLE);
                errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
            } else {
                errorView.setVisibility(View.VISIBLE);
                errorView.setErrorType(BaseErrorView.ErrorType.Loading);
                // Any load in progress is stopped before the new url starts.
                webView.stopLoading();
                webView.loadUrl(url);
            }
        }
    }


    /**
     * Watermark: a 7 by 4 grid at 1 percent opacity and moving id text at 20 percent that moves
     * every 60 s with no first delay. The text size is measured before the range is set because
     * the range subtracts it.
     */
    private void showIdMark() {
        markGridView.setVisibility(View.VISIBLE);
        markGridView.setMarkCount(7, 4);
        markGridView.setAlpha(0.01f);
        markGridView.refresh();
        autoMoveText.setIsStickyLine(false);
        autoMoveText.setVisibility(View.VISIBLE);
        idMarkOffset = SignPositionUtils.getViewSize(autoMoveText);
        autoMoveText.setFirstDelay(0);
        autoMoveText.setInterval(60 * 1000);
        autoMoveText.setAlpha(0.2f);
        updateIdMotionRanges();
        autoMoveText.startMoving();
    }


    private void updateIdMotionRanges() {
        Point screenSize = DeviceUtils.getRealScreenSize(this);
        // x covers three quarters of the long side and y the short side, each less the text size.
        // Example: 2340x1080 with text 200x40 gives x up to 1755-200 = 1555 and y up to 1040.
        int xRangeMax = (Math.max(screenSize.x, screenSize.y) * 3) / 4 - idMarkOffset.x;
        int yRangeMax = Math.min(screenSize.x, screenSize.y) - idMarkOffset.y;
        autoMoveText.setMotionRanges(0, 0, xRangeMax, yRangeMax);
    }


    /**
     * Range for a smaller area: x across the short side and y within the x220 dimension, each less
     * the text size.
     */
    private void updateIdMotionRangesSmall() {
        Point screenSize = DeviceUtils.getRealScreenSize(this);
        int xRangeMax = Math.min(screenSize.x, screenSize.y) - idMarkOffset.x;
        int yRangeMax = getResources().getDimensionPixelSize(R.dimen.x220) - idMarkOffset.y;
        autoMoveText.setMotionRanges(0, 0, xRangeMax, yRangeMax);
    }


    /**
     * 刷新ID标识
     *
     * @param length 没有用户ID时取设备ID末尾的位数
     */
    private void refreshIdMark(int length) {
        // The id is the session leid, or, when there is none, the last length characters of the
        // device id.
        String result;
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        if (userInfoDetail != null) {
            result = userInfoDetail.leid;
        } else {
            result = "";
        }
        // Example with length 10: a 16-character device id gives offset 6 and keeps the last 10; a
        // device id shorter than 10 is kept whole.
        if (TextUtils.isEmpty(result)) {
            String deviceId = DeviceUtils.getDeviceId(this);
            int offset = deviceId.length() - length <= 0 ? 0 : deviceId.length() - length;
            result = deviceId.substring(offset, deviceId.length());
        } else if (TextUtils.isDigitsOnly(result)) {
            // A digits-only leid is reparsed to drop leading zeros, so "000123" becomes "123".
            result = new BigInteger(result).toString();
        }
        // The grid is resized for the id before its marks are set.
        markGridView.setMarkCount(result.length(), 4);
        markGridView.refresh();
        autoMoveText.setText(result);
        if (!TextUtils.isEmpty(result)) {
            String[][] resultArray = StringUtils.lorrorexId2BinaryArray(result);
            List<MarkSign> markList = new LinkedList<>();
            // Each '1' cell from the binary array gets a red background and a sign character,
            // every other cell is transparent and blank; each row is walked to the first row's
            // width.
            for (String[] aResultArray : resultArray) {
                for (int j = 0; j < resultArray[0].length; j++) {
                    MarkSign markSign = new MarkSign();
                    if ("1".equals(aResultArray[j])) {
                        markSign.backgroundColor = "#ff0000";
                        markSign.sign = "乐";
                    } else {
                        markSign.backgroundColor = "#00000000";
                        markSign.sign = "";
                    }
                    markList.add(markSign);
                }
            }
            // With one colour in the list every mark's text is black.
            String[] txtColors = {"#000000"};
            for (int i = 0; i < markList.size(); i++) {
                markList.get(i).txtColor = txtColors[i % txtColors.length];
            }
            markGridView.setMarks(markList);
        } else {
            // With no id at all the grid is hidden.
            markGridView.setVisibility(View.GONE);
        }
        markGridView.refresh();
    }


    /**
     * Sticky, so a state posted before registration still arrives, and delivered on the main
     * thread. The uid picks the target: the main uid updates the overlay and decode buffer, the
     * small-screen uid the camera cover, any other uid a student camera matched by le_id.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VideoStateChangeEvent event) {
        if (event == null) return;
        MyLogger.e("dayin", "--event----" + event.uid + "---" + event.state + "---" + event.reason);
        /**
         * 主屏的播放流处理
         */
        if (event.uid == lessonStatus) {
            // Every main-stream state except state 0 with reason 5 or 7 hides the overlay.
            if (!(event.state == 0 && event.reason == 5)) {
                if (!(event.state == 0 && event.reason == 7)) {
                    hideNetworkErrorView();
                }
            }
            // Only the main stream keeps a decode buffer: state 2 adds it and state 0 removes it,
            // as switchLayoutMode does when streams change areas.
            if (event.state == 2 && mediaDataPlugin != null) {
                mediaDataPlugin.addDecodeBuffer((int) event.uid);
            }
            if (event.state == 0 && mediaDataPlugin != null) {
                mediaDataPlugin.removeDecodeBuffer((int) event.uid);
            }
        } else if (event.uid != retryIndex) {
            /**
             * 小屏视频的播放流处理
             */
            // 学生头像显示
            if (event.state == 0 && event.reason == 5) {
                // For student cameras, state 0 with reason 5 shows the avatar, state 0 with reason
                // 7 disables the stream and removes the view, and any other state hides the
                // avatar.
                for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                    StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(event.uid + "")) {
                        studentCameraView.setLlStudentHeadVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else if (event.state == 0 && event.reason == 7) {
                for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                    StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(event.uid + "")) {
                        studentCameraView.setStreamEnabled((int) event.uid, false);
                        // The loop breaks right after removeViewAt, so the shifted indexes are
                        // never read.
                        studentCameraContainer.removeViewAt(i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                    StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(event.uid + "")) {
                        studentCameraView.setLlStudentHeadVisibility(View.GONE);
                        break;
                    }
                }
            }
        } else {
            // Small area: state 0 with reason 5 or 7 shows the cover with the skin's image, or the
            // placeholder when no skin is applied; any other state hides it.
            if (event.state == 0 && (event.reason == 5 || event.reason == 7)) {
                cameraCoverLayout.setVisibility(View.VISIBLE);
                ImageLoader.with(this).placeHolder(R.drawable.turnof_camera, true).error(R.drawable.turnof_camera).url(userSkin == null ? "" : userSkin.getPlayerCameraCoverImage()).into(cameraCoverImage);
            } else {
                cameraCoverLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 显示眼睛icon
     */
    public void showEyeIcon() {
        // Turns the overlay on without looking at the saved eye-care setting.
        if (dividerView != null && eyeIcon != null) {
            dividerView.setVisibility(View.VISIBLE);
            eyeIcon.setImageResource(R.drawable.eye_p);
        }
    }


    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // While a quiz is being answered back does nothing. Otherwise it closes the input first,
        // asks a connected student for confirmation, and withdraws a raised hand before leaving.
        if (questionView == null || (questionView != null && !questionView.isAnswering())) {
            if (inputView.isInputVisible()) {
                inputView.hideInput();
            } else {
                if (microPhoneView != null && microPhoneView.getHasConncetion()) {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                        confirmDialog = null;
                    }
                    confirmDialog = DialogFactory.showThreeLineDialog(this, getResources().getString(R.string.three_screen_microphone_app_quit_class_room),
                            getResources().getString(R.string.cancel_text),
                            getResources().getString(R.string.ok_text), new CustomDialog.CustomDialogListener() {

                                @Override
                                public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                    if (buttonSide == CustomDialog.ButtonSide.RIGHT) {
                                        if (connectionController != null)
                                            connectionController.onStudentMute(studentInfo);
                                        switchClientRole(false, 0);
                                        AppState.getInstance().setGuideFirst(false);
                                        // The dialog path calls the superclass back handling
                                        // itself after the mute and role change.
                                        MultiLiveActivity.super.onBackPressed();
                                    }
                                    confirmDialog.dismiss();
                                }
                            });
                } else {
                    if (microPhoneView != null && microPhoneView.getHasHnadUp()) {
                        if (connectionController != null){
                            connectionController.onStudentLeave(studentInfo);
                        }
                        hasHandUp = false;
                    }
                    AppState.getInstance().setGuideFirst(false);
                    super.onBackPressed();
                }
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on gaining focus, when the right container has a width; the gradient spans it
        // minus 100 px.
        if (hasFocus) {
            // 设置右侧聊天消息的渐变宽度
            chatRightView.setGradientWidth(bottomContainer.getWidth() - 100);

            // 如果窗口获得了焦点，再将系统状态恢复成全屏状态
            hideSystemUi();
        }
    }


    /**
     * 触摸交给GestureDetector处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Up or cancel ends the gesture, so the percentage overlay is hidden; every event still
        // goes to the detector.
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            gestureContainer.setVisibility(View.GONE);
        }
        return gestureDetector.onTouchEvent(event);
    }


    /**
     * 根据手势滑动的距离调节音量
     *
     * @param moveSpeed 手势在y轴上的变化距离
     */
    private void adjustVolumeByGesture(float moveSpeed) {
        int height = contentHeight;
        int maxSystemVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A zero height or maximum would divide by zero, so nothing happens.
        if (height <= 0 || maxSystemVolume <= 0) {
            return;
        }
        gestureContainer.setVisibility(View.VISIBLE);
        gestureContainer.bringToFront();
        // Example: height 1080, maximum 15, initialVolume 7 and a 360 px drag down give 7 -
        // 360*15/1080 = 7 - 5 = 2, clamped to 0..15, shown as 2*100/15 = 13 %.
        float systemVolume = initialVolume - (int) (moveSpeed * maxSystemVolume / height);
        systemVolume = (systemVolume < 0) ? 0 : systemVolume;
        systemVolume = (systemVolume > maxSystemVolume) ? maxSystemVolume : systemVolume;
        int progressResult = (int) ((systemVolume * 100) / maxSystemVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) systemVolume, 0);
        gestureTipText.setText(progressResult + " %");
        if (systemVolume > 0) {
            backgroundImage.setImageResource(R.drawable.video_sound);
        } else {
            backgroundImage.setImageResource(R.drawable.video_sound_off);
        }
    }


    /**
     * 根据手势滑动的距离调节亮度
     *
     * @param moveSpeed 手势在y轴上的变化距离
     */
    private void adjustBrightnessByGesture(float moveSpeed) {
        int height = contentHeight;
        if (height <= 0) {
            return;
        }
        gestureContainer.setVisibility(View.VISIBLE);
        gestureContainer.bringToFront();

        // Example: height 1080 and a step of 20 give 20*255/1080 = 4, so brightness 128 becomes
        // 124, clamped to 0..255 and shown as 124*100/255 = 48 %.
        int systemBrightness = initialBrightness - (int) (moveSpeed * 255 / height);

        systemBrightness = systemBrightness < 0 ? 0 : systemBrightness;
        systemBrightness = systemBrightness > 255 ? 255 : systemBrightness;
        int progressResult = systemBrightness * 100 / 255;
        setScreenBrightness(systemBrightness);
        gestureTipText.setText(progressResult + " %");
        if (systemBrightness > 0) {
            backgroundImage.setImageResource(R.drawable.video_light);
        } else {
            backgroundImage.setImageResource(R.drawable.video_light);
        }
    }



    /**
     * 得到当前系统屏幕亮度的值，读取失败时为0
     */
    private int getScreenBrightness() {
        // Settings.System read; a missing setting leaves 0.
        int nowBrightnessValue = 0;
        ContentResolver resolver = getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }


    /**
     * 设置当前窗口亮度，-1 表示跟随系统
     */
    public void setScreenBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = -1f;
        } else {
            // Zero or less becomes 1, so the window never goes fully dark: 0 gives 1/255. The
            // value becomes the starting point of the next drag step.
            float percent = brightness <= 0 ? 1 : brightness;
            lp.screenBrightness = percent / 255f;
            initialBrightness = brightness;
        }
        window.setAttributes(lp);
    }


    /**
     * 隐藏底部navigation，实现沉浸式屏幕
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        DeviceUtils.hideSystemUI(decorView);
    }



    /**
     * 获取屏幕的真实尺寸
     */
    public static Point getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getRealSize includes system bar areas and exists from API 17; older versions use
        // getSize.
        if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            windowManager.getDefaultDisplay().getRealSize(size);
        } else {
            windowManager.getDefaultDisplay().getSize(size);
        }
        return size;
    }


    /**
     * 切换主播/观众角色
     *
     * @param broadcaster 是否切换为主播
     */
    private void switchClientRole(boolean broadcaster, int type) {

        // Broadcaster: local video only for type 2, local audio on and unmuted. Audience: preview,
        // video and audio off and the audio stream muted. onCreate calls it before joining, so a
        // student always enters as audience.
        if (broadcaster) {
            getRtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
            if (type == 2) {
                setLocalVideoEnabled(true);
            } else {
                setLocalVideoEnabled(false);
            }
            getRtcEngine().enableLocalAudio(true);
            getRtcEngine().muteLocalAudioStream(false);
            isLiving = false;
        } else {
            getRtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
            setLocalVideoEnabled(false);
            getRtcEngine().enableLocalAudio(false);
            getRtcEngine().muteLocalAudioStream(true);
        }
    }


    private void setLocalVideoEnabled(boolean enabled) {
        // Enabling switches to a 160x120 encoder, replacing the profile set by
        // updateVideoEncoderConfig, starts the preview and unmutes video; disabling stops the
        // preview and mutes and disables video.
        if (enabled) {
            VideoEncoderConfiguration videoEncoderConfiguration = new VideoEncoderConfiguration();
            videoEncoderConfiguration.dimensions = VideoEncoderConfiguration.VD_160x120;
            getRtcEngine().setVideoEncoderConfiguration(videoEncoderConfiguration);
            getRtcEngine().enableWebSdkInteroperability(true);
            getRtcEngine().startPreview();
            getRtcEngine().muteLocalVideoStream(false);
            getRtcEngine().enableLocalVideo(true);
            isLiving = false;
        } else {
            getRtcEngine().stopPreview();
            getRtcEngine().muteLocalVideoStream(true);
            getRtcEngine().enableLocalVideo(false);
        }
    }


    private void addRtcListener(RtcCallback listener) {
        // The listener list lives in the application object; onDestroy removes this activity from
        // it.
        getCourserApplication().addRtcListener(listener);
    }


    private void updateVideoEncoderConfig() {
        // Profile size from the RTC manager's index, 15 fps and fixed portrait orientation.
        getRtcEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(RtcConstants.VIDEO_DIMENSIONS[getRtcManager().getVideoProfileIndex()], VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        getRtcEngine().enableWebSdkInteroperability(true);
    }


    /**
     * 加入Rtc频道
     *
     * @param isMainTeacher   true 为主讲教师频道，false 为辅导老师频道
     * @param connectionReset true 时加入频道，否则切换频道
     */
    private void joinRtcChannel(boolean isMainTeacher, boolean connectionReset) {
        // A switch (connectionReset false) first clears overlays, quiz, dialogs, student cameras
        // and hand state, and leaves the controller's channel.
        if (!connectionReset) {
            resetLiveState();
            if (connectionController != null)
                connectionController.leaveChannel();
        }
        if (isMainTeacher) {
            // Channel and token come from liveRoomStudent: channel and token for the main teacher,
            // sub-class channel and token otherwise; a missing token keeps interactionKey from
            // before.
            if (interactive.getLiveRoomStudent() != null && interactive.getLiveRoomStudent().getChannel() != null) {
                getRtcManager().setChannel(interactive.getLiveRoomStudent().getChannel());
            }
            if (interactive.getLiveRoomStudent() != null && interactive.getLiveRoomStudent().getToken() != null) {
                interactionKey = interactive.getLiveRoomStudent().getToken();
            }
            MyLogger.e(TAG, "加入主讲教师Rtc频道成功" + getRtcManager().getChannel());
        } else {
            if (interactive.getLiveRoomStudent() != null && interactive.getLiveRoomStudent().getSubClassChannel() != null) {
                getRtcManager().setChannel(interactive.getLiveRoomStudent().getSubClassChannel());
            }
            if (interactive.getLiveRoomStudent() != null && interactive.getLiveRoomStudent().getSubClassToken() != null) {
                interactionKey = interactive.getLiveRoomStudent().getSubClassToken();
            }
            MyLogger.e(TAG, "加入辅导老师Rtc频道成功" + getRtcManager().getChannel());
        }

        // unifiedId is the user join id, later passed to the controller and live-status updates.
        if (interactive.getUserJoinLiveRoomId() != null) {
            studentInfo.unifiedId = interactive.getUserJoinLiveRoomId();
        }

        if (getRtcEngine() != null) {
            // A missing token only produces a toast; the join or switch still goes ahead.
            if (TextUtils.isEmpty(interactionKey)) {
                showToast("直播token为空", ToastManager.TOAST_TYPE.ATTENTION);
            }
            // A fresh join passes the configured user id as the RTC uid; a switch passes only
            // token and channel.
            if (connectionReset) {
                getRtcEngine().joinChannel(interactionKey, getRtcManager().getChannel(), "", interactive.getLiveRoomStudent().getUserId());
            } else {
                getRtcEngine().switchChannel(interactionKey, getRtcManager().getChannel());
            }
        }
        // The signalling side follows the same channel choice.
        initRtmClient(isMainTeacher, connectionReset);
    }


    @Override
    public void initData() {
        // The lesson name becomes the title text.
        if (interactive != null && !TextUtils.isEmpty(interactive.getLessonName())) {
            errorText.setText(interactive.getLessonName());
        }
        //设置视频画面的尺寸
        videoDimensions = RtcConstants.VIDEO_DIMENSIONS[getRtcManager().getVideoProfileIndex()];

        // Tags are requested early so the snapshot dialog has them by the time a snapshot is
        // taken.
        liveRoomPresenter = new WrongTopicPresenterImpl(this);
        liveRoomPresenter.loadTags();

        classReporter = new VideoProgressPresenterImpl();
        classReporter.stopProgressReport();
        // First progress report after 5 s, then every heartbeatIntervalMs.
        handler.postDelayed(heartbeatRunnable, 5000L);

        interactivePresenter = new FinishLessonPresenter();
        awardPresenter = new LiveStatusPresenter(this);

        helper = new StudentTestPaperPresenter(this);
        // Called with liveRoomId and subClassId, which onCreate has already filled.
        helper.unbindStudent(liveRoomId, subClassId);
    }



    /**
     * Asks for audio, camera and storage at once with a rationale; mic dialog confirmations ask
     * again while audio is still missing.
     */
    private void requestMicPermission() {
        EasyPermissions.requestPermissions(
                this,
                getString(R.string.three_screen_microphone_app_permission_remind),
                REQUEST_CODE, MIC_PERMISSIONS);
    }


    private boolean hasPermission(String permission) {
        boolean hasPermission = false;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        return hasPermission;
    }



    /**
     * 将主讲老师视频容器指向某个
     *
     * @param uid 老师id
     */
    private void bindVideoToFirstSlot(int uid) {
        // Used for anchors of type 3 or 4: the main area unless cameraSwitched, in which case the
        // small area. The chosen area's uid field is updated so later callbacks can match the uid.
        SurfaceView videoView = createVideoView(uid, false, false);

        if (cameraSwitched) {
            retryIndex = uid;
            secondaryLiveContainer.addVideoView(uid, videoView, false);
        } else {
            lessonStatus = uid;
            multiLiveContainer.addVideoView(uid, videoView, false);
        }
    }


    /**
     * Used for type 2 anchors, the mirror of bindVideoToFirstSlot: small area unless
     * cameraSwitched, then main.
     */
    private void bindVideoToSecondSlot(int uid) {
        SurfaceView videoView = createVideoView(uid, false, false);

        if (cameraSwitched) {
            lessonStatus = uid;
            multiLiveContainer.addVideoView(uid, videoView, false);

        } else {
            retryIndex = uid;
            secondaryLiveContainer.addVideoView(uid, videoView, false);
        }
    }


    /**
     * 清除本地或远端用户的视频画布
     */
    private void setupVideoCanvas(int uid, boolean isLocal) {
        // A null view detaches rendering; for a remote user the uid selects whose.
        if (isLocal) {
            getRtcEngine().setupLocalVideo(null);
        } else {
            getRtcEngine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }



    /**
     * Runs on the UI thread: the first frame of the main uid hides the state overlay, and of the
     * small-screen uid hides the camera cover.
     */
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uid == lessonStatus) {
                    hideNetworkErrorView();
                }
                if (uid == retryIndex) {
                    cameraCoverLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    //成功加入某个频道
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Clearing isChannelSwitched ends any pending switch, so later switch triggers are
        // accepted again. Sign-in is then submitted for this room and join id.
        isChannelSwitched = false;
        MyLogger.e(TAG, "onJoinChannelSuccess===channel==" + channel + "--uid---" + uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                channelPresenter.clearSkinError();
                messageHandler.submitSign(interactive.getLiveRoomId(), interactive.getUserJoinLiveRoomId());
            }
        });
    }


    //有远端用户退出频道
    @Override
    public void onUserOffline(final int uid, final int reason) {
        // The uid fields are reset on the callback thread before the UI work is posted, so later
        // callbacks for that uid no longer match the areas.
        if (lessonStatus == uid) {
            lessonStatus = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeUserView(uid);

                    if (awardPresenter != null) {
                        // Live status is re-subscribed. In head_teacher lessons a teacher-role
                        // client whose main anchor left with reason 0 also reports status after
                        // Math.random()*3000+1 ms, somewhere from 1 to 3001 ms.
                        awardPresenter.subscribeLiveStatus("" + interactive.getLessonId());

                        if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher") && userRole.equals("teacher") && reason == 0) {
                            CourserApplication.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    awardPresenter.updateLiveStatus(liveRoomId, subClassId, studentInfo.unifiedId);
                                }
                            }, (long) (Math.random() * 3000.0 + 1.0));
                        }
                    }
                }
            });
        }
        if (retryIndex == uid) {
            retryIndex = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The small-screen anchor left: the cover shows the skin image or the
                    // placeholder.
                    cameraCoverLayout.setVisibility(View.VISIBLE);
                    ImageLoader.with(MultiLiveActivity.this).placeHolder(R.drawable.turnof_camera, true).error(R.drawable.turnof_camera).url(userSkin == null ? "" : userSkin.getPlayerCameraCoverImage()).into(cameraCoverImage);
                }
            });
        }
    }


    private void removeUserView(int uid) {
        // Rendering is detached before any view is removed.
        setupVideoCanvas(uid, false);
        boolean isStudent = true;
        // Matching users of type 3/4 or type 2 are removed from the container chosen by
        // cameraSwitched. Other types hit continue, so they leave isStudent true.
        // The lists searched follow the role, as in onUserJoined.
        List<List<LiveRoomAnchorLiveInfo>> searchLists = new ArrayList<>();
        if (userRole.equals("teacher")) {
            searchLists.addAll(interactive.getLiveRoomStudent().getAnchorLiveInfos());
        } else {
            searchLists.add(interactive.getLiveRoomStudent().getManagerLiveInfos());
        }
        for (List<LiveRoomAnchorLiveInfo> infoList : searchLists) {
            for (LiveRoomAnchorLiveInfo anchorLiveInfo : infoList) {
                //如果该用户在音视频互动区
                if (anchorLiveInfo != null && uid == anchorLiveInfo.getUserId()) {
                    if (anchorLiveInfo.getType() == 3
                            || anchorLiveInfo.getType() == 4) {
                        if (cameraSwitched) {
                            secondaryLiveContainer.removeVideoView(uid, false);
                        } else {
                            multiLiveContainer.removeVideoView(uid, false);
                        }
                    } else if (anchorLiveInfo.getType() == 2) {
                        if (cameraSwitched) {
                            multiLiveContainer.removeVideoView(uid, false);
                        } else {
                            secondaryLiveContainer.removeVideoView(uid, false);
                        }
                    } else {
                        continue;
                    }

                    isStudent = false;
                }
            }
        }

        // Users not found in the searched lists are treated as student cameras and looked up by
        // le_id.
        if (isStudent) {
            for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                StudentCameraView cameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
                if (cameraView.studentInfo != null && cameraView.studentInfo.le_id.equals("" + uid)) {
                    // setStreamEnabled gets true only when the removed uid is this student's own.
                    cameraView.setStreamEnabled(uid, studentInfo.le_id.equals("" + uid));
                    studentCameraContainer.removeViewAt(i);
                    return;
                }
            }
        }
    }


    /**
     * 切换展示模式
     */
    public void switchLayoutMode(final boolean mode) {
        // Posted to the main handler with no delay, so callers on other threads can use it.
        // Nothing happens when mode already equals cameraSwitched.
        CourserApplication.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mode != cameraSwitched) {
                    // The loading overlay fades over one second while the areas are rebuilt.
                    loadingView.setVisibility(View.VISIBLE);
                    fadeAnimation.setDuration(1000);
                    fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            loadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    loadingView.startAnimation(fadeAnimation);

                    // Switching on shows the cover before the swap.
                    if (mode) {
                        cameraCoverLayout.setVisibility(View.VISIBLE);
                        ImageLoader.with(MultiLiveActivity.this).placeHolder(R.drawable.turnof_camera, true).error(R.drawable.turnof_camera).url(userSkin == null ? "" : userSkin.getPlayerCameraCoverImage()).into(cameraCoverImage);
                        hideNetworkErrorView();
                    }

                    // The uid lists are copied first so the loops are not affected by removals
                    // changing the containers' lists.
                    List<Integer> firstList = new ArrayList<>();
                    for (Integer uid : multiLiveContainer.getmUidList()) {
                        firstList.add(uid);
                    }
                    List<Integer> secondList = new ArrayList<>();
                    for (Integer uid : secondaryLiveContainer.getmUidList()) {
                        secondList.add(uid);
                    }
                    //停止渲染视频流
                    for (int uid : firstList) {
                        multiLiveContainer.removeVideoView(uid, false);

                    }
                    for (int uid : secondList) {
                        secondaryLiveContainer.removeVideoView(uid, false);

                    }


                    //重新渲染视频流，两个容器的内容互换
                    for (int uid : secondList) {
                        SurfaceView surfaceView = createVideoView(uid, false, false);
                        // lessonStatus and retryIndex end up as the last uid added to each area.
                        lessonStatus = uid;
                        multiLiveContainer.addVideoView(uid, surfaceView, false);

                        // The decode buffer follows the stream onto the main screen and is dropped
                        // for the one that moves to the small area.
                        if (mediaDataPlugin != null) {
                            mediaDataPlugin.addDecodeBuffer(uid);
                        }
                    }

                    for (int uid : firstList) {
                        SurfaceView surfaceView = createVideoView(uid, false, false);
                        retryIndex = uid;
                        secondaryLiveContainer.addVideoView(uid, surfaceView, false);

                        if (mediaDataPlugin != null) {
                            mediaDataPlugin.removeDecodeBuffer(uid);
                        }
                    }

                    if (!mode) {
                        cameraCoverLayout.setVisibility(View.GONE);
                        hideNetworkErrorView();
                    }

                    // cameraSwitched is updated last, after the swap, so later joins go to the
                    // areas matching the new mode.
                    cameraSwitched = mode;
                }
            }
        }, 0);
    }


    //远端有新的用户加入频道
    @Override
    public void onUserJoined(final int uid, int elapsed) {
        // Classifies the uid on the UI thread. A teacher-role client searches every anchor list,
        // other roles the manager list; type 3 or 4 goes to the first slot, type 2 to the second
        // with its cover shown until the first frame, and other types are skipped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveRoomConfStudent liveRoomStudent = interactive.getLiveRoomStudent();
                boolean isStudent = true;
                if (userRole.equals("teacher")) {
                    for (List<LiveRoomAnchorLiveInfo> infoList : liveRoomStudent.getAnchorLiveInfos()) {
                        for (LiveRoomAnchorLiveInfo anchorLiveInfo : infoList) {
                            if (anchorLiveInfo != null && uid == anchorLiveInfo.getUserId()) {
                                //如果该用户在音视频互动区
                                if (anchorLiveInfo.getType() == 3
                                        || anchorLiveInfo.getType() == 4) {
                                    bindVideoToFirstSlot(uid);
                                } else if (anchorLiveInfo.getType() == 2) {
                                    bindVideoToSecondSlot(uid);
                                    cameraCoverLayout.setVisibility(View.VISIBLE);
                                } else {
                                    continue;
                                }
                                isStudent = false;
                            }
                        }
                    }
                } else {
                    for (LiveRoomAnchorLiveInfo info : liveRoomStudent.getManagerLiveInfos()) {

                        if (info != null && uid == info.getUserId()) {
                            if (info.getType() == 3
                                    || info.getType() == 4) {
                                bindVideoToFirstSlot(uid);
                            } else if (info.getType() == 2) {
                                bindVideoToSecondSlot(uid);
                                cameraCoverLayout.setVisibility(View.VISIBLE);
                            } else {
                                continue;
                            }
                            isStudent = false;
                        }
                    }
                }


                // A uid in no list is a student camera: an existing view gets a new remote stream,
                // otherwise a view is added and its info fetched.
                if (isStudent) {
                    boolean result = false;
                    for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                        StudentCameraView cameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
                        if (cameraView.studentInfo != null && cameraView.studentInfo.le_id.equals("" + uid)) {
                            result = true;
                            break;
                        }
                    }

                    if (result) {
                        updateRemoteVideo(uid);
                    } else {
                        addStudentCamera(uid);
                    }
                }
            }
        });
    }


    @Override
    public void showSignAward(SignAward award) {
        // The prefix before the number is 8 characters, so index 7 is '+'. End 12 colours '+', two
        // number characters and the coin word; end 11 the same with one number character.
        String content = "签到成功！奖励+" + String.valueOf(award.getData()) + "金币";
        Spannable span = new SpannableString(content);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 7, StringUtils.isBothDigits(award.getData().intValue()) ? 12 : 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In head_teacher lessons the coin animation ends at the common gold banner, otherwise at
        // the chat gold container.
        goldCoinView.show(false, false, true, 2000L, span,
                TextUtils.equals(interactive.getLessonCategory(), "head_teacher") ? coinCommonLayout : chatGoldContainView,
                false);
        coinRankPresenter.subscribeRank(interactive.getLessonId());
        coinRankPresenter.unsubscribeRank(interactive.getLessonId());
    }


    @Override
    public void hideSignAward(SignAward award) {
        if (!TextUtils.isEmpty(award.getMessage())) {
            ToastManager.getInstance().showToast(this, award.getMessage());
        }
    }


    @Override
    public void showRedPacketAward(RedPacketAward award) {
        // A count of 0 or less means nothing was won, so a snatched-up toast replaces the
        // animation.
        if (award.getData().getCnt() > 0) {
            String content = "奖励+" + award.getData().getCnt() + "金币";
            Spannable span = new SpannableString(content);
            // The prefix is 3 characters, so index 2 is '+'; end 7 covers a two-character count
            // and the coin word, end 6 a one-character count.
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 2, StringUtils.isBothDigits(award.getData().getCnt()) ? 7 : 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            goldCoinView.show(false, true, bottomContainer.getVisibility() == View.VISIBLE, 2000L, span, chatGoldContainView, false);
            coinRankPresenter.subscribeRank(interactive.getLessonId());
            coinRankPresenter.unsubscribeRank(interactive.getLessonId());
        } else {
            ToastManager.getInstance().showToast(this, getResources().getString(R.string.redpacket_is_snatched_up), Gravity.CENTER);
        }
    }


    @Override
    public void hideRedPacketAward(RedPacketAward award) {
        if (award != null && !TextUtils.isEmpty(award.getMessage())) {
            ToastManager.getInstance().showToast(this, award.getMessage(), Gravity.CENTER);
        }
    }


    @Override
    public void showRedPacketRecord(RedPacketAward award) {
        // The gold envelope is hidden before the result is shown.
        goldRedPackageView.setVisibility(View.GONE);
        if (award.getData().getCnt() > 0) {
            String content = "奖励+" + award.getData().getCnt() + "金币";
            Spannable span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 2, StringUtils.isBothDigits(award.getData().getCnt()) ? 7 : 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            goldCoinView.show(false, true, false, 2000L, span, null, false);
            coinRankPresenter.subscribeRank(interactive.getLessonId());
            coinRankPresenter.unsubscribeRank(interactive.getLessonId());
        } else {
            ToastManager.getInstance().showToast(this, getResources().getString(R.string.redpacket_is_snatched_up), Gravity.CENTER);
        }
    }


    @Override
    public void showRedPacketDetail(RedPacketAward award) {
        if (award != null && !TextUtils.isEmpty(award.getMessage())) {
            ToastManager.getInstance().showToast(this, award.getMessage(), Gravity.CENTER);
        }
    }


    @Override
    public void showAwardRank(AwardRank rank) {
        List<AwardRank.DataBean> dataBeans = rank.getData();
        // head_teacher: this student's coin count goes into the banner and the list into the
        // ranking panel; other categories fill the first container.
        if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher")) {
            for (AwardRank.DataBean dataBean : dataBeans) {
                if (dataBean.isStudentSelf()) {
                    coinNumText.setText(String.valueOf(dataBean.getCoinNum()));
                    break;
                }
            }
            chatGoldContainSecondView.setData(interactive.getLessonCategory(), true, dataBeans);
        } else {
            chatGoldContainView.setData(interactive.getLessonCategory(), true, dataBeans);
        }
    }


    @Override
    public void hideAwardRank(AwardRank rank) {
        if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher")) {
            chatGoldContainSecondView.setData(true, null);
        } else {
            chatGoldContainView.setData(interactive.getLessonCategory(), true, null);
        }
    }


    @Override
    public void showClassAwardRank(ClassAwardRank rank) {
        List<ClassAwardRank.DataBean> dataBeans = rank.getData();
        // The own class's row sets the class name and average coins in the banner; the whole list
        // goes to the class page.
        for (ClassAwardRank.DataBean dataBean : dataBeans) {
            if (dataBean.isClassSelf()) {
                classNameText.setText(dataBean.getSubClassName());
                classAverageGoldText.setText(StringUtils.convertDoubleToString(dataBean.getCoinNum()));
            }
        }
        chatGoldContainSecondView.setData(true, dataBeans);
    }


    @Override
    public void hideClassAwardRank(ClassAwardRank rank) {
        chatGoldContainSecondView.setData(true, null);
    }


    @Override
    public void showRoomSkins(List<LiveRoomSkin.DataBean> list) {
        skinSelectView.setDatas(list);
    }


    @Override
    public void showSkinError(int code, String message) {
        skinSelectView.selectSkin(code);
        skinSelectView.setVisibility(View.GONE);
        chatPresenter.refreshChat();
    }


    @Override
    public void showSetRoomSkin(SetLiveRoomSkin skin) {
        // A non-empty error message is shown as is, otherwise the no-internet message.
        if (!TextUtils.isEmpty(skin.getErrorMessage())) {
            ToastManager.getInstance().showToast(this, skin.getErrorMessage());
        } else {
            ToastManager.getInstance().showToast(this, getResources().getString(R.string.no_internet_available));
        }
    }


    public void showLoading() {
        // Loading, class-over, waiting and network-error states share the endLayout overlay, each
        // with its own image and text; hideNetworkErrorView hides the whole overlay, whichever
        // state it was in.
        loadingProgress.setVisibility(View.VISIBLE);
        loadingProgress.bindController();
        avatarImage.setVisibility(View.GONE);
        mainVideoStateText.setVisibility(View.GONE);
        endLayout.setVisibility(View.VISIBLE);
    }


    public void showClassOver() {
        loadingProgress.setVisibility(View.GONE);
        ImageLoader.with(this).res(R.drawable.class_over).into(avatarImage);
        avatarImage.setVisibility(View.VISIBLE);
        mainVideoStateText.setVisibility(View.GONE);
        endLayout.setVisibility(View.VISIBLE);
    }


    public void showWaitingVideo() {
        loadingProgress.setVisibility(View.GONE);
        ImageLoader.with(this).res(R.drawable.videowaiting).into(avatarImage);
        avatarImage.setVisibility(View.VISIBLE);
        mainVideoStateText.setText("精彩内容即将呈现～");
        mainVideoStateText.setVisibility(View.VISIBLE);
        endLayout.setVisibility(View.VISIBLE);
    }



    public void showNetworkErrorView() {
        loadingProgress.setVisibility(View.GONE);
        ImageLoader.with(this).res(R.drawable.vertical_network_anomaly).into(avatarImage);
        avatarImage.setVisibility(View.VISIBLE);
        mainVideoStateText.setText("画面被外星人吃掉了，稍等片刻，马上回来～");
        mainVideoStateText.setVisibility(View.VISIBLE);
        endLayout.setVisibility(View.VISIBLE);
    }


    public void hideNetworkErrorView() {
        endLayout.setVisibility(View.GONE);
    }



    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        // Stats are recorded only while the session is enabled, and index 0 is the local user's
        // entry.
        if (!getRtcSession().isEnabled())
            return;
        LocalRtcUserStat userStat = (LocalRtcUserStat) getRtcSession().getItem(0);
        if (userStat == null) {
            return;
        }
        userStat.setRtt(videoDimensions.width);
        userStat.setPacketLoss(videoDimensions.height);
        userStat.setJitter(stats.sentFrameRate);
    }


    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        // Stats are recorded only while the session is enabled; the local entry gets delay,
        // bitrates, CPU and loss rates.
        if (!getRtcSession().isEnabled()) {
            return;
        }
        LocalRtcUserStat userStat = (LocalRtcUserStat) getRtcSession().getItem(0);
        if (userStat == null) {
            return;
        }
        userStat.setLastMileDelay(stats.lastmileDelay);

        userStat.setTxVideoKBitRate(stats.txVideoKBitRate);
        userStat.setRxVideoKBitRate(stats.rxVideoKBitRate);
        userStat.setTxAudioKBitRate(stats.txAudioKBitRate);
        userStat.setRxAudioKBitRate(stats.rxAudioKBitRate);
        userStat.setCpuAppUsage(stats.cpuAppUsage);
        userStat.setCpuUsage(stats.cpuAppUsage);
        userStat.setTxPacketLossRate(stats.txPacketLossRate);
        userStat.setRxPacketLossRate(stats.rxPacketLossRate);
    }


    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        // uid 0 is the local user. An rxQuality of 4 or more shows the poor-network toast once,
        // until isLiving is cleared.
        if (uid == 0) {
            if (rxQuality >= 4 && !isLiving) {
                ToastManager.getInstance().showToast(MultiLiveActivity.this, "当前你的网络状态不佳");
                isLiving = true;
            }
        }

        if (connectionController != null) {
            // The mic view's signal indicator follows txQuality for every uid reported.
            connectionController.setSignalLevel(txQuality);
        }
        if (!getRtcSession().isEnabled()) {
            return;
        }

        // Remote entries are looked up by uid; a uid without an entry is skipped.
        RtcUserStat userStat = getRtcSession().getItem(uid);
        if (userStat == null) {
            return;
        }
        userStat.setTxQuality(getRtcSession().getQualityLabel(txQuality));
        userStat.setRxQuality(getRtcSession().getQualityLabel(rxQuality));
    }


    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (!getRtcSession().isEnabled()) {
            return;
        }
        // The remote entry for the stats uid receives the video figures; a missing entry is
        // skipped.
        RemoteRtcUserStat userStat = (RemoteRtcUserStat) getRtcSession().getItem(stats.uid);
        if (userStat == null) {
            return;
        }
        userStat.setRtt(stats.width);
        userStat.setPacketLoss(stats.height);
        userStat.setJitter(stats.rendererOutputFrameRate);
        userStat.setDelay(stats.delay);
    }


    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        if (!getRtcSession().isEnabled()) {
            return;
        }
        // Audio delays, loss rate and a quality label go into the remote entry for the stats uid.
        RemoteRtcUserStat userStat = (RemoteRtcUserStat) getRtcSession().getItem(stats.uid);
        if (userStat == null) {
            return;
        }
        userStat.setNetworkTransportDelay(stats.networkTransportDelay);
        userStat.setJitterBufferDelay(stats.jitterBufferDelay);
        userStat.setAudioLossRate(stats.audioLossRate);

        userStat.setAudioQuality(getRtcSession().getQualityLabel(stats.quality));
    }


    @Override
    public void onUserStatusChanged(int uid, int status) {
        // status 3: kicked out of the channel
        if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher") && status == 3) {
            // A sub_class_manager gets no kick dialog after status code 2.
            if (currentIndex == 2 && userRole.equals("sub_class_manager")) {
                return;
            }
            // The message differs by role, and the dialog cannot be cancelled or dismissed by
            // touching outside; its LEFT button closes the room.
            CustomDialog dialog = DialogFactory.showTitledMessageDialog(this,
                    AppRes.getString(R.string.live_force_kick_tips),
                    AppRes.getString(userRole.equals("teacher")
                            ? R.string.live_force_kick_out_sub_class_teacher
                            : R.string.live_force_kick_out_teacher),
                    AppRes.getString(R.string.live_force_kick_out_button),
                    new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide type) {
                            if (type == CustomDialog.ButtonSide.LEFT) {
                                AppState.getInstance().setGuideFirst(false);
                                MultiLiveActivity.this.finish();
                            }
                        }
                    });
            if (dialog != null) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        }
    }


    @Override
    public void onVideoStateChanged(int type, int width, int height, int init) {
        // Handed to the EventBus so onEvent(VideoStateChangeEvent) handles it on the main thread.
        EventBus.getDefault().post(VideoStateChangeEvent.build("MultiLive", type, width, height));
    }


    /**
     * Saves the local capture frame to a timestamped file under the main path and reports the path
     * in a toast.
     */
    public void onLocalCaptureClicked(View view) {
        if (this.mediaDataPlugin != null) {
            long ts = System.currentTimeMillis();
            String filePath = FilePathManager.getSoftMainPath() + "capture_" + ts + ".jpg";
            this.mediaDataPlugin.saveCaptureVideoSnapshot(filePath);
            Toast.makeText(this, "Snapshot saved successfully " + filePath, Toast.LENGTH_SHORT).show();
        }
    }


    public String takeRemoteSnapshot(View view) {
        // null without a main stream or plugin; otherwise the path the main uid's render frame is
        // saved to. Callers check the file with getExistingFile before using it.
        if (this.lessonStatus == 0) {
            return null;
        }
        if (this.mediaDataPlugin != null) {
            long ts = System.currentTimeMillis();
            String filePath = FilePathManager.getImagePath() + "remote_" + ts + ".jpg";
            this.mediaDataPlugin.saveRenderVideoSnapshot(filePath, this.lessonStatus);
            return filePath;
        } else {
            return null;
        }

    }



    /**
     * 需要调用muteLocalAudioStream方法控制本地音频发送
     */
    public void onLocalAudioMuteClicked(View view) {
        // Selected means muted: the filter tints the icon and the selected state is passed to
        // muteLocalAudioStream.
        ImageView ivmuteToggle = (ImageView) view;
        if (ivmuteToggle.isSelected()) {
            ivmuteToggle.setSelected(false);
            ivmuteToggle.clearColorFilter();
        } else {
            ivmuteToggle.setSelected(true);
            ivmuteToggle.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        getRtcEngine().muteLocalAudioStream(ivmuteToggle.isSelected());
    }


    public void onSwitchCameraClicked(View view) {
        getRtcEngine().switchCamera();
    }


    public void onEncCallClicked(View view) {
        finish();
    }


    @Override
    protected void onDestroy() {
        // Teardown runs in this order: media helper, RTC listener and channel, dialog, raw-data
        // observers and buffers, then signalling, events, chat, room and reports.
        super.onDestroy();
        MediaPlayerHelper.getInstance().release();
        removeRtcListener((RtcCallback) this);
        // The listener is removed before leaving, so callbacks from the leave no longer reach this
        // activity.
        getRtcEngine().leaveChannel();
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        if (this.mediaDataPlugin != null) {
            this.mediaDataPlugin.removeAudioObserver(this);
            this.mediaDataPlugin.removeVideoObserver(this);
            this.mediaDataPlugin.removeAllBuffer();
        }

        // Released after the observers and buffers are removed from the plugin.
        MediaPreProcessing.releasePoint();
        if (microPhoneView != null) {
            // A student still connected is reported as muted before the controller is torn down.
            if (microPhoneView.getHasConncetion() && connectionController != null) {
                connectionController.onStudentMute(studentInfo);
            }
        }
        if (connectionController != null) {
            connectionController.load();
        }

        // Posted before this activity unregisters from the bus.
        EventBus.getDefault().post(PlayFinishEvent.build(MultiLiveActivity.class.getSimpleName()));
        EventBus.getDefault().unregister(this);
        chatPresenter.loadHistory();
        // The room is left only when a user join id exists.
        if (interactive != null && !TextUtils.isEmpty(interactive.getUserJoinLiveRoomId())) {
            lessonPresenter.leaveRoom(interactive.getUserJoinLiveRoomId());
        }
        chatPresenter.detach();
        lessonPresenter.detach();
        if (awardPresenter != null) awardPresenter.load();
        // Stops the progress heartbeat loop.
        handler.removeCallbacks(heartbeatRunnable);
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        // Asks whether the lesson counts as finished, using the lesson id.
        if (interactive != null) interactivePresenter.checkFinishLesson(String.valueOf(interactive.getLessonId()));
        if (helper != null) helper.load();
        AppState.getInstance().setGuideFirst(false);
    }



    /**
     * Mic-grab request: hides the ranking, marks the mic view as started, logs the popup and shows
     * a request dialog for uid and position that cannot be cancelled.
     */
    @Override
    public void showStudentCount(int uid, int position) {
        if (studentRankView != null) {
            studentRankView.setVisibility(View.GONE);
        }
        if (connectionDialog != null) {
            if (connectionDialog.isShowing()) {
                connectionDialog.dismiss();
            }
            if (microPhoneView != null)
                microPhoneView.setCurrentConnectionMicroState(RtmMessageType.MICROPHONE_START);
            sendStatisticsEvent("video_CallRob_Show_PopupWindow", (RtmMessageData) null);
            connectionDialog.bindAndShow(uid, RtmDialogType.CONNECTION_MICRO_REQUEST, studentInfo, position);
            connectionDialog.setCancelable(false);
        }
    }



    @Override
    public void showStudentStatus(RtmStudentInfo rtmStudentInfo, int roleCode) {
        if (rtmStudentInfo != null) {
            // This student was selected: hasHandUp becomes true, and, if no view exists yet, the
            // client becomes broadcaster with roleCode, its own view is added with a local
            // preview, and the mass mic starts with currentRoomId.
            if (rtmStudentInfo.le_id.equals(studentInfo.le_id)) {
                hasHandUp = true;
                if (studentCameraContainer != null) {
                    boolean localExist = false;
                    for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                        StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                        if (child != null && child.studentInfo != null && child.studentInfo.le_id != null
                                && (rtmStudentInfo.le_id + "").equals(child.studentInfo.le_id)) {
                            localExist = true;
                            break;
                        }
                    }
                    if (!localExist) {
                        //切换成speaker
                        switchClientRole(true, roleCode);
                        StudentCameraView studentCameraView = new StudentCameraView(this);
                        studentCameraView.setRtmStudentInfo(rtmStudentInfo, studentInfo.le_id);
                        if (topLayout != null) {
                            studentCameraView.setRootWidth(topLayout.getMeasuredWidth());
                        }
                        studentCameraView.refreshInfo();
                        studentCameraView.setStats(getRtcSession());
                        studentCameraContainer.addView(studentCameraView);
                        // le_id is parsed as the RTC uid, so it must be numeric.
                        refreshStudentVideo(Integer.parseInt(rtmStudentInfo.le_id), roleCode);
                        showToast(getResources()
                                .getString(R.string.three_screen_microphone_teacher_select_you),
                                ToastManager.TOAST_TYPE.DEFAULT);
                        startMassMic(currentRoomId);
                    }
                }
            } else {
                // Other students' views are only added while this student has a hand raised.
                if (hasHandUp) {

                    if (studentCameraContainer != null) {
                        //判断是否已经存在视图容器了
                        boolean localExist = false;
                        for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                            StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                            if (child != null && child.studentInfo != null && child.studentInfo.le_id != null
                                    && (rtmStudentInfo.le_id + "").equals(child.studentInfo.le_id)) {
                                localExist = true;
                                break;
                            }
                        }
                        if (!localExist) {
                            StudentCameraView studentCameraView = new StudentCameraView(this);
                            studentCameraView.setRtmStudentInfo(rtmStudentInfo, studentInfo.le_id);
                            if (topLayout != null) {
                                studentCameraView.setRootWidth(topLayout.getMeasuredWidth());
                            }
                            studentCameraView.refreshInfo();
                            studentCameraView.setStats(getRtcSession());
                            studentCameraContainer.addView(studentCameraView);
                        }
                    }
                }
            }
            // The mic view moves to the agree state for the given student in every case.
            if (microPhoneView != null)
                microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_AGREE,
                        rtmStudentInfo, hasHandUp);
        }
    }


    @Override
    public void showStudentStatusWithFlag(RtmStudentInfo rtmStudentInfo, int roleCode, boolean roleSelf) {
        if (rtmStudentInfo != null) {
            if (rtmStudentInfo.le_id.equals(studentInfo.le_id)) {
                //自己变成观众
                hasHandUp = false;
                switchClientRole(false, roleCode);
                if (roleSelf) {
                    showToast(getResources()
                            .getString(R.string.three_screen_microphone_teacher_hang_up),
                            ToastManager.TOAST_TYPE.DEFAULT);
                }
                for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                    StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                    if (child.studentInfo != null && child.studentInfo.le_id.equals(rtmStudentInfo.le_id)) {
                        child.setStreamEnabled(Integer.parseInt(rtmStudentInfo.le_id), true);
                        studentCameraContainer.removeViewAt(i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                    StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                    if (child.studentInfo != null && child.studentInfo.le_id.equals(rtmStudentInfo.le_id)) {
                        child.setStreamEnabled(Integer.parseInt(rtmStudentInfo.le_id), false);
                        studentCameraContainer.removeViewAt(i);
                        break;
                    }
                }
            }
            microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_END,
                    rtmStudentInfo, hasHandUp);
        }
    }



    @Override
    public void hideStudentStatusWithFlag(RtmStudentInfo rtmStudentInfo, int roleCode, boolean roleSelf) {
        if (connectionDialog != null && connectionDialog.isShowing()) {
            connectionDialog.dismiss();
        }
        if (roleSelf) {
            switchClientRole(false, roleCode);
            hasHandUp = false;
        } else {
            if (microPhoneView != null) {
                // Single connection: this student's end reports a disconnect to the mass mic and
                // removes the own view; another's only removes that view.
                if (microPhoneView.getHasSingleConnectionMicro()) {
                    if (rtmStudentInfo != null) {
                        if (rtmStudentInfo.le_id.equals(studentInfo.le_id)) {
                            //自己变成观众
                            disconnectClient(interactive.getUserJoinLiveRoomId(),
                                    connectionController.getInteractionId());
                            showToast(getResources()
                                    .getString(R.string.three_screen_microphone_teacher_hang_up),
                                    ToastManager.TOAST_TYPE.DEFAULT);
                            //变成观众
                            for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                                StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                                if (child.studentInfo != null && child.studentInfo.le_id.equals(rtmStudentInfo.le_id)) {
                                    child.setStreamEnabled(Integer.parseInt(rtmStudentInfo.le_id), true);
                                    studentCameraContainer.removeViewAt(i);
                                    break;
                                }
                            }
                        } else {
                            for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                                StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                                if (child.studentInfo != null && child.studentInfo.le_id.equals(rtmStudentInfo.le_id)) {
                                    child.setStreamEnabled(Integer.parseInt(rtmStudentInfo.le_id), false);
                                    studentCameraContainer.removeViewAt(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        studentCameraContainer.removeAllViews();
                    }

                } else {
                    showToast(getResources()
                            .getString(R.string.three_screen_microphone_teacher_end_all),
                            ToastManager.TOAST_TYPE.DEFAULT);
                    stopMassMic(currentRoomId);

                    microPhoneView.getHasConncetion();
                    if (rtmStudentInfo != null) {
                        for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                            StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                            if (child.studentInfo != null && child.studentInfo.le_id.equals(studentInfo.le_id)) {
                                child.setStreamEnabled(Integer.parseInt(rtmStudentInfo.le_id), true);
                            } else {
                                child.setStreamEnabled(Integer.parseInt(rtmStudentInfo.le_id), false);
                            }
                        }
                    }
                    studentCameraContainer.removeAllViews();
                }
                // Both paths finish by showing the end-all state, dropping to audience and
                // clearing hasHandUp.
                microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_END_ALL,
                        null, hasHandUp);
                switchClientRole(false, roleCode);
            }
            hasHandUp = false;
        }
    }


    @Override
    public void updateStudentStatus(int uid, RtmStudentInfo rtmStudentInfo, int roleCode) {
        if (rtmStudentInfo != null) {
            sendStatisticsEvent("video_CallSeparate_Show_PopupWindow_agree", (RtmMessageData) null);
            if (rtmStudentInfo.le_id.equals(studentInfo.le_id)) {
                if (studentRankView != null) {
                    studentRankView.setVisibility(View.GONE);
                }
                if (connectionDialog != null) {
                    if (connectionDialog.isShowing()) {
                        connectionDialog.dismiss();
                    }
                    connectionDialog.bindAndShow(uid, RtmDialogType.CONNECTION_MICRO_SINGLE, rtmStudentInfo,
                            roleCode);
                    connectionDialog.setCancelable(false);
                    microPhoneView.setCurrentConnectionMicroState(RtmMessageType.MICROPHONE_SINGLE_AGREE);
                }
            } else {
                microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_SINGLE_AGREE,
                        rtmStudentInfo, false);
            }
        }
    }


    @Override
    public void hideStudentStatus(RtmStudentInfo rtmStudentInfo, int roleCode) {
        if (rtmStudentInfo != null) {

            if (!rtmStudentInfo.le_id.equals(studentInfo.le_id)) {
                for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                    StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                    if (child.studentInfo != null && child.studentInfo.le_id.equals(rtmStudentInfo.le_id)) {
                        child.setStreamEnabled(Integer.parseInt(rtmStudentInfo.le_id), false);
                        studentCameraContainer.removeViewAt(i);
                        break;
                    }
                }
            } else {
                if (connectionDialog != null) {
                    if (connectionDialog.isShowing()) {
                        connectionDialog.dismiss();
                    }
                    showToast(getResources()
                            .getString(R.string.three_screen_microphone_teacher_hang_up),
                            ToastManager.TOAST_TYPE.DEFAULT);
                    for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                        StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                        if (child.studentInfo != null && child.studentInfo.le_id.equals(rtmStudentInfo.le_id)) {
                            child.setStreamEnabled(Integer.parseInt(rtmStudentInfo.le_id), true);
                            studentCameraContainer.removeViewAt(i);
                            break;
                        }
                    }
                }
            }
            microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_SINGLE_CANCEL,
                    rtmStudentInfo, false);
        }
    }


    @Override
    public void showStudentHint(RtmStudentInfo rtmStudentInfo, int roleCode) {
        if (rtmStudentInfo != null) {
            if (!rtmStudentInfo.le_id.equals(studentInfo.le_id)) {
                if (studentCameraContainer != null) {
                    //判断是否已经存在视图容器了
                    boolean localExist = false;
                    for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                        StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                        if (child != null && child.studentInfo != null && child.studentInfo.le_id != null
                                && (rtmStudentInfo.le_id + "").equals(child.studentInfo.le_id)) {
                            localExist = true;
                            break;
                        }
                    }
                    if (!localExist) {
                        StudentCameraView studentCameraView = new StudentCameraView(this);
                        studentCameraView.setRtmStudentInfo(rtmStudentInfo, studentInfo.le_id);
                        if (topLayout != null) {
                            studentCameraView.setRootWidth(topLayout.getMeasuredWidth());
                        }
                        studentCameraView.refreshInfo();
                        studentCameraView.setStats(getRtcSession());
                        studentCameraContainer.addView(studentCameraView);
                        updateRemoteVideo(Integer.parseInt(rtmStudentInfo.le_id));
                    }
                }
            }
        }
        microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_APP_AGREE,
                rtmStudentInfo, true);
    }


    @Override
    public void showStudentWarning(RtmStudentInfo rtmStudentInfo, int roleCode) {
        if (rtmStudentInfo != null) {
            microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_SINGLE_CANCEL,
                    rtmStudentInfo, false);
        }
    }


    @Override
    public void showMessage(RtmMessageData data) {
        if (data != null) {
            currentMessage = data;
            questionView.setData(data, 0);
            sendStatisticsEvent("video_answer_show", data);
            answering = true;
            setChatInputEnabled(false, true);
            if (studentRankView != null) {
                studentRankView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void clearStudentList() {
        questionView.onTimeout();
        answering = false;
        if (chatPresenter.isMuted()) {
            setChatInputEnabled(false, false);
        } else {
            setChatInputEnabled(true, true);
        }
    }


    @Override
    public void showStudentError(RtmStudentInfo rtmStudentData, int connectionStatus) {
        if (rtmStudentData != null) {
            if (rtmStudentData.le_id.equals(studentInfo.le_id)) {
                hasHandUp = false;
            }
            int count = studentCameraContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                if (child.studentInfo != null && child.studentInfo.le_id.equals(rtmStudentData.le_id)) {
                    if (rtmStudentData.le_id.equals(studentInfo.le_id)) {
                        child.setStreamEnabled(Integer.parseInt(rtmStudentData.le_id), true);
                    } else {
                        child.setStreamEnabled(Integer.parseInt(rtmStudentData.le_id), false);
                    }
                    studentCameraContainer.removeViewAt(i);
                    break;
                }
            }
            microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_END, rtmStudentData, hasHandUp);
        }
    }


    @Override
    public void showCommonResult(RtmMessageCommonResult commonResult) {
        if (commonResult != null && commonResult.data != null) {
            if (commonResult.data.camera == 1) {
                setLocalVideoEnabled(true);
                if (commonResult.data.selectedUser != null && commonResult.data.selectedUser.le_id.equals(studentInfo.le_id)) {
                    int count = studentCameraContainer.getChildCount();
                    for (int i = 0; i < count; i++) {
                        StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                        if (child.studentInfo != null && child.studentInfo.le_id.equals(commonResult.data.selectedUser.le_id)) {
                            child.setLlStudentHeadVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                setLocalVideoEnabled(false);
                if (commonResult.data.selectedUser != null && commonResult.data.selectedUser.le_id.equals(studentInfo.le_id)) {
                    int count = studentCameraContainer.getChildCount();
                    for (int i = 0; i < count; i++) {
                        StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                        if (child.studentInfo != null && child.studentInfo.le_id.equals(commonResult.data.selectedUser.le_id)) {
                            child.setLlStudentHeadVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onRtmLoginSuccess() {
        hasHandUp = true;
        if (microPhoneView != null) {
            if (microPhoneView.getCurrentConnection()) {
                microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_AGREE, null, hasHandUp);
            } else {
                microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_START, null, hasHandUp);
            }
        }
        showToast(getResources().getString(R.string.three_screen_microphone_wait_teacher_select), ToastManager.TOAST_TYPE.DEFAULT);
        final UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        // Sends the user's leid, nick and avatar with the controller's interaction id and the live
        // room id; connectionController must exist here.
        sendMassMicBody(userInfoDetail.leid, userInfoDetail.nick, userInfoDetail.himg, connectionController.getInteractionId(), interactive.getLiveRoomId(), new LoginCheckCallbackV2() {
            @Override
            public void onFailure(Object t) { handleFailure((MassMicResponse) t); }

            @Override
            public void onSuccess(Object t) { handleSuccess((MassMicResponse) t); }

            // currentRoomId is stored only when AppConfig.isGaokaoProduct() is false and the
            // response carries a credit reward; a positive reward result also shows the credit
            // toast.
            public void handleSuccess(MassMicResponse response) {
                if (AppConfig.isGaokaoProduct()) {
                    return;
                }
                if (response != null && response.getData() != null && response.getData().creditReward != null) {
                    currentRoomId = response.getData().userResponderId;
                    CreditReward creditReward = response.getData().creditReward;
                    if (creditReward.rewardResult) {
                        showCreditToast(creditReward.rewardPromptTitle, creditReward.rewardCreditPoint);
                    }
                }
            }

            public void handleFailure(MassMicResponse response) {
            }
        });
    }


    /**
     * The hand goes down and the mic view is redrawn in its current status.
     */
    @Override
    public void onRtmLoginFailed() {
        hasHandUp = false;
        microPhoneView.setConnectionMicroConnection(microPhoneView.getCurrentMicroStatus(), null, hasHandUp);
    }


    @Override
    public void showStudent(RtmStudentInfo rtmStudentInfo) {
        connectClient(interactive.getUserJoinLiveRoomId(), connectionController.getInteractionId());
        switchClientRole(true, connectionController.getVideoType());
        if (studentCameraContainer != null) {
            boolean isFind = false;
            int count = studentCameraContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                if (child != null && child.studentInfo != null && child.studentInfo.le_id != null && (rtmStudentInfo.le_id + "").equals(child.studentInfo.le_id)) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                StudentCameraView studentCameraView = new StudentCameraView(this);
                studentCameraView.setRtmStudentInfo(rtmStudentInfo, rtmStudentInfo.le_id);
                if (topLayout != null) {
                    studentCameraView.setRootWidth(topLayout.getMeasuredWidth());
                }
                studentCameraView.refreshInfo();
                studentCameraView.setStats(getRtcSession());
                studentCameraContainer.addView(studentCameraView);
                refreshStudentVideo(Integer.parseInt(rtmStudentInfo.le_id), connectionController.getVideoType());
            }
        }

        // 收到教室单个接麦学生信息后，修改接麦控件的状态为单个接麦
        // 同时学生端状态变为教室单个接麦：发送类型为 MICROPHONE_APP_AGREE
        microPhoneView.setCurrentConnectionMicroState(RtmMessageType.MICROPHONE_SINGLE_AGREE);
        microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_APP_AGREE, rtmStudentInfo, true);

        if (connectionController != null) {
            connectionController.onStudentSpeak(rtmStudentInfo);
        }
    }


    @Override
    public void onRtmLogout() {
        // 1秒~3秒内切换到老师模式
        if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher")) {
            
            // Only one switch at a time; onJoinChannelSuccess clears the flag.
            if (isChannelSwitched) {
                return;
            }

            if (userRole.equals("sub_class_manager")) {
                isChannelSwitched = true;
                if (microPhoneView != null && microPhoneView.getHasConncetion()) {
                    switchClientRole(false, 0);
                }
                // Delay is (int)(Math.random()*2000+1)+1000, from 1001 to 3000 ms. Mic speaking is
                // dropped before the wait, and the switch then rejoins as teacher and reloads the
                // teacher page in live mode 5.
                CourserApplication.getMainHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        userRole = "teacher";
                        MyLogger.e(TAG, "switchChannel" + userRole);
                        joinRtcChannel(true, false);
                        if (interactive != null && interactive.getLiveMode() == 5) {
                            if (userRole.equals("teacher")) {
                                loadWebUrl(lecturerUrl);
                            } else if (userRole.equals("sub_class_manager")) {
                                loadWebUrl(tutorUrl);
                            }
                        }
                    }
                }, (int) (Math.random() * 2000 + 1) + 1000);
            }
        }
    }


    @Override
    protected void onResume() {
        // Each resume takes the wake lock, clears the controller's students, redraws the id mark
        // with up to 10 device-id characters and restores the audio route.
        super.onResume();
        acquireWakeLock();
        if (connectionController != null) {
            connectionController.clearStudents();
        }
        refreshIdMark(maxRetry);
        int type = audioHelper.getOutputDeviceType();
        updateAudioRoute(type);
        RedPacketDialogManager.getInstance().hideNavigation();
        RedPacketDialogManager.getInstance().adjustOrientation();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releases the screen-on lock while the room is not in front.
        releaseWakeLock();
    }


    private void updateAudioRoute(int type) {
        // Types 1 and 2 pick the earpiece and anything else the speaker; each route is only
        // requested when getState() is not already 1 or 0 respectively.
        switch (type) {
            case 1:
            case 2:
                if (audioHelper.getState() != 1) {
                    audioHelper.useEarpiece();
                }
                break;
            default:
                if (audioHelper.getState() != 0) {
                    audioHelper.useSpeaker();
                }
                break;
        }
    }


    @Subscribe
    public void onEvent(HeadsetReceverEvent event) {
        if (event != null) {
            if (event.isEventState()) {
                updateAudioRoute(1);
            } else {
                updateAudioRoute(0);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Banner taps: with the right strip visible they only hide it; otherwise they slide the
        // ranking panel in on the personal or class page.
        switch (v.getId()) {
            case R.id.backImage:
               if (!isPanelLocked) {
                    slidePanelOut(bottomContainer.getWidth());
               }
                break;
            case R.id.my_gold_count_contain:
            case R.id.myself:
                if (rightLayout.getVisibility() == View.VISIBLE) {
                    rightLayout.setVisibility(View.GONE);
                    if (bottomIcon != null) {
                        bottomIcon.setImageResource(R.drawable.hwstabshowopen);
                    }
                } else {
                    if (!isPanelLocked) {
                        slidePanelIn(bottomContainer.getWidth());
                    }
                    chatGoldContainSecondView.setCurrentIndex(0);
                }
                break;
            case R.id.class_average_gold_count_contain:
            case R.id.class_name:
                if (rightLayout.getVisibility() == View.VISIBLE) {
                    rightLayout.setVisibility(View.GONE);
                    if (bottomIcon != null) {
                        bottomIcon.setImageResource(R.drawable.hwstabshowopen);
                    }
                } else {
                    if (!isPanelLocked) {
                        slidePanelIn(bottomContainer.getWidth());
                    }
                    chatGoldContainSecondView.setCurrentIndex(1);
                }
                break;
            case R.id.skin_image:
                skinSelectView.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void showRoomNotice(int state, String roomId) {
        // Posted to the UI thread; the dialog cannot be cancelled and its RIGHT button closes the
        // room.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomDialog customDialog = DialogFactory.showStyledDialog(MultiLiveActivity.this, AppRes.getString(R.string.live_rong_im_login_error_msg),
                        Gravity.CENTER, AppRes.getString(R.string.live_rong_im_login_error_cancel), R.color.cl_666666,
                        AppRes.getString(R.string.live_rong_im_login_error_config), R.color.cl_007aff, new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                if (buttonSide == CustomDialog.ButtonSide.RIGHT) {
                                    MultiLiveActivity.this.finish();
                                }
                            }
                        });
                if (customDialog != null) {
                    customDialog.setCancelable(false);
                    customDialog.setCanceledOnTouchOutside(false);
                }
            }
        });
    }


    @Override
    public void addTeacherDanmaku(NewDanmakuBean bean) {
        // Teacher messages other than type 10000 are added to chat, and the input is cleared and
        // closed.
        if (bean != null && (10000 != bean.getType())) {
            chatRightView.addMessage(bean);
            inputView.clearText();
            inputView.hideInput();
        }
    }



    @Override
    public void addStyledDanmaku(NewDanmakuBean danmakuBean, int code, String memo) {
        // Codes 23408 and 23409 close the input with a ban toast unless the bean is type 10000;
        // other codes do nothing.
        if (code == 23408 || code == 23409) {
            //老师拉黑使用功能
            if (10000 == danmakuBean.getType()) {
                return;
            }
            showToast(R.string.tx_live_room_teacher_ban_you, ToastManager.TOAST_TYPE.ATTENTION);
            inputView.hideInput();
        }
    }


    @Override
    public void removeDanmaku(NewDanmakuBean danmakuBean) {
        if (danmakuBean == null) {
            return;
        }
        // Types 10000, 10001, 10005 and 10006 are not shown in chat; a praise message also hides
        // the ranking and plays the praise animation.
        if (10001 != danmakuBean.getType() && 10000 != danmakuBean.getType() && 10005 != danmakuBean.getType() && 10006 != danmakuBean.getType()) {
            chatRightView.addMessage(danmakuBean);
        }
        if (danmakuBean.isPraise()) {
            if (studentRankView != null) {
                studentRankView.setVisibility(View.GONE);
            }
            showPraiseAnimation(danmakuBean);
        }
    }


    @Override
    public void showMessage(LXMessage<?> message) {
        // A null type is ignored. The first switch stores the ban flags in interactive and the
        // second updates the input; lifting a ban re-enables it only when the presenter is not
        // muted and no quiz is open.
        if (message.getType() == null) {
            return;
        }
        switch (message.getType()) {
            //全员禁言
            case "FORBIDDEN_ALL":
                interactive.setLiveRoomIsBan(true);
                break;
            //班级禁言
            case "FORBIDDEN_CLASSROOM":
                interactive.setClassRoomBan(true);
                break;
            case "FORBIDDEN_USER":
                interactive.setUserBan(true);
                break;
            //解除全员禁言
            case "RELIEVE_ALL":
                interactive.setLiveRoomIsBan(false);
                break;
            //解除班级禁言
            case "RELIEVE_CLASSROOM":
                interactive.setClassRoomBan(false);
                break;
            //解除禁言
            case "RELIEVE_USER":
                interactive.setUserBan(false);
                break;
            default:
                break;
        }
        switch (message.getType()) {
            case "FORBIDDEN_ALL"://全员禁言
                setChatInputEnabled(false, false);
                break;
            case "FORBIDDEN_CLASSROOM"://班级禁言
                setChatInputEnabled(false, false);
                break;
            case "FORBIDDEN_USER"://单人禁言
                showToast(R.string.tx_live_room_teacher_ban_you, ToastManager.TOAST_TYPE.ATTENTION);
                setChatInputEnabled(false, false);
                break;
            case "RELIEVE_ALL"://解除全员禁言
            case "RELIEVE_CLASSROOM"://解除班级禁言
                if (!chatPresenter.isMuted() && !answering) {
                    setChatInputEnabled(true, false);
                }
                break;
            case "RELIEVE_USER"://解除单人禁言
                showToast(R.string.tx_live_room_teacher_relive_you, ToastManager.TOAST_TYPE.ATTENTION);
                if (!chatPresenter.isMuted() && !answering) {
                    setChatInputEnabled(true, false);
                }
                break;
        }
    }


    @Override
    public void showAnswer(LXAnswer answer) {
        // Builds an RtmMessageData from the answer, so the quiz view and statistics treat both
        // quiz sources alike.
        if (answer != null) {
            currentMessage = new RtmMessageData();
            currentMessage.correct = answer.getCorrect();
            currentMessage.options = answer.getOptions();
            currentMessage.problemType = answer.getProblemType();
            currentMessage.problemId = answer.getProblemId();
            questionView.setData(currentMessage, 0);
            sendStatisticsEvent("video_answer_show", currentMessage);
            answering = true;
            setChatInputEnabled(false, true);
            // 当答题器弹出时，隐藏排行榜
            if (studentRankView != null) {
                studentRankView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void hideAnswer(LXAnswer answer) {
        // The quiz view times out and the input returns unless the chat is muted.
        questionView.onTimeout();
        answering = false;
        if (chatPresenter.isMuted()) {
            setChatInputEnabled(false, false);
        } else {
            setChatInputEnabled(true, true);
        }
    }


    @Override
    public void showTestPaper(LXTestPaper testPaper) {
        // Opens the test paper with its id, live room and sub class, moving the side buttons out
        // of the way.
        if (testPaperWebView != null) {
            adjustBottomMargins(true);
            testPaperContainer.setVisibility(View.VISIBLE);
            testPaperWebView.startLiveTest(testPaper.getTestPaperId(), liveRoomId, subClassId);
        }
    }


    @Override
    public void hideTestPaper(LXTestPaper testPaper) {
        // The page submits the paper; the container stays open until updateTestPaper.
        if (testPaperWebView != null) {
            testPaperWebView.submitPaper(testPaper);
        }
    }


    @Override
    public void updateTestPaper(LXTestPaper testPaper) {
        // Closes the test paper and restores the side buttons.
        if (testPaperWebView != null) {
            adjustBottomMargins(false);
            testPaperContainer.setVisibility(View.GONE);
            testPaperWebView.hide();
        }
    }


    @Override
    public void showSdkInfo(LiveSDKInfo sdkInfo) {
        // A provider other than agora is a room that start() would have sent to
        // TXMultiLiveActivity; a dialog that cannot be cancelled sends the student back out.
        if (sdkInfo != null && sdkInfo.extra != null && !TextUtils.isEmpty(sdkInfo.extra.rtcThirdConf)) {
            if (!"agora".equals(sdkInfo.extra.rtcThirdConf)) {
                customDialog = DialogFactory.showMessageDialog(this,
                        "上课效果不佳，请退出教室后重新进入", "退出教室", new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                MultiLiveActivity.this.onBackPressed();
                            }
                        });
                if (customDialog != null) {
                    customDialog.setCancelable(false);
                    customDialog.setCanceledOnTouchOutside(false);
                }
            }
        }
    }


    @Override
    public void showRedEnvelopeStart(LXRedEnvelopeStartMessage redEnvelopeStartMessage, boolean isLocalPush) {
        if (redEnvelopeStartMessage != null && redEnvelopeStartMessage.getContent() != null) {
            isRedEnvelopeLocal = isLocalPush;
            redEnvelope = redEnvelopeStartMessage.getContent();
            MyLogger.e("mira", "type:   " + redEnvelope.getType() + "   time:   " + redEnvelope.getTime() + "   redPacketId:   " + redEnvelope.getRedPacketId());
            switch (redEnvelope.getType()) {
                case 1:
                    // Countdown is time*1000+500 ms with 1000 ms ticks; a time of 10 gives 10500
                    // ms. Type 2 uses the same timing for rain, and type 4 shows the gold
                    // envelope.
                    randomRedPacketView.startCountDown(redEnvelope.getTime() * 1000L + 500L, 1000L);
                    break;

                case 2:
                    redPacketRainView.startCountDown(redEnvelope.getTime() * 1000L + 500L, 1000L);
                    break;
                case 4://金币
                    goldRedPackageView.setVisibility(View.VISIBLE);
                    goldRedPackageView.setData(redEnvelope);
                    break;
                default:
                    break;
            }

        }
        // Lure lessons turn a type 3 envelope into a countdown dialog with the sender's name and
        // icon and the student id parsed from leId, then log it.
        if ("lure".equals(interactive.getLessonCategory())) {
            if (redEnvelopeStartMessage != null && redEnvelopeStartMessage.getContent() != null && redEnvelopeStartMessage.getContent().getType() == 3) {
                String redPacketId = redEnvelopeStartMessage.getContent().getRedPacketId();
                long redPacketCutDownTime = redEnvelopeStartMessage.getContent().getTime();
                LXUserInfo userInfo = redEnvelopeStartMessage.getSender();
                String userInfoName = userInfo.getName();
                String userInfoUrl = userInfo.getIcon().getUrl();
                RedPacketBaseBean baseBean = new RedPacketBaseBean.Builder()
                        .goodsId(interactive.getProductId())
                        .lessonId(interactive.getLessonId())
                        .lessonName(interactive.getLessonName())
                        .liveRoomId(interactive.getLiveRoomId())
                        .redPacketId(redPacketId)
                        .studentId(Long.parseLong(interactive.getLeId()))
                        .teacherHeadUrl(userInfoUrl)
                        .teacherName(userInfoName)
                        .redPacketCutDownTime(redPacketCutDownTime)
                        .dialogWidth(R.dimen.x412)
                        .dialogHeight(R.dimen.y656)
                        .dialogViewStype(2)
                        .build();
                RedPacketDialogManager.getInstance().showCutDownView(this, baseBean, containerLayout);
                sendRedPacketStatistics("sensorsRedPacketData", baseBean);
            }
        }
    }


    @Override
    public void showRedEnvelopeEnd(LXRedEnvelopeEndMessage redEnvelopeEndMessage, boolean isLocalPush) {
        // Only acts when the gold envelope is still on screen.
        if (goldRedPackageView.getVisibility() == View.VISIBLE) {
            goldRedPackageView.setVisibility(View.GONE);
            ToastManager.getInstance().showToast(this, getResources().getString(R.string.redpacket_is_snatched_up), Gravity.CENTER);
        }
    }


    @Override
    public void applySkin(UserSkinBean skin) {
        // The skin is kept for later camera-cover loads and applied to the cover, both gold
        // containers, chat background and messages, banner colours and ranking pages.
        userSkin = skin;
        // 设置摄像头默认封面
        ImageLoader.with(this).placeHolder(R.drawable.turnof_camera, true).error(R.drawable.turnof_camera).url
                (skin
                                .getPlayerCameraCoverImage())
                .into(cameraCoverImage);
        //设置金币组件皮肤
        chatGoldContainView.setSkin(skin);
        chatGoldContainSecondView.setSkin(skin);
        // 设置聊天区域背景
        ImageLoader.with(this).url(skin.getCrChatRoomImage()).into(chatBackground);
        chatRightView.setSkin(skin);
        //设置金币Item选中的背景色
        String selectedBGColor = StringUtils.completeColor(skin.getItemSelectedBGColor());
        // Empty colours from the skin fall back to fixed app colours.
        goldGroupLayout.setBackgroundColor(!TextUtils.isEmpty(selectedBGColor) ? Color.parseColor
                (selectedBGColor) : AppRes
                .getColor(R.color.cl_ff0082f5));
        //设置金币通用Item背景色
        String commonBgColor = StringUtils.completeColor(skin.getCoinCommonItemBGColor());
        // The common gold banner's background must be a GradientDrawable for this cast.
        GradientDrawable commonDrawable = (GradientDrawable) coinCommonLayout.getBackground();
        commonDrawable.setColor(!TextUtils.isEmpty(commonBgColor) ? Color.parseColor(commonBgColor)
                : AppRes.getColor(R.color.cl_cc0082f5));
        if (goldCoinRankView != null) {
            goldCoinRankView.setSkin(interactive.getLessonCategory(), skin);
        }
        if (goldCoinRankPanel != null) {
            goldCoinRankPanel.setSkin(interactive.getLessonCategory(), skin);
        }
    }


    @Override
    public void refreshChat() {
        // Back to the default camera cover and the unskinned chat.
        cameraCoverImage.setBackgroundResource(R.drawable.turnof_camera);
        chatRightView.setSkin(null);
    }


    /**
     * Logs the lesson id and name and the envelope id under eventName.
     */
    private void sendRedPacketStatistics(String eventName, RedPacketBaseBean redPacketBaseBean) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("course_id", interactive.getLessonId() + "");
            properties.put("course_name", interactive.getLessonName() + "");
            properties.put("envelope_id", redPacketBaseBean.getRedPacketId() + "");
            SensorsDataHelper.trackWithProperties(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showProduct(LXIMProduct product) {
        // 展示营销
        lureProductView.showProduct(product);
    }


    @Override
    public void showRank(String court, List<LXIMRank> data) {
        // Ranking uses the sub-class id, so sub-class info must be present.
        studentRankView.setData(interactive.getSubClassInfo().getSubClassId(), court, data);
    }


    @Override
    public void setChatEnabled(boolean isShowNotificationWordView) {
        // Only closes the image preview.
        coverView.setVisibility(View.GONE);
    }


    @Override
    public void hideLoading() {
        // Login elsewhere: a dialog that cannot be cancelled, whose LEFT button clears the guide
        // flag and closes the room.
        CustomDialog loadDialog = DialogFactory.showMessageDialog(this, AppRes
                .getString(R.string.live_account_login_other_device), "", new CustomDialog
                .CustomDialogListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                if (buttonSide == CustomDialog.ButtonSide.LEFT) {
                    AppState.getInstance().setGuideFirst(false);
                    finish();
                }
            }
        });
        if (null != loadDialog) {
            loadDialog.setCancelable(false);
            loadDialog.setCanceledOnTouchOutside(false);
        }
    }


    @Override
    public void clearDanmaku() {
        // Clears the guide flag and closes the room.
        AppState.getInstance().setGuideFirst(false);
        finish();
    }


    /**
     * 设置聊天区域输入框是否可用
     *
     * @param enabled 是否开启
     */
    private void setChatInputEnabled(boolean enabled, boolean flag) {
        // Sets the input state and tip text on the chat view; when disabling, an open input is
        // also cleared and closed.
        String openTip = enabled ? AppRes.getString(R.string.tx_live_room_chat_enable_input) :
                AppRes.getString(R.string.tx_live_room_chat_disable_input);
        chatRightView.setEnableInput(enabled, openTip);
        //关闭了聊天区域，如果弹窗已经显示，要关闭弹窗
        if (!enabled && inputView.isInputVisible()) {
            inputView.clearText();
            inputView.hideInput();
        }
    }


    private void showPraiseAnimation(NewDanmakuBean danmaku) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The praise view is created once, centred in bottomLayout, and reused; each praise
        // updates its users and plays the sound.
        if (praiseView == null) {
            praiseView = new PraiseView(this);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            bottomLayout.addView(praiseView, layoutParams);

            praiseView.setMessage(danmaku);
            praiseView.updatePraiseUsers();
        } else {
            praiseView.setMessage(danmaku);
            praiseView.updatePraiseUsers();
        }
        MediaPlayerHelper.getInstance().start(this, R.raw.praise);
    }



    private void initRtmDialog() {

        // Confirming needs audio permission: without it permission is requested and the dialog
        // stays open. Single invitations go to onStudentReward and grab requests to onStudentJoin.
        connectionDialog = new RtmDialog(this, new RtmDialog.Callback() {

            @Override
            public void onConfirm(final RtmDialogType type, final RtmStudentInfo info) {
                switch (type) {
                    case CONNECTION_MICRO_SINGLE:
                        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                            sendStatisticsEvent("video_CallSeparate_Show_PopupWindow", null);
                            connectionController.onStudentReward(info);
                        } else {
                            requestMicPermission();
                            return;
                        }
                        break;
                    case CONNECTION_MICRO_REQUEST:
                        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                            sendStatisticsEvent("video_CallRob_Show_PopupWindow_agree", null);
                            connectionController.onStudentJoin(info);
                        } else {
                            requestMicPermission();
                            return;
                        }
                        break;

                }
                if (connectionDialog.isShowing()) {
                    connectionDialog.dismiss();
                }
            }

            @Override
            public void onTimeout() {
                // Timeout in single-agree state stops the invitation and cancels the single state;
                // otherwise the hand goes down and the mic view returns to start unless a
                // connection is active.
                if (microPhoneView.getCurrentMicroStatus() == RtmMessageType.MICROPHONE_SINGLE_AGREE) {
                    sendStatisticsEvent("video_CallSeparate_timeout", null);
                    if (connectionController != null) {
                        connectionController.onStudentStop(studentInfo);
                    }
                    MultiLiveActivity.this.showToast(getResources().getString(R.string.three_screen_microphone_reject_time_out), ToastManager.TOAST_TYPE.DEFAULT);
                    microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_SINGLE_CANCEL, null, false);
                } else {
                    sendStatisticsEvent("video_CallRob_timeout", null);
                    hasHandUp = false;
                    if (microPhoneView != null && microPhoneView.getCurrentConnection()) {
                        return;
                    }
                    microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_START, null, hasHandUp);
                }
            }

            @Override
            public void onClose() {
                // Closing in single-agree state rejects the invitation with a toast; otherwise the
                // hand goes down as for a timeout, without the statistics event.
                if (microPhoneView.getCurrentMicroStatus() == RtmMessageType.MICROPHONE_SINGLE_AGREE) {
                    if (connectionController != null) {
                        connectionController.onStudentStop(studentInfo);
                    }
                    MultiLiveActivity.this.showToast(getResources().getString(R.string.three_screen_microphone_reject_connection), ToastManager.TOAST_TYPE.DEFAULT);
                } else {
                    hasHandUp = false;
                    if (microPhoneView != null && microPhoneView.getCurrentConnection()) {
                        return;
                    }
                    microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_START, null, hasHandUp);
                }
            }
        });

    }


    private void initMicroPhoneListener() {
        // Mic view buttons each ask for confirmation first, replacing any open confirmation.
        microPhoneView.setConnectionMicroPhoneViewClickListener(new ConnectionMicroPhoneView.MicroPhoneClickListener() {
            @Override
            public void onHandUp() {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
                confirmDialog = DialogFactory.showThreeLineDialog(MultiLiveActivity.this, getResources().getString(R.string.three_screen_microphone_app_confirm_cancel), getResources().getString(R.string.cancel_text),
                        getResources().getString(R.string.ok_text), new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                // Cancelling an application tells the controller this student
                                // leaves.
                                if (buttonSide == CustomDialog.ButtonSide.RIGHT) {
                                    sendStatisticsEvent("video_CallRob_CancelAgree", null);
                                    if (connectionController != null) {
                                        connectionController.onStudentLeave(studentInfo);
                                    }
                                }
                                confirmDialog.dismiss();
                            }
                        });

            }

            @Override
            public void onHangUp(final boolean single) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
                confirmDialog = DialogFactory.showThreeLineDialog(MultiLiveActivity.this, getResources().getString(R.string.three_screen_microphone_app_confirm_hang_up), getResources().getString(R.string.cancel_text),
                        getResources().getString(R.string.ok_text), new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                // Hanging up drops to audience. Single: mute, own view removed,
                                // disconnect and single-cancel state. Group: mute, own view
                                // removed, hand lowered and end state.
                                if (buttonSide == CustomDialog.ButtonSide.RIGHT) {
                                    switchClientRole(false, 0);
                                    if (single) {
                                        sendStatisticsEvent("video_CallSeparate_HangUp", null);
                                        if (connectionController != null) {
                                            connectionController.onStudentMute(studentInfo);
                                        }
                                        for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                                            StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
                                            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                                                studentCameraView.setStreamEnabled(Integer.parseInt(studentInfo.le_id), true);
                                                studentCameraContainer.removeViewAt(i);
                                                break;
                                            }
                                        }
                                        MultiLiveActivity.this.showToast(getResources().getString(R.string.three_screen_microphone_hang_up), ToastManager.TOAST_TYPE.DEFAULT);
                                        disconnectClient(interactive.getUserJoinLiveRoomId(), connectionController.getInteractionId());
                                        microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_SINGLE_CANCEL, studentInfo, false);
                                    } else {
                                        //多人
                                        sendStatisticsEvent("video_CallRob_HangUp", null);
                                        if (connectionController != null) {
                                            connectionController.onStudentMute(studentInfo);
                                        }
                                        for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                                            StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
                                            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                                                studentCameraView.setStreamEnabled(Integer.parseInt(studentInfo.le_id), true);
                                                studentCameraContainer.removeViewAt(i);
                                                break;
                                            }
                                        }
                                        hasHandUp = false;
                                        microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_END, studentInfo, hasHandUp);
                                    }
                                }
                                confirmDialog.dismiss();
                            }
                        });

            }
        });
    }


    @Override
    public void onTagsLoaded(WrongTopicTagsBean data) {
        // Tags are kept only when the response carries a types list.
        if (data == null || data.rpbd == null || data.rpbd.types == null) {
            return;
        }
        wrongTopicTags = data;
    }


    @Override
    public void onImagesUploaded(List<WrongTopicTagsBean.Types> options, ErrorNoteUploadedFile rpbd) {
        // The snapshot button comes back once the upload answers.
        collapseImage.setVisibility(View.VISIBLE);
        if (rpbd != null) {
            // Only the first uploaded file becomes the screenshot, as shot 1 with its thumbnail;
            // the note carries joinTime and the chosen tags.
            if (rpbd.getRpbd() != null && rpbd.getRpbd().size() > 0) {
                ToastManager.getInstance().showToast(MultiLiveActivity.this, "");
                ErrorNoteCreateRequestBean.ScreenshotsBean screenshotsBean = new ErrorNoteCreateRequestBean.ScreenshotsBean();
                screenshotsBean.setImageUrl(rpbd.getRpbd().get(0).getUrl());
                screenshotsBean.setShotIndex(1);
                screenshotsBean.setThumbnailUrl(rpbd.getRpbd().get(0).getThumbnailUrl());
                liveRoomPresenter.createErrorNote(false, interactive.getRsturd(), "1", interactive.getSubjectId(), interactive.getLessonId() + "", "LIVE", "", joinTime, "0", options, "", "1", interactive.getProductId() + "", screenshotsBean);
            }
        }
    }


    @Override
    public void onImagesUploadFailed(List<WrongTopicTagsBean.Types> options, ErrorNoteUploadedFile
            rpbd) {
        collapseImage.setVisibility(View.VISIBLE);
    }



    @Override
    public void onLocationLoaded(final WrongTopicLocationBean position) {
        // A location is valid only with code 200 and a positive intRes; anything else gets the
        // class-time toast.
        if (position == null || position.rpbd == null || position.rpbd.intRes <= 0 || position.rpco != 200) {
            ToastManager.getInstance().showToastCenter(MultiLiveActivity.this, "只有上课期间才可以截屏哦", ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }
        joinTime = position.rpbd.intRes;
        if (wrongTopicTags == null || wrongTopicTags.rpbd == null || wrongTopicTags.rpbd.types == null) {
            return;
        }
        final List<WrongTopicTagsBean.Types> options = new ArrayList<>();
        final List<File> files = new ArrayList<>();
        // The snapshot is taken before the dialog opens, so it shows the frame at the time of the
        // tap.
        final String imagePath = takeRemoteSnapshot(null);
        Dialog dialog = DialogFactory.showSignDialog(wrongTopicTags, MultiLiveActivity
                .this, new SignView
                .OnTagSelectListener() {
            @Override
            public void onTagSelected(int position1, String tag) {
                // The file is looked up when the user answers; a missing file is left out and the
                // upload goes ahead with the tags alone.
                File uploadImage = getExistingFile(imagePath);
                // Position is checked against the tag list size before use.
                if (wrongTopicTags != null && wrongTopicTags.rpbd != null && wrongTopicTags.rpbd.types != null && wrongTopicTags.rpbd.types.size() > position1) {
                    options.add(wrongTopicTags.rpbd.types.get(position1));
                }
                if (uploadImage != null) {
                    files.add(uploadImage);
                }
                collapseImage.setVisibility(View.GONE);
                liveRoomPresenter.uploadImages(options, files);
            }

            @Override
            public void onCancel() {
                // Cancel still uploads the snapshot, with no tags.
                File uploadImage = getExistingFile(imagePath);
                if (uploadImage != null) {
                    files.add(uploadImage);
                }
                collapseImage.setVisibility(View.GONE);
                liveRoomPresenter.uploadImages(options, files);
            }
        });
        dialog.show();
    }



    /**
     * null for a null path or a file that does not exist.
     */
    File getExistingFile(String path) {
        File file = path != null ? new File(path) : null;
        if (file != null && file.exists()) {
            return file;
        }
        return null;
    }


    @Subscribe
    public void onEvent(NetworkConnectionEvent event) {
        // Only the none network type produces a toast.
        if (event != null && !TextUtils.isEmpty(event.netType)) {
            if (event.netType.equals("net_type_none")) {
                showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ATTENTION);
            }
        }

    }


    @Override
    public void showLiveStatusCode(int status) {
        // Status 2 shows the class-over state and every other code hides the overlay; the code is
        // also kept for onUserStatusChanged.
        currentIndex = status;
        switch (status) {
            case 1:
                hideNetworkErrorView();
                break;
            case 2:
                showClassOver();
                break;
            default:
                hideNetworkErrorView();
                break;
        }
    }


    @Override
    public void showLiveStatusMessage(String message) {
        // head_teacher only: the message is compared with userRole. The same role is ignored, and
        // sub_class_manager schedules a switch to the sub-class channel after 1001 to 3000 ms,
        // dropping mic speaking first.
        if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher")) {
            if (!TextUtils.isEmpty(message)) {
                if (message.equals(userRole)) {
                    return;
                } else {
                    if (message.equals("sub_class_manager")) {
                        isChannelSwitched = true;
                        if (null != microPhoneView && microPhoneView.getHasConncetion()) {
                            switchClientRole(false, 0);
                        }

                        // 随机延迟后再切换频道
                        CourserApplication.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                userRole = "sub_class_manager";
                                MyLogger.e(TAG, "getMultiLiveClassStatus" + message);
                                joinRtcChannel(false, false);
                                if (null != interactive && interactive.getLiveMode() == 5) {
                                    if (userRole.equals("teacher")) {
                                        loadWebUrl(lecturerUrl);
                                    } else if (userRole.equals("sub_class_manager")) {
                                        loadWebUrl(tutorUrl);
                                    }
                                }

                            }
                        }, (int) (1 + Math.random() * (2000 - 1 + 1)) + 1000);
                    }
                }
            }
        }

    }




    /**
     * Adds lesson, subject and product data, the question id when given, teacher names joined by
     * commas, for example two teachers as A,B, and the time since live start when positive.
     */
    private void sendStatisticsEvent(String event, RtmMessageData rtmMessageData) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("ClassId", interactive.getLessonId());
            properties.put("ClassName", interactive.getLessonName());
            properties.put("course_subject", interactive.getSubjectName());
            properties.put("product_id", interactive.getProductId());
            properties.put("product_name", interactive.getProductName());
            if (rtmMessageData != null) {
                properties.put("QuestionId", rtmMessageData.problemId);
            }
            properties.put("is_success", 0);
            properties.put("fail_reason", "");
            properties.put("ClassStartTIme", "");
            properties.put("ClassType", "Interactive_ThreePointScreen_Live");

            StringBuffer stringBuffer = new StringBuffer();
            if (interactive.getTeacherList() != null && interactive.getTeacherList().size() > 0) {
                for (int i = 0; i < interactive.getTeacherList().size(); i++) {
                    if (i == 0) {
                        stringBuffer.append(interactive.getTeacherList().get(i).getTnme());
                    } else {
                        stringBuffer.append("," + interactive.getTeacherList().get(i).getTnme());
                    }
                }
            }
            properties.put("TeacherName", stringBuffer.toString());
            long triggerTimePoint = System.currentTimeMillis() - interactive.getLiveStartTime();
            if (triggerTimePoint > 0) {
                properties.put("TriggerTimePoint", DateTimeUtils.getHHMMSS(triggerTimePoint) + "s");
            }
            SensorsDataHelper.trackWithProperties(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Subscribe()
    public void onEvent(QuestionSubmitEvent event) {
        if (event == null) {
            return;
        }
        // Logs the submit against the last quiz shown.
        sendStatisticsEvent("video_answer_submit", currentMessage);

    }


    @Subscribe()
    public void onEvent(QuestionTimeOutEvent event) {
        if (event == null) {
            return;
        }
        // Logs the timeout against the last quiz shown.
        sendStatisticsEvent("video_answer_timeout", currentMessage);

    }



    /**
     * 根据学生id 刷新对应的加入连麦的学生视频窗口显示
     *
     * @param studentId
     * @param streamStatus 为 2 时隐藏学生头像
     */
    private void refreshStudentVideo(int studentId, int streamStatus) {
        // Binds a local preview on top to the student's view; stream status 2 then hides the
        // avatar and any other value shows it.
        for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
            StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals("" + studentId)) {
                studentCameraView.showStream(studentId, createVideoView(studentId, true, true), true);
                if (streamStatus == 2) {
                    studentCameraView.setLlStudentHeadVisibility(View.GONE);
                } else {
                    studentCameraView.setLlStudentHeadVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Renderer surface bound to a uid in fit mode, with uid 0 for the local camera. onTop makes it
     * a media overlay so it draws above the main video surface.
     */
    private SurfaceView createVideoView(int uid, boolean local, boolean onTop) {

        SurfaceView surfaceView = RtcEngine.CreateRendererView(getApplicationContext());
        if (onTop) {
            surfaceView.setZOrderMediaOverlay(true);
        }

        // Setup local video to render your local camera preview
        if (local) {
            getRtcEngine().setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_FIT, 0));
        } else {
            getRtcEngine().setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_FIT, uid));
        }
        return surfaceView;
    }


    /**
     * Binds a remote stream, drawn on top, to the matching student view.
     */
    private void updateRemoteVideo(int studentId) {
        for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
            StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals("" + studentId)) {
                SurfaceView sv = createVideoView(studentId, false, true);
                studentCameraView.showStream(studentId, sv, false);
            }
        }
    }


    /**
     * Adds a view for an unknown student uid unless one exists, with info holding only le_id; 200
     * ms later bindStudent asks for the full info, which showStudent(StudentBean) applies.
     */
    private void addStudentCamera(int addStudentId) {
        if (studentCameraContainer == null) {
            return;
        }
        boolean isChildExist = false;
        for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
            StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
            if (studentCameraView != null &&
                    studentCameraView.studentInfo != null &&
                    studentCameraView.studentInfo.le_id != null &&
                    ("" + addStudentId).equals(studentCameraView.studentInfo.le_id)) {
                isChildExist = true;
                break;
            }
        }

        if (isChildExist) {
            return;
        }

        StudentCameraView studentCameraView = new StudentCameraView(this);
        RtmStudentInfo studentInfo = new RtmStudentInfo();
        studentInfo.le_id = "" + addStudentId;
        studentCameraView.setRtmStudentInfo(studentInfo, this.studentInfo.le_id);

        if (topLayout != null) {
            studentCameraView.setRootWidth(topLayout.getMeasuredWidth());
        }
        studentCameraView.refreshInfo();
        studentCameraView.setStats(getRtcSession());
        studentCameraContainer.addView(studentCameraView);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                helper.bindStudent("" + addStudentId, liveRoomId);
            }
        }, 200);
    }



    @Override
    public void showStudent(StudentBean bean) {
        for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
            StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(bean.data.get(0).le_id)) {
                studentCameraView.studentInfo = bean.data.get(0);
                studentCameraView.refreshInfo();
                SurfaceView sv = createVideoView(Integer.parseInt(bean.data.get(0).le_id), false, true);
                studentCameraView.showStream(Integer.parseInt(bean.data.get(0).le_id), sv, false);
                sv.setZOrderOnTop(true);
                sv.setZOrderMediaOverlay(true);
                break;
            }
        }
    }



    @Override
    public void hideStudent(StudentBean bean) {

    }


    @Override
    public void showTestPaperPublish(TestPaperPublishResult.TestPaperPublishBean bean) {
        if (TextUtils.isEmpty(bean.getPublishId()) || testPaperWebView == null) {
            return;
        }

        adjustBottomMargins(true);
        testPaperContainer.setVisibility(View.VISIBLE);
        testPaperWebView.startLiveTest(bean.getPublishId(), liveRoomId, subClassId);
    }


    @Override
    public void showLianMaiAward(LianMaiAward award) {

    }


    @Override
    public void hideLianMaiAward(LianMaiAward award) {

    }



    @Override
    public void showRoomError(int code, String msg) {

    }


    @Override
    public void addDanmaku(NewDanmakuBean newDanmakuBean) {

    }


    @Override
    public void onNoteCreated(ErrorNoteDetailResponseData record) {
    }


    @Override
    public void onLocationFailed(WrongTopicLocationBean response) {
    }


    @Override
    public void onTagsFailed(WrongTopicTagsBean response) {
    }


    @Override
    public void onNoteCreateFailed(ErrorNoteDetailResponseData record) {
    }



    private void showCreditToast(String title, int point) {
        // The credit tip is placed 10 dp below the top of topLayout.
        int topOffset = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(10.0F);
        CreditTipsHelper.showTipsInPlayer(topLayout, topOffset, title, point);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreditEvent(GetCreditEvent event) {
        // Delivered on the main thread, so the tip can be drawn directly.
        showCreditToast(event.title, event.point);
    }




    /*------------------大班课连麦---------------------*/

    @Override
    public void sendMassMicBody(String baseUrl, String body, String applyJoinTime, String role, String teacherUid, LoginCheckCallbackV2<MassMicResponse> callback) {
        // The MassMicContract methods are thin pass-throughs to MassMicApi.
        MassMicApi.sendMassMicBody(baseUrl, body, applyJoinTime, role, teacherUid, callback);
    }


    @Override
    public void startMassMic(String liveRoundId) {
        MassMicApi.startMassMic(liveRoundId);
    }


    @Override
    public void stopMassMic(String liveRoundId) {
        MassMicApi.stopMassMic(liveRoundId);
    }


    @Override
    public void connectClient(String liveRoundId, String connectUid) {
        MassMicApi.connectClient(liveRoundId, connectUid);
    }


    @Override
    public void disconnectClient(String liveRoundId, String connectUid) {
        MassMicApi.disconnectClient(liveRoundId, connectUid);
    }


    /*------------------切换主画面---------------------*/
    private void registerMetadataObserver() {
        // The observer is registered with type 0 and only receives: maximum size 0 and an empty
        // payload.
        getRtcEngine().registerMediaMetadataObserver(new IMetadataObserver() {
            @Override
            public int getMaxMetadataSize() {
                return 0;
            }
            @Override
            public byte[] onReadyToSendMetadata(long timeStampMs) {
                return new byte[0];
            }

            @Override
            public void onMetadataReceived(byte[] bytes, int uid, long timeStampMs) {
                String metadata = new String(bytes);  //metadata中包含了用户自定义的数据
                // SWITCH_CAMERA is matched by substring, so the JSON must use exactly this
                // spacing; only a change from the current cameraSwitched calls switchLayoutMode.
                if (metadata.contains("\"type\":\"SWITCH_CAMERA\"")) {
                    if (metadata.contains("\"switch\":false") && !cameraSwitched) {
                        // 已是关闭状态，无需切换
                    } else if (metadata.contains("\"switch\":true") && !cameraSwitched) {
                        switchLayoutMode(true);
                    } else if (metadata.contains("\"switch\":false") && cameraSwitched) {
                        switchLayoutMode(false);
                    } else if (metadata.contains("\"switch\":true") && cameraSwitched) {
                        // 已是开启状态，无需切换
                    }
                    return;
                }
                // Other metadata matters only in head_teacher lessons, and not while a switch is
                // pending.
                if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher")) {
                    if (isChannelSwitched) {
                        return;
                    } else {

                        if (null != bytes) {
                            String json = new String(bytes);
                            JsonParser parser = new JsonParser();
                            JsonObject jasonObject = parser.parse(json).getAsJsonObject();
                            if (json.contains("type")) {
                                try {
                                    // A message with no type field makes get return null, and the
                                    // catch below turns that NullPointerException into a log line.
                                    String messageType = jasonObject.get("type").getAsString();
                                    if (!TextUtils.isEmpty(messageType)) {
                                        if (messageType.equals("SWITCH_CHANNEL")) {
                                            if (userRole.equals("sub_class_manager")) {
                                                isChannelSwitched = true;
                                                if (null != microPhoneView && microPhoneView.getHasConncetion()) {
                                                    switchClientRole(false, 0);
                                                }


                                                // Same switch as onRtmLogout: rejoin as teacher
                                                // after 1001 to 3000 ms and reload the teacher page
                                                // in live mode 5.
                                                CourserApplication.getMainHandler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        userRole = "teacher";
                                                        MyLogger.e(TAG, "getMultiLiveClassStatus" + userRole);
                                                        joinRtcChannel(true, false);
                                                        if (null != interactive && interactive.getLiveMode() == 5) {
                                                            if (userRole.equals("teacher")) {
                                                                loadWebUrl(lecturerUrl);
                                                            } else if (userRole.equals("sub_class_manager")) {
                                                                loadWebUrl(tutorUrl);
                                                            }

                                                        }

                                                    }
                                                }, (int) (1 + Math.random() * (2000 - 1 + 1)) + 1000);
                                            }
                                        }
                                    }
                                } catch (java.lang.NullPointerException e) {
                                    MyLogger.e(TAG, "getMultiLiveClassStatus==NullPointerException" + e.toString());
                                }

                            }
                        }
                    }
                }

            }

        }, 0);
    }


    /**
     * Picks the peer id: for the lecturer role from the teacher notice lists, otherwise from the
     * manager notice list, taking entries of type 1. A fresh connection builds the controller, a
     * switch retargets the existing one.
     */
    private void initRtmClient(boolean isLecturerRole, boolean needConnect) {
        String consultPeerId = "";
        if (isLecturerRole) {
            if (null != interactive.getLiveRoomStudent() &&
                    null != interactive.getLiveRoomStudent().getTeacherNoticeInfos()) {
                Iterator<List<LiveRoomRtmTeacherIdLiveInfo>> iterator =
                        interactive.getLiveRoomStudent().getTeacherNoticeInfos().iterator();
                while (iterator.hasNext()) {
                    for (LiveRoomRtmTeacherIdLiveInfo info : iterator.next()) {
                        if (null != info && info.getUserId() != null && info.getType() == 1) {
                            consultPeerId = info.getUserId();
                            break;
                        }
                    }
                }
            }
        } else {
            if (null != interactive.getNoticeConf() &&
                    null != interactive.getNoticeConf().getManagerNoticeInfos()) {
                Iterator<LiveRoomRtmTeacherIdLiveInfo> iterator =
                        interactive.getNoticeConf().getManagerNoticeInfos().iterator();
                while (iterator.hasNext()) {

                    LiveRoomRtmTeacherIdLiveInfo info = iterator.next();
                    if (null != info && info.getUserId() != null && info.getType() == 1) {
                        consultPeerId = info.getUserId();
                        break;
                    }

                }
            }
        }
        // Without a notice token no controller is created, and later switches find none to
        // retarget.
        if (needConnect) {
            if (null != interactive.getNoticeConf()) {
                if (null != interactive.getNoticeConf().getToken()) {
                    connectionController = new MicrophoneController(this, this, studentInfo.unifiedId,
                            getRtcManager().getChannelName(), interactive.getNoticeConf().getToken(), studentInfo.le_id,
                            consultPeerId, subClassName,
                            subClassId);
                }

            }

        } else {
            if (null != connectionController) {
                connectionController.setChannelName(getRtcManager().getChannelName());
                connectionController.setPeerId(consultPeerId);
                connectionController.joinChannel();
            }
        }

    }


    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

    }


    @Override
    public void onStatsChanged(int width, int height, int rotation, int bitrate) {
    }


    @Override
    public void onNetworkQuality(int quality) {
    }


    @Override
    public void onRemoteStateChanged(int uid, int state) {

    }


    @Override
    public void onCaptureVideoFrame(byte[] data, int frameType, int width, int height, int bufferLength, int yStride, int uStride, int vStride, int rotation, long renderTimeMs) {

    }


    @Override
    public void onRenderVideoFrame(int uid, byte[] data, int frameType, int width, int height, int bufferLength, int yStride, int uStride, int vStride, int rotation, long renderTimeMs) {

    }


    @Override
    public void onRecordAudioFrame(byte[] data, int audioFrameType, int samples, int bytesPerSample, int channels, int samplesPerSec, long renderTimeMs, int bufferLength) {

    }


    @Override
    public void onPlaybackAudioFrame(byte[] data, int audioFrameType, int samples, int bytesPerSample, int channels, int samplesPerSec, long renderTimeMs, int bufferLength) {

    }


    @Override
    public void onMixedAudioFrame(byte[] data, int audioFrameType, int samples, int bytesPerSample, int channels, int samplesPerSec, long renderTimeMs, int bufferLength) {

    }


    @Override
    public void onPlaybackAudioFrameBeforeMixing(int uid, byte[] data, int audioFrameType, int samples, int bytesPerSample, int channels, int samplesPerSec, long renderTimeMs, int bufferLength) {

    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }



    /**
     * Clears everything tied to the old channel before a switch: coin and envelope animations,
     * ranking, an open quiz, the mic dialog, all student views, the hand flag and the mic view
     * state.
     */
    private void resetLiveState() {
        if (goldCoinView != null) {
            goldCoinView.cancelAnimations();
            goldCoinView.setVisibility(View.GONE);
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
        if (questionView != null && questionView.isAnswering()) {
            questionView.onTimeout();
        }
        if (connectionDialog != null && connectionDialog.isShowing()) {
            connectionDialog.dismiss();
        }
        // Every view's stream is disabled before the row is emptied.
        if (studentCameraContainer != null) {
            for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
                if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                    studentCameraView.setStreamEnabled(Integer.parseInt(studentInfo.le_id), true);

                } else {
                    studentCameraView.setStreamEnabled(Integer.parseInt(studentInfo.le_id), false);
                }
            }
            studentCameraContainer.removeAllViews();
        }

        hasHandUp = false;
        if (microPhoneView != null && (microPhoneView.getHasConncetion() || microPhoneView.getHasHnadUp())) {
            microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_END_ALL, null, hasHandUp);

        }
    }
}
