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

/**
 * 多屏直播页面
 */
public class MultiLiveActivity extends AppActivity implements View.OnClickListener, ChatRoomContract.ChatRoomView,
        WrongTopicContract.WrongTopicView, MassMicContract, RedPacketContract.View2, RankContract.View2,
        LiveStatusContract.View2, SkinContract.View2, StudentContract.View2, RtmContract.View2, SignContract.View2,
        RtcCallback, MediaDataAudioObserver, MediaDataVideoObserver {

    private static final String TAG = MultiLiveActivity.class.getSimpleName();
    public static final String EXTRA_KEY_RTM = "extra_key_rtm";
    public static final String EXTRA_KEY_LIVE = "extra_key_live";
    private static final long PERIOD_MILLIS = 60000L;
    private static final int REQUEST_CODE = 22;
    /**
     * Static and not final. It is 0 until assigned, and at 0 any vertical movement passes the
     * scroll check.
     */
    private static int SCROLL_THRESHOLD;

    /**
     * 多屏直播入口
     */
    public static void start(Context context, SplitInteractive splitInteractive) {
        // onCreate reads this extra back with getSerializableExtra and casts it to
        // SplitInteractive. No new-task flag is set, so context should be an Activity.
        Intent intent = new Intent(context, MultiLiveActivity.class);
        intent.putExtra(EXTRA_KEY_RTM, splitInteractive);
        context.startActivity(intent);
    }

    RelativeLayout gestureContainer;
    ImageView backgroundImage;
    LinearLayout leftLayout2;
    LinearLayout rightLayout;
    LinearLayout leftPanelLayout;
    LinearLayout bottomLayout;
    TextView mainVideoStateText;
    LinearLayout cameraCoverLayout;
    SimpleDraweeView cameraCoverImage;
    MultiLiveContainer multiLiveContainer;
    RelativeLayout topLayout;
    RelativeLayout bottomContainer;
    FrameLayout webContainer;
    VideoEnabledWebView webView;
    WrongTopicContract.WrongTopicPresenter wrongTopicPresenter;
    MarkGridView markGridView;
    AutoMoveTextView autoMoveText;
    WrongTopicTagsBean wrongTopicTags;
    public long joinTime;
    RtmMessageData currentMessage;
    LinearLayout studentCameraContainer;
    StudentTestPaperPresenter helper;
    PraiseView praiseView;
    ViewGroup fullVideoView;
    private VideoEncoderConfiguration.VideoDimensions videoDimensions;
    private int lessonStatus = 0;
    private int retryIndex = 0;
    private boolean ready = true;

    // 渐变动画
    private AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);

    private AudioManager audioManager;
    private int initialVolume;
    private int initialBrightness;
    private GestureDetector gestureDetector;
    private int contentWidth;
    private int contentHeight;
    private MediaDataObserverPlugin mediaDataPlugin;
    private boolean isPanelLocked;
    private StudentRankView studentRankView;
    private SelectSkinView skinSelectView;
    private LiveRoomSkinPresenter channelPresenter;
    private GoldRedPackageView goldRedPackageView;
    private UserSkinBean userSkin;
    private LinearLayout giftLayout;
    private ImageView chatBackground;
    private View loadingView;
    private String lecturerUrl = "";
    private String tutorUrl = "";
    private boolean hasLoadError = false;
    private int maxRetry = 10;
    private CustomDialog customDialog;
    private TextView gestureTipText;
    private TextView errorText;
    private CustomWebChromeClient webChromeClient;
    private DefaultErrorView errorView;
    private QuestionView questionView;
    private CustomDialog confirmDialog;
    private boolean hasHandUp;
    private SimpleDraweeView coverView;
    private LiveRoomContract.Presenter lessonPresenter;
    private ChatRoomContract.Presenter chatPresenter;
    private boolean answering;
    private LiveRoomChatRightView chatRightView;
    public boolean isLiving = false;
    //个人信息
    private RtmStudentInfo studentInfo;
    private AudioRouteManager audioHelper;
    private String subClassName = "";
    private String subClassId = "";
    private String liveRoomId = "";
    private SplitInteractive interactive;
    private boolean isChannelSwitched = false;
    private int currentIndex = -1;
    //老师是否开启摄像头
    public boolean cameraSwitched = false;
    /**
     * This callback does nothing, so fullscreen toggles from the web view have no effect on this
     * screen.
     */
    private CustomWebChromeClient.FullscreenCallback emptyListener = new CustomWebChromeClient.FullscreenCallback() {

        @Override
        public void onToggledFullscreen(boolean fullscreen) {
        }
    };
    private int heartbeatIntervalMs = 60000;
    private Handler handler = new Handler();
    private String interactionKey;
    // 定时上报进度
    private Runnable heartbeatRunnable = new Runnable() {
        // This reports progress for the current lesson and then reschedules itself every
        // heartbeatIntervalMs (60000 ms, one minute). The loop keeps running while interactive is
        // null, it just skips the report. It stops only if it is removed from handler.
        @Override
        public void run() {
            if (interactive != null) {
                classReporter.requestVideoProgress(interactive.getLessonId(), interactive.getProductId(),
                        interactive.getChatRoom().getChatRoomId(), System.currentTimeMillis(), interactive.getClassId());
            }
            handler.postDelayed(this, heartbeatIntervalMs);
        }
    };
    private MicrophoneController connectionController;
    private RtmDialog connectionDialog;
    private MultiLureProductView lureProductView;
    private RelativeLayout containerLayout;
    ImageView bottomIcon;
    ImageView collapseImage;
    ImageView micImage;
    ImageView cameraImage;
    View dividerView;
    ImageView eyeIcon;
    ImageView skinImage;
    MultiLiveContainer secondaryLiveContainer;
    ConnectionMicroPhoneView microPhoneView;
    FullScreenLoadingProgress loadingProgress;
    LinearLayout endLayout;
    SimpleDraweeView avatarImage;
    private boolean isRedEnvelopeLocal;
    private String currentRoomId;
    private FrameLayout frameContainer;
    private LinearLayout goldGroupLayout;
    private LinearLayout coinCommonLayout;
    private TextView myselfText;
    private TextView classNameText;
    private TextView coinNumText;
    private LinearLayout leftLayout;
    private LinearLayout classAverageGoldLayout;
    private TextView classAverageGoldText;
    private LinearLayout bannerLayout;
    private ImageView hintImage;
    private boolean isCameraOn;
    private FrameLayout testPaperContainer;
    private TestPaperWebView testPaperWebView;
    private LiveRoomInputView inputView;
    private Point idMarkOffset;
    private VideoProgressPresenterImpl classReporter;
    private NetworkConnectionReceiver networkReceiver;
    private VideoCommentCheckContract.VideoCommentCheckModel interactivePresenter;
    private LiveStatusContract.Model awardPresenter;
    private final static String[] MIC_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private PowerManager.WakeLock wakeLock;
    private RedPacketRainContainView redPacketRainView;
    private RandomRedPacketView randomRedPacketView;
    private GoldCoinView goldCoinView;
    private GoldCoinView secondGoldCoinView;
    private SignPresenter messageHandler;
    private LianMaiRedPacketPresenter bonusPresenter;
    private AwardRankPresenter coinRankPresenter;
    private ChatGoldContainView chatGoldContainView;
    private ChatGoldContainView chatGoldContainSecondView;
    private GoldCoinRankView goldCoinRankView;
    private GoldCoinRankView goldCoinRankPanel;
    private Dialog dialog;
    private LXRedEnvelope redEnvelope;

    private int currentCount;
    private int totalCount;
    private String userRole;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_live);

        messageHandler = new SignPresenter(this);
        bonusPresenter = new LianMaiRedPacketPresenter(this);
        lessonPresenter = new LiveRoomPresenter();
        coinRankPresenter = new AwardRankPresenter(this);
        channelPresenter = new LiveRoomSkinPresenter(this);
        chatPresenter = new ChatRoomPresenter(this);
        networkReceiver = new NetworkConnectionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);

        // The tap and scroll rules below are decided in this order: a visible cover view, then the
        // open product list, then the head_teacher slide-out panel, then the control toggle. Each
        // earlier rule that fires consumes the tap, so later rules do not run for it.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            private int scrollState = -1;

            @Override
            public boolean onDown(MotionEvent e) {
                // Each new gesture starts with no scroll axis chosen. The stream volume at the
                // moment of touch is captured so that the volume gesture works from that starting
                // level.
                scrollState = -1;
                initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (coverView.getVisibility() != View.GONE) {
                    coverView.setVisibility(View.GONE);
                    return true;
                }

                // 隐藏商品列表
                if (lureProductView != null && lureProductView.isListVisible()) {
                    lureProductView.hideProductList();
                    return true;
                }
                // The panel slides out only for head_teacher lessons, and only when all of these
                // hold: the second gold view is showing, the side controls are hidden and the
                // panel is not locked. The tap must land strictly inside topLayout's current
                // bounds, so a tap exactly on an edge does not count.
                if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher") && chatGoldContainSecondView != null && chatGoldContainSecondView.getVisibility() == View.VISIBLE && rightLayout.getVisibility() == View.GONE && !isPanelLocked) {
                    //滑出左侧面板
                    float x = e.getX();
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
                    return super.onSingleTapUp(e);
                }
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
                // Either event can be null here, for example when the down event was not seen.
                // Returning false leaves the scroll unhandled.
                if (e1 == null || e2 == null) {
                    return false;
                }
                // Gestures are only taken inside the video area. When the bottom container is
                // showing, the area ends at the left panel's left edge plus topLayout's measured
                // width. Otherwise it spans the full content width. A touch whose raw x goes past
                // that edge is ignored.
                if (bottomContainer.getVisibility() == View.VISIBLE) {
                    maxWidth = leftPanelLayout.getLeft() + topLayout.getMeasuredWidth();
                } else {
                    maxWidth = contentWidth;
                }
                if ((int) Math.max(e1.getRawX(), e2.getRawX()) > maxWidth) {
                    return false;
                }
                float e2DownDistanceY = e2.getY() - e1.getY();
                float e2CurrentTriggerDistanceY = e2.getX() - e1.getX();
                // A vertical swipe counts once it has moved more than SCROLL_THRESHOLD pixels from
                // the down point. After that, the gesture stays on the Y axis until the next down
                // event.
                if (Math.abs(e2DownDistanceY) > SCROLL_THRESHOLD && scrollState != MotionEvent.AXIS_X) {
                    //调节屏幕亮度和音量
                    if (e1.getX() <= (float) maxWidth / 2) {
                        adjustBrightnessByGesture(-distanceY * 2);
                    } else {
                        adjustVolumeByGesture(e2DownDistanceY);
                    }
                    scrollState = MotionEvent.AXIS_Y;
                    return true;
                }
                return false;
            }
        });


        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        hideSystemUi();
        questionView = (QuestionView) findViewById(R.id.questionView);
        questionView.setOnAnswerCompleteListener(new QuestionView.OnAnswerCompleteListener() {
            @Override
            public void onAnswerComplete() {
                coinRankPresenter.subscribeRank(interactive.getLessonId());
                coinRankPresenter.unsubscribeRank(interactive.getLessonId());
            }
        });
        microPhoneView = (ConnectionMicroPhoneView) findViewById(R.id.connection_micro_view);


        EventBus.getDefault().register(this);


        initViews();
        initListeners();

        // The extra is read only after initViews and initListeners. Code in those two methods sees
        // interactive as null.
        interactive = (SplitInteractive) getIntent().getSerializableExtra(EXTRA_KEY_RTM);
        if (interactive != null && interactive.getHanwushiConf() != null && interactive.getLiveMode() == 5) {
            lecturerUrl = interactive.getHanwushiConf().getExtHanwushiLecturerUrl();
            tutorUrl = interactive.getHanwushiConf().getExtHanwushiTutorUrl();
        }
        audioHelper = AudioRouteManager.getInstance();
        audioHelper.init(this);
        //初始化个人信息
        studentInfo = new RtmStudentInfo();
        // The id from the notice config, when present, takes priority over the logged-in session's
        // id. The avatar and name always come from the session.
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
        // This needs the containers found in initViews, so it must stay after that call.
        multiLiveContainer.setStatsManager(getRtcSession());
        secondaryLiveContainer.setStatsManager(getRtcSession());
        addRtcListener(this);

        //Set up preprocessing helper
        mediaDataPlugin = MediaDataObserverPlugin.the();
        MediaPreProcessing.setCallback(mediaDataPlugin);
        MediaPreProcessing.setVideoCaptureByteBuffer(mediaDataPlugin.byteBufferCapture);
        MediaPreProcessing.setAudioRecordByteBuffer(mediaDataPlugin.byteBufferAudioRecord);
        MediaPreProcessing.setAudioPlayByteBuffer(mediaDataPlugin.byteBufferAudioPlay);
        MediaPreProcessing.setBeforeAudioMixByteBuffer(mediaDataPlugin.byteBufferBeforeAudioMix);
        MediaPreProcessing.setAudioMixByteBuffer(mediaDataPlugin.byteBufferAudioMix);
        mediaDataPlugin.addVideoObserver(this);
        mediaDataPlugin.addAudioObserver(this);


        updateVideoEncoderConfig();
        // The client role is set before the channel is joined below.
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
            // An empty push stream status is treated as the teacher role. The role decides both
            // the camera flag and, in mode 5, which web page is loaded.
            if (!TextUtils.isEmpty(interactive.getSubClassInfo().getPushStreamStatus())) {
                userRole = interactive.getSubClassInfo().getPushStreamStatus();
            } else {
                userRole = "teacher";
            }
            if (interactive != null) {
                // Teacher and sub_class_manager get the camera on unless the live camera switch is
                // "no_switch". Every other role gets it off.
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

            // The channel is joined only when sub class info is present. Only the teacher role
            // passes true as the first argument.
            joinRtcChannel(userRole.equals("teacher"), true);
        }
        initData();
        initRtmDialog();
        initMicroPhoneListener();
        setUpLiveRoom();

        requestMicPermission();

        // setControlsVisible dereferences lureProductView. So it may only be called from here on,
        // as it is at the end of onCreate.
        lureProductView = new MultiLureProductView(this);
        lureProductView.setOutSideHandleHideProductList(true);
        topLayout.addView(lureProductView, new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The product id is turned into a string by concatenating it with an empty string.
        lureProductView.setLiveRoomGoodsId("" + interactive.getProductId());
        lureProductView.setOnProductClickListener(new ItemClickListener<LureProductPayParam>() {
            @Override
            public void onItemClick(View view, LureProductPayParam param) {
                // Only ids above zero open a product detail page. A null param or an id of zero or
                // less is ignored.
                if (param != null && param.getProductId() > 0) {
                    ActivityNavigator.openProductDetailBySales(MultiLiveActivity.this, interactive.getSubSellerId(), param.getProductId(), param.getTaskId());
                }

            }
        });
        lureProductView.setProductListShowChangeListener(new MultiLureProductView.ProductListShowListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // The side controls are hidden while the product list is shown and restored when
                // it closes.
                setControlsVisible(!visible);
            }
        });

        setControlsVisible(true);

        AppState.getInstance().setGuideFirst(true);
        registerMetadataObserver();

        //互动混屏 加载web
        if (interactive != null && interactive.getLiveMode() == 5) {
            collapseImage.setVisibility(View.GONE);
            bottomIcon.setVisibility(View.VISIBLE);
            // Teachers load the lecturer url and sub class managers load the tutor url. Any other
            // role loads no page in this mode.
            if (userRole.equals("teacher")) {
                loadWebUrl(lecturerUrl);
            } else if (userRole.equals("sub_class_manager")) {
                loadWebUrl(tutorUrl);
            }
            if (rightLayout != null) {
                rightLayout.setEnabled(false);
            }
        } else {
            bottomIcon.setVisibility(View.GONE);
            collapseImage.setVisibility(View.VISIBLE);
        }
    }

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
        // The store icon only follows control visibility in "lure" lessons. In every other
        // category it stays hidden.
        if (interactive != null && "lure".equals(interactive.getLessonCategory())) {
            lureProductView.setStoreIconVisible(visible);
        } else {
            lureProductView.setStoreIconVisible(false);
        }
    }

    // 保持屏幕常亮
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(
                    Context.POWER_SERVICE);
            // The wake lock is created once and reused. Wake locks are reference counted by
            // default, so each acquire needs its own release to let the screen turn off.
            wakeLock = powerManager.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VideoPlayer");
        }

        // This acquires with no timeout, so the lock is held until it is released.
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
            // The isHeld check keeps release from running on a lock that is not held, because
            // releasing an under-locked wake lock throws.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
    }




}
