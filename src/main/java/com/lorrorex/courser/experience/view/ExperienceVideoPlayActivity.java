/*
 * Plays one trial-course video full screen. onCreate reads the course id, title and certificate
 * values from the intent, builds the controls, and asks the presenter for video details; the
 * presenter answers through showVideoDetail or showMessage. showVideoDetail passes certificate
 * data and the url to VideoPlayView, seeks, and starts a one-second CountDownTimer whose ticks
 * post to progressHandler, which samples position and duration and refreshes the seek bar and time
 * labels. The seek bar listener, the click handler and the EventBus subscribers drive play, pause,
 * replay and bar visibility, and they share the duration and currentPosition fields and the
 * isSeeking flag. Lifecycle callbacks pause and resume playback and hold a screen wake lock from
 * onResume to onPause.
 */
package com.lorrorex.courser.experience.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.experience.VideoDetailData;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.customedialog.LoadingDialogBuilder;
import com.lorrorex.courser.eventbus.player.HeadsetReceverEvent;
import com.lorrorex.courser.eventbus.player.PhoneReceiverEvent;
import com.lorrorex.courser.eventbus.player.ShowBarEvent;
import com.lorrorex.courser.eventbus.player.ShowPlayBarEvent;
import com.lorrorex.courser.experience.presenter.VideoDetailPresenter;
import com.lorrorex.courser.experience.request.VideoDetailApi;
import com.lorrorex.courser.player.util.PlayerFormats;
import com.lorrorex.courser.player.view.PlayerSeekBar;
import com.lorrorex.courser.player.view.VideoPlaySpeedChangeView;
import com.lorrorex.courser.player.view.VideoPlayView;
import com.lorrorex.player.media.MediaPlayerFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * @desc 体验课视频播放
 */
public class ExperienceVideoPlayActivity extends BaseActivity implements View.OnClickListener, VideoDetailApi.VideoDetailView {
    /**
     * Intent extra keys read in onCreate. prid is read as a long that defaults to 0 and
     * needCertificate as a boolean that defaults to false; title and rsturd are strings and are
     * null when absent.
     */
    public static final String EXTRA_TITLE_KEY = "title";
    public static final String EXTRA_PRID_KEY = "prid";
    public static final String EXTRA_RSTURD_KEY = "rsturd";
    public static final String EXTRA_NEED_CERTIFICATE_KEY = "needCertificate";
    /**
     * 证书
     **/
    boolean needCertificate;
    /**
     * 用于播放的视频播放器
     **/
    VideoPlayView videoPlayView;
    /**
     * 播放控制条(包含播放按钮、播放进度条、当前的播放进度时间条、播放时间、播放速度调节条)
     **/
    LinearLayout tabBar;
    /**
     * 标题条
     **/
    LinearLayout titleBar;
    /**
     * 返回键区域
     **/
    LinearLayout backBtnContainer;
    /**
     * 返回按钮
     **/
    ImageButton backButton;
    /**
     * 播放按钮
     **/
    ImageButton playButton;
    /**
     * 标题文本
     **/
    TextView titleText;
    /**
     * 重播
     **/
    ImageView replayImage;
    /**
     * 播放速度控制组件
     **/
    VideoPlaySpeedChangeView speedChangeView;
    /**
     * 手势提示区域容器
     **/
    RelativeLayout gestureContainer;
    /**
     * 手势类型提示图标
     **/
    ImageView gestureTypeIcon;
    /**
     * 播放进度条
     **/
    private PlayerSeekBar playerSeekBar;
    /**
     * 手势提示文本
     **/
    TextView gestureTipText;
    /**
     * 课程id
     **/
    long courseId;
    /**
     * 证书播放
     **/
    String rsturdValue;
    /**
     * 请求视频数据
     **/
    VideoDetailApi.VideoDetailTrackRequest presenter;
    /**
     * 当前视频的详情数据
     **/
    VideoDetailData videoDetail; //单个课程的返回信息
    /**
     * 标题文本，用于在播放视频的时候显示在标题处
     **/
    String videoTitle;
    /**
     * 给服务器播放的视频地址
     **/
    String playUrl;
    //唯一标识ID
    String deviceId;
    /**
     * duration=视频时长  currentPosition=播放位置  maxPosition=最大播放位置
     **/
    private int duration, currentPosition, maxPosition;
    /**
     * 控制条是否显示
     **/
    boolean controlsVisible = true;
    /**
     * 播放模式
     **/
    int playMode = 1;
    /**
     * 清晰度
     **/
    int definition = 1;

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch. While it is set, updateProgressUi
     * and showCompletionProgress leave the seek bar thumb where the user's finger holds it.
     */
    public boolean isSeeking = false;

    /**
     * 唤醒锁
     **/
    private PowerManager.WakeLock wakeLock;

    /**
     * Shared by requestVideo, the buffering info callbacks and showVideoDetail. It is built lazily
     * once and afterwards only shown or dismissed, so a single loading dialog instance is reused.
     */
    private Dialog loadingDialog = null;

    /**
     * 更新时间UI
     **/
    private TextView durationText;
    private TextView progressText;

    private static final String DEFAULT_TIME_TEXT = "00:00";

    /**
     * Evaluates to "00:00 / 00:00"; updateProgressUi shows it whenever the sampled duration is not
     * positive.
     */
    private static final String DEFAULT_PROGRESS_TEXT = DEFAULT_TIME_TEXT + " / " + DEFAULT_TIME_TEXT;
    private static final String PROGRESS_FORMAT = "%s / %s";

    /**
     * Acts as the progress clock: started in showVideoDetail and cancelled in onDestroy, and each
     * tick sends a message to progressHandler.
     */
    private CountDownTimer hideTimer;
    /**
     * Created in initProgressHandler on the main thread, so its messages run on the UI thread,
     * where the views may be changed.
     */
    private Handler progressHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is made title-less and full screen before setContentView, because
        // requestWindowFeature can no longer be applied once content has been added.
        super.onCreate(savedInstanceState);
        //设置全屏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题
        String model = DeviceUtils.getManufacturer() + DeviceUtils.getModel();
        //全屏显示
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With the IMMERSIVE flag, ordinary touches on the video do not bring the hidden
        // navigation bar back; only an edge swipe reveals it.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        this.getWindow().setAttributes(attributes);
        setContentView(R.layout.activity_experience_videoplayer);
        // The presenter must exist before requestVideo, which calls reportVideoView on it; its
        // answers come back to this activity through showVideoDetail and showMessage.
        presenter = new VideoDetailPresenter(this);
        //获取传递的数据
        rsturdValue = getIntent().getStringExtra(EXTRA_RSTURD_KEY);
        courseId = getIntent().getLongExtra(EXTRA_PRID_KEY, 0);
        needCertificate = getIntent().getBooleanExtra(EXTRA_NEED_CERTIFICATE_KEY, false);
        videoTitle = getIntent().getStringExtra(EXTRA_TITLE_KEY);
        // initViews runs after videoTitle is read, because it puts that title into the title text;
        // requestVideo then shows the loading dialog and starts the detail request.
        initViews();
        requestVideo();
        initProgressHandler();
        // controlsVisible starts as true, so this first call shows the tab bar, title bar and
        // speed view and flips the flag to false.
        toggleControls();
        // Registration comes last, so the subscribers, which all touch views, never run before
        // those views are bound.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化各个控件
     **/
    public void initViews() {
        videoPlayView = (VideoPlayView) findViewById(R.id.course_main_videoplayview);

        // The provider builds the media player when the view asks for one. Each call initializes
        // MediaPlayerFactory with default Options and then requests a player, passing false.
        videoPlayView.setPlayerAgent(new VideoPlayView.PlayerProvider() {
            @Override
            protected IMediaPlayer createPlayer() {
                tv.danmaku.ijk.media.player.IMediaPlayer mediaPlayer;
                MediaPlayerFactory.init(new MediaPlayerFactory.Options());
                mediaPlayer = MediaPlayerFactory.createPlayer(false);
                // The soundtouch option is set only when the factory returned an IjkMediaPlayer
                // and the device matches one of the two listed models; any other player is
                // returned unchanged.
                if (mediaPlayer instanceof IjkMediaPlayer) {
                    // 指定机型开启soundtouch
                    if (DeviceUtils.isPhone("Xiaomi", "MI 8") || DeviceUtils.isPhone("Xiaomi", "MIX 3")) {
                        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L);
                    }
                }
                return mediaPlayer;
            }
        });

        videoPlayView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // On completion the replay image takes the place of the tab bar and speed view,
                // the labels show the full length, and the icon switches back to play.
                setControlsVisible(true);
                showCompletionProgress();
                setPlayIcon(false);
                // Zeroed only after showCompletionProgress has read it; the next handler tick
                // samples it again from the view.
                duration = 0;
            }
        });
        videoPlayView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Branches on the extra code. 501 and 502 show the same confirmation dialog; any
                // other code shows nothing. Returning false reports that this listener did not
                // consume the error.
                switch (extra) {
                    case 501:
                        DialogFactory.showThreeLineDialog(ExperienceVideoPlayActivity.this, "签名文件已过期是否更新", "确定", "取消", new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                switch (buttonSide) {
                                    case LEFT:
                                        break;
                                    case RIGHT:
                                        break;
                                }
                            }
                        });
                        break;
                    case 502:
                        DialogFactory.showThreeLineDialog(ExperienceVideoPlayActivity.this, "签名文件已过期是否更新", "确定", "取消", new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                switch (buttonSide) {
                                    case LEFT:
                                        break;
                                    case RIGHT:
                                        break;
                                }
                            }
                        });
                        break;
                }
                return false;
            }
        });

        videoPlayView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                // Branches on the info code, not the extra. 501 and 502 show the same dialog as
                // the error listener, and the buffering start and end codes show and dismiss the
                // shared loading dialog.
                switch (i) {
                    case 501:
                        DialogFactory.showThreeLineDialog(ExperienceVideoPlayActivity.this, "签名文件已过期是否更新", "确定", "取消", new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                switch (buttonSide) {
                                    case LEFT:
                                        break;
                                    case RIGHT:
                                        break;
                                }
                            }
                        });
                        break;
                    case 502:
                        DialogFactory.showThreeLineDialog(ExperienceVideoPlayActivity.this, "签名文件已过期是否更新", "确定", "取消", new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                switch (buttonSide) {
                                    case LEFT:
                                        break;
                                    case RIGHT:
                                        break;
                                }
                            }
                        });
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // When no dialog exists yet, one is built and made non-cancelable by back
                        // presses or outside touches; otherwise the existing one is shown again if
                        // it is hidden.
                        if (loadingDialog == null) {
                            loadingDialog = LoadingDialogBuilder.with(ExperienceVideoPlayActivity.this).build(true, "加载中");
                            loadingDialog.setCanceledOnTouchOutside(false);
                            loadingDialog.setCancelable(false);
                        } else {
                            if (!loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        // The null check covers a buffering end that arrives before any dialog was
                        // built.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        break;
                }
                return false;
            }
        });

        videoPlayView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
            }
        });

        //Progress bar
        tabBar = (LinearLayout) findViewById(R.id.video_player_tabbar);
        playerSeekBar = (PlayerSeekBar) findViewById(R.id.video_player_controll_seekbar);

        durationText = (TextView) findViewById(R.id.video_player_controll_play_duration);
        progressText = (TextView) findViewById(R.id.video_player_controll_playing_progress);
        // seekBarListener is a field initializer, so it already exists when initViews runs from
        // onCreate.
        playerSeekBar.setOnSeekBarChangeListener(seekBarListener);

        //Title bar
        titleBar = (LinearLayout) findViewById(R.id.video_player_title_bar);
        backBtnContainer = (LinearLayout) findViewById(R.id.video_player_back_btn_container);
        backButton = (ImageButton) findViewById(R.id.video_player_back_btn);
        titleText = (TextView) findViewById(R.id.video_player_title);


        replayImage = (ImageView) findViewById(R.id.imgReplay);
        replayImage.setOnClickListener(this);

        if (!TextUtils.isEmpty(videoTitle)) {
            titleText.setText(videoTitle);
        }
        // Both the back button and its container route to onClick, which pauses playback and
        // finishes.
        backBtnContainer.setOnClickListener(this);
        backButton.setOnClickListener(this);

        //Speed change
        speedChangeView = (VideoPlaySpeedChangeView) findViewById(R.id.scv_video_play_speed);
        speedChangeView.setInterval(0.1d); //进度改变的最小值
        speedChangeView.setSpeedLimit(0.5d, 2.5d); //设置最小和最大速度
        speedChangeView.setOnSpeedChangeListener(new VideoPlaySpeedChangeView.SpeedChangeListener() {
            @Override
            public void onSpeedChanged(double speed, boolean isFromUser) {
                // The warning toast appears only when a user-made change equals exactly 2.1;
                // programmatic changes and other speeds just update the player.
                if (speed == 2.1 && isFromUser) {
                    ToastManager.getInstance().showLongToast(ExperienceVideoPlayActivity.this, "倍速过快，请注意您的手机性能哦^_^");
                }
                if (videoPlayView != null) {
                    videoPlayView.getPlayer().setSpeed(Float.parseFloat(String.valueOf(speed)));
                }
            }

            @Override
            public void onSpeedError(int errorCode, String message) {

            }
        });

        // Gesture
        gestureContainer = (RelativeLayout) findViewById(R.id.video_player_gesture_container);
        gestureTypeIcon = (ImageView) findViewById(R.id.video_player_gesture_type_icon);
        gestureTipText = (TextView) findViewById(R.id.video_player_gesture_type_tip);
        videoPlayView.setGesture(gestureContainer, gestureTypeIcon, gestureTipText);

        //Sliderbar
        playButton = (ImageButton) findViewById(R.id.video_player_controll_play_btn);
        // The play button, replay image and back views all share this activity's onClick.
        playButton.setOnClickListener(this);
    }

    /**
     * The lock object is created on first use and then reused. Each onResume acquires it and the
     * matching onPause releases it, so the screen stays on and bright only while the activity is
     * in the foreground.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VideoPlayer");
        }
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        // The isHeld check prevents release on a lock that is not held, which would throw an
        // under-locked exception.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * 请求播放视频信息
     */
    public void requestVideo() {
        //唯一标识的设备ID
        deviceId = IjkMediaPlayer.getNativeDid(getFilesDir().getPath());

        // Same create-or-show logic as the buffering-start callback; showVideoDetail dismisses the
        // dialog when the details arrive.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogBuilder.with(this).build(true, "加载中");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        // courseId is sent as a decimal string, so a missing prid extra is sent as "0"; definition
        // is 1 unless something changes it.
        presenter.reportVideoView(deviceId, rsturdValue, playUrl, definition, courseId + "");
    }

    /**
     * 控制控制条(包含播放按钮、播放进度条、当前的播放进度时间条、播放时间、播放速度调节条)显示和隐藏
     */
    public void toggleControls() {
        // The flag names the next action. When it is true the bars are shown and it becomes false,
        // so the following call hides them and sets it back to true. For example, the call in
        // onCreate shows the bars, and the first ShowBarEvent then hides them.
        if (controlsVisible) {
            tabBar.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            speedChangeView.setVisibility(View.VISIBLE);
            controlsVisible = false;
        } else {
            tabBar.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            speedChangeView.setVisibility(View.GONE);
            controlsVisible = true;
        }
    }

    @Subscribe
    public void onEvent(ShowBarEvent event) {
        // Only events keyed "VideoPlayView" toggle the bars; other events of this type are
        // ignored.
        if (event != null && "VideoPlayView".equals(event.getEventKey())) {
            // 当前界面显示重播按钮的时候，就不再显示传过来的控制条
            if (replayImage.getVisibility() == View.VISIBLE) {
                return;
            }
            toggleControls();
        }
    }

    @Subscribe
    public void onEvent(ShowPlayBarEvent event) {
        // Only events keyed "videoplay" are handled. The replay image is hidden, the tab bar and
        // speed view are restored, and the icon follows event.show.
        if (event != null && "videoplay".equals(event.getEventKey())) {
            setControlsVisible(false);
            if (event.show) {
                setPlayIcon(true);
            } else {
                setPlayIcon(false);
            }
        }
    }

    /**
     * 耳机事件，状态为false时暂停播放
     **/
    @Subscribe
    public void onEvent(HeadsetReceverEvent event) {
        if (event != null && !event.isEventState()) {
            videoPlayView.pause();
            setPlayIcon(false);
        }
    }

    /**
     * 通话事件，状态为true时暂停播放
     **/
    @Subscribe
    public void onEvent(PhoneReceiverEvent event) {
        if (event != null && event.isEventState()) {
            videoPlayView.pause();
            setPlayIcon(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart starts playback and onResume then calls resume, so returning to the activity
        // plays again without a tap.
        if (videoPlayView != null) {
            videoPlayView.start();
            setPlayIcon(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayView != null) {
            videoPlayView.pause();
            setPlayIcon(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
        if (videoPlayView != null) {
            videoPlayView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wake lock is released before pausing, so the screen may turn off once the activity
        // leaves the foreground.
        releaseWakeLock();
        if (videoPlayView != null) {
            videoPlayView.pause();
            setPlayIcon(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate. The timer is cancelled so that no
        // further ticks post to progressHandler after the activity is destroyed.
        EventBus.getDefault().unregister(this);
        if (videoPlayView != null) {
            videoPlayView.pause();
            cancelHideTimer();
        }
    }

    @Override
    public void showVideoDetail(final VideoDetailData videoData, final String url) {
        // The detail request has finished either way, so the loading dialog from requestVideo is
        // dismissed first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // 非网络地址或WiFi环境下直接播放，否则先询问用户
        if (url != null && !url.startsWith("http") || NetworkUtils.isWifiConnected(this)) {
            videoDetail = videoData;
            // period is the number of seconds from now until tsrp, which is in milliseconds. For
            // example, a tsrp 90,000 ms in the future gives 90, and a tsrp in the past gives a
            // negative value.
            int period = (int) ((videoDetail.tsrp - System.currentTimeMillis()) / 1000);
            UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
            // Uses the logged-in user's leid, or the device id from AppUtils when there is no user
            // info.
            String uid = userInfoDetail != null ? userInfoDetail.leid : AppUtils.getDeviceId(CourserApplication.getInstance());
            videoPlayView.setCertificateData(videoDetail.rpbd.key, uid, rsturdValue, videoDetail.rpbd.generated + "", videoDetail.rpbd.expires + "", period);
            videoPlayView.setVideoPath(url);
            //拖动
            currentPosition = currentPosition * 1000;
            videoPlayView.seekTo(currentPosition * 1000);
            // The timer, and with it the per-second progress refresh, starts only after a video
            // path has been set.
            startHideTimer();
        } else {
            // RIGHT closes the activity, LEFT runs the same setup as the direct branch, and any
            // other side also closes it.
            DialogFactory.showThreeLineDialog(this, getResources().getString(R.string.course_main_dialog_play_non_wifi_title), "任性观看", "先不观看", new CustomDialog.CustomDialogListener() {

                @Override
                public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                    switch (side) {
                        case RIGHT:
                            finish();
                            break;
                        case LEFT:
                            /*************   播放url地址 *********************/
                            videoDetail = videoData;
                            // Repeats the certificate, path, seek and timer steps of the direct
                            // branch; a change to one branch needs the same change in the other.
                            int period = (int) ((videoDetail.tsrp - System.currentTimeMillis()) / 1000);
                            UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
                            String uid = userInfoDetail != null ? userInfoDetail.leid : AppUtils.getDeviceId(CourserApplication.getInstance());
                            videoPlayView.setCertificateData(videoDetail.rpbd.key, uid, rsturdValue, videoDetail.rpbd.generated + "", videoDetail.rpbd.expires + "", period);
                            videoPlayView.setVideoPath(url);
                            //拖动
                            currentPosition = currentPosition * 1000;
                            videoPlayView.seekTo(currentPosition * 1000);
                            startHideTimer();
                            break;
                        default:
                            finish();
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void showMessage(String message) {
        // Any error from the presenter ends the activity after the toast; an empty or null message
        // falls back to the generic failure text.
        if (TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(this, "播放失败", ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, message, ToastManager.TOAST_TYPE.ERROR);
        }
        finish();
    }


    //开启定时器，每秒通知刷新播放进度
    private void startHideTimer() {
        // A running timer is cancelled first, so repeated calls never leave two timers posting
        // ticks.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        // Integer.MAX_VALUE milliseconds is about 24.8 days, so in practice the timer ticks every
        // 1000 ms until it is cancelled, and onFinish does nothing.
        hideTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (progressHandler != null) {
                    progressHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        hideTimer.start();
    }

    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * handler  //刷新页面progress的进度信息
     **/
    private void initProgressHandler() {
        // Handler() with no Looper binds to the calling thread's looper, which here is the main
        // thread.
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // If the player throws, the stack trace is printed only in debug builds, and the
                // previous position and duration are kept.
                try {
                    currentPosition = videoPlayView.getCurrentPosition();
                    duration = videoPlayView.getDuration();
                } catch (Exception e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
                // Keeps the furthest position seen. For example, samples of 40000 and then 10000
                // after a backward seek leave it at 40000.
                maxPosition = maxPosition < currentPosition ? currentPosition : maxPosition;
                // Sampling runs on every tick, but the labels and bar are refreshed only when
                // isPlaybackActive returns false.
                if (!videoPlayView.isPlaybackActive()) {
                    updateProgressUi();
                }
            }
        };
    }

    public void updateProgressUi() {
        if (duration > 0) {
            //播放条的位置  进度最大值 * 播放位置  / 总长度
            long pos = (long) playerSeekBar.getMax() * currentPosition / duration;
            // durationText shows the current position, while progressText shows the position over
            // the total.
            durationText.setText(PlayerFormats.formatDuration(currentPosition));
            progressText.setText(String.format(PROGRESS_FORMAT, PlayerFormats.formatDuration(currentPosition), PlayerFormats.formatDuration(duration)));
            if (playerSeekBar != null && !isSeeking) {
                playerSeekBar.setProgress((int) pos);
            }
        } else {
            // With no known duration, both labels reset to zeros and the bar goes back to 0, even
            // during a drag.
            durationText.setText(DEFAULT_TIME_TEXT);
            progressText.setText(DEFAULT_PROGRESS_TEXT);
            if (playerSeekBar != null) {
                playerSeekBar.setProgress(0);
            }
        }
    }

    public void showCompletionProgress() {
        // With a positive duration this evaluates to getMax() and fills the bar; for example, a
        // max of 1000 gives 1000, and a duration of 0 gives 0.
        long pos = duration > 0 ? (long) playerSeekBar.getMax() * duration / duration : 0;
        durationText.setText(PlayerFormats.formatDuration(duration));
        progressText.setText(String.format(PROGRESS_FORMAT, PlayerFormats.formatDuration(duration), PlayerFormats.formatDuration(duration)));
        if (playerSeekBar != null && !isSeeking) {
            playerSeekBar.setProgress((int) pos);
        }

    }

    /**
     * 处理seekBar滑动
     **/
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Shared by the three callbacks; onStartTrackingTouch seeds it and onStopTrackingTouch
        // applies it.
        int seekPosition = 0;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (videoPlayView != null && fromUser) {
                try {
                    // Maps the thumb back to a player position. For example, progress 500 of a max
                    // of 1000 with a duration of 120000 gives 60000. Only the labels change while
                    // dragging; the player seeks when the touch ends.
                    seekPosition = (int) ((long) progress * videoPlayView.getDuration() / seekBar.getMax());
                    setPositionText(seekPosition);
                } catch (Exception e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Setting the flag stops the per-second refresh from moving the thumb while the user
            // drags it.
            isSeeking = true;
            seekPosition = videoPlayView.getCurrentPosition();
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeeking = false;
            // Uses the last value computed while dragging. A touch with no user progress change
            // seeks to the position the touch began at.
            currentPosition = seekPosition;
            // Seeks and updates the labels at once rather than waiting for the next timer tick.
            videoPlayView.seekTo(currentPosition);
            setPositionText(currentPosition);
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }

    };

    /**
     * 设置播放进度时间条的文字
     **/
    public void setPositionText(int position) {
        // Pairs the given position with the duration field, so during a drag the labels read
        // "dragged position / total".
        durationText.setText(PlayerFormats.formatDuration(position));
        progressText.setText(String.format(PROGRESS_FORMAT, PlayerFormats.formatDuration(position), PlayerFormats.formatDuration(duration)));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReplay:
                // Replay hides the replay image, restores the tab bar and speed view, and calls
                // start on the view.
                setControlsVisible(false);
                videoPlayView.start();
                setPlayIcon(true);
                break;
            case R.id.video_player_back_btn:
            case R.id.video_player_back_btn_container:
                if (videoPlayView != null) {
                    videoPlayView.pause();
                }
                finish();
                break;
            case R.id.video_player_controll_play_btn:
                setControlsVisible(false);
                // Play or pause is decided by asking the player, not the icon, so the icon is
                // corrected on every tap.
                if (videoPlayView.isPlaying()) {
                    videoPlayView.pause();
                    setPlayIcon(false);
                } else {
                    videoPlayView.start();
                    setPlayIcon(true);
                }
                break;
        }
        // Every click, including ids that match no case, is reported to the analytics helper after
        // it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 控制播放完成的时候屏幕控制部分的显示和隐藏
     **/
    public void setControlsVisible(boolean isCompletion) {
        // The title bar is not touched here; only toggleControls changes its visibility.
        if (isCompletion) {
            replayImage.setVisibility(View.VISIBLE);
            speedChangeView.setVisibility(View.GONE);
            tabBar.setVisibility(View.GONE);
        } else {
            replayImage.setVisibility(View.GONE);
            speedChangeView.setVisibility(View.VISIBLE);
            tabBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Pauses after the superclass handling, then finishes explicitly.
        super.onBackPressed();
        if (videoPlayView != null) {
            videoPlayView.pause();
        }
        finish();
    }

    void setPlayIcon(boolean isPlaying) {
        // Shows the pause image while playing and the play image otherwise, so the button shows
        // the action a tap will take.
        if (isPlaying) {
            playButton.setImageResource(R.drawable.sliderbar_pause_btn_selector);
        } else {
            playButton.setImageResource(R.drawable.sliderbar_play_btn_selector);
        }
    }
}
