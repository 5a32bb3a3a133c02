/*
 * Full-screen player for a recorded lesson that plays either a downloaded local file, an
 * authorised online stream or a free URL through an ijk player, with a danmaku overlay, progress
 * bar, chapter anchors, a moving watermark and wrong-topic screenshot marking. onCreate reads the
 * TapedVideoParam extra, binds views, then runs initView and initData, which pick the source and
 * call playAuthVideo or playFreeVideo. Those start a one-second CountDownTimer whose ticks drive
 * progressHandler: it syncs position and duration, builds anchors, feeds danmaku, counts eye-care
 * and report ticks and refreshes the bar. Watched ranges go to the presenter as [reportedSeconds,
 * currentPositionMs/1000] pairs on ticks, seeks and destroy, and EventBus events and presenter
 * callbacks update the same shared fields.
 */
package com.lorrorex.courser.threescreen.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.FilePathManager;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.bean.chat.UserPrivilegeInfo;
import com.lorrorex.courser.bean.danmaku.LorrorexDanmakuBean;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.bean.errorbook.ImageUploadedData;
import com.lorrorex.courser.bean.errorbook.WrongTopicCourseAnchorsBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicRelocationBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.bean.live.MarkSign;
import com.lorrorex.courser.bean.player.AuthUserData;
import com.lorrorex.courser.bean.player.CourseChapter;
import com.lorrorex.courser.bean.player.TapedVideoAuth;
import com.lorrorex.courser.bean.question.VideoAnswerBean;
import com.lorrorex.courser.bean.rtm.RtmMessageData;
import com.lorrorex.courser.bean.rtm.RtmMessageType;
import com.lorrorex.courser.chat.contract.PrivilegeContract;
import com.lorrorex.courser.chat.presenter.UserPrivilegePresenter;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.interaction.SignPositionUtils;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.DownloadFileManager;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.errorbook.view.SignView;
import com.lorrorex.courser.eventbus.credit.GetCreditEvent;
import com.lorrorex.courser.eventbus.player.HeadsetReceverEvent;
import com.lorrorex.courser.eventbus.player.PhoneReceiverEvent;
import com.lorrorex.courser.eventbus.player.PlayFinishEvent;
import com.lorrorex.courser.eventbus.player.ShowBarEvent;
import com.lorrorex.courser.eventbus.player.ShowDanMuIconEvent;
import com.lorrorex.courser.eventbus.player.ShowPlayBarEvent;
import com.lorrorex.courser.eventbus.player.ShowPlayBarScrollEvent;
import com.lorrorex.courser.eventbus.question.QuestionSubmitEvent;
import com.lorrorex.courser.eventbus.question.QuestionTimeOutEvent;
import com.lorrorex.courser.eventbus.threescreen.NetworkConnectionEvent;
import com.lorrorex.courser.live.listener.RecordNoNetListener;
import com.lorrorex.courser.live.widget.EyeCareNoteView;
import com.lorrorex.courser.live.widget.RecordVideoStatusView;
import com.lorrorex.courser.live.widget.TestPaperWebView;
import com.lorrorex.courser.my.credit.utils.CreditTipsHelper;
import com.lorrorex.courser.player.contract.PlayerContract;
import com.lorrorex.courser.player.presenter.PlayerPresenter;
import com.lorrorex.courser.player.util.PlayerFormats;
import com.lorrorex.courser.player.view.AutoMoveTextView;
import com.lorrorex.courser.player.view.HotPointParent;
import com.lorrorex.courser.player.view.MarkGridView;
import com.lorrorex.courser.player.view.PlayerSeekBar;
import com.lorrorex.courser.player.view.TrySeeOverView;
import com.lorrorex.courser.receiver.NetworkConnectionReceiver;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.bean.TapedVideoParam;
import com.lorrorex.courser.studycenter.presenter.FinishLessonPresenter;
import com.lorrorex.courser.threescreen.contract.RankContract;
import com.lorrorex.courser.threescreen.danmaku.loader.DanmakuLoader;
import com.lorrorex.courser.threescreen.presenter.AwardRankPresenter;
import com.lorrorex.courser.threescreen.widget.LorroRexDanmakuView;
import com.lorrorex.courser.threescreen.widget.RecordedPlayView;
import com.lorrorex.courser.threescreen.widget.SpeedView;
import com.lorrorex.lx_gold.bean.AwardRank;
import com.lorrorex.lx_gold.bean.ClassAwardRank;
import com.lorrorex.lx_gold.bean.UserSkinBean;
import com.lorrorex.player.factory.PlayerFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Activity that is also the view for the privilege, player and rank presenters and the listener
 * for the hot-point anchor bar, so presenter results arrive as the show/hide callbacks below.
 * Throughout the class, pausing the video is paired with mDanMaView.resume() and starting it with
 * pauseIfRunning(); new playback paths should keep the same pairing so the overlay stays in step.
 */
public class NewRecordedActivity extends BaseActivity implements PrivilegeContract.PrivilegeView,
        PlayerContract.PlayerViewCallback,
        HotPointParent.HotPointListener,
        RankContract.View2 {
    private static final String TAG = "NewRecorded_Activity";
    /**
     * Shown in the progress label whenever durationMs is not yet positive, for example before the
     * player reports a duration or after completion resets it to 0.
     */
    private static final String EMPTY_PROGRESS_TEXT = "00:00 / 00:00";
    /**
     * Intent extra key under which start() stores the TapedVideoParam and readIntentParams reads
     * it back.
     */
    private static final String EXTRA_TAPED_VIDEO_DATA = "taped_video_data";
    /**
     * Format for "position / duration", both already formatted by PlayerFormats.formatDuration.
     */
    private static final String PROGRESS_FORMAT = "%s / %s";
    private static final long DEFAULT_TIMEOUT_MS = 60000;
    @BindView(R.id.course_main_videoplayview)
    RecordedPlayView videoPlayView;
    @BindView(R.id.video_player_title)
    TextView tvTitle;
    @BindView(R.id.video_player_title_bar)
    LinearLayout llTitleTabBar;
    @BindView(R.id.video_player_back_btn)
    ImageView ibBack;
    @BindView(R.id.tv_student_sign)
    AutoMoveTextView studentSignTv;
    @BindView(R.id.full_screen_loading)
    RecordVideoStatusView fullScreenLoadingProgress;
    @BindView(R.id.video_player_controll_playing_progress)
    TextView playProgressText;
    @BindView(R.id.video_speed_view)
    TextView changePlaySpeedView;
    @BindView(R.id.video_player_controll_seekbar)
    PlayerSeekBar playSeekBar;
    @BindView(R.id.video_player_controll_play_btn)
    ImageButton playButton;
    @BindView(R.id.imgTabShow)
    ImageView imgTabShow;
    @BindView(R.id.imgCut)
    ImageView imgCut;
    @BindView(R.id.imgCutTip)
    ImageView imgCutTip;
    @BindView(R.id.video_player_tabbar)
    LinearLayout videoPlayerTabbar;
    @BindView(R.id.cut_and_speed_btn_layout)
    LinearLayout cutAndSpeedBtnLayout;
    @BindView(R.id.video_player_back_btn_container)
    LinearLayout llBack;
    @BindView(R.id.hot_point_parent)
    HotPointParent hotPointParent;
    @BindView(R.id.video_player_gesture_container)
    RelativeLayout gestureContainer;
    @BindView(R.id.video_player_gesture_type_tip)
    TextView tvGesture;
    @BindView(R.id.video_player_gesture_type_icon)
    ImageView imgGesture;
    @BindView(R.id.llReset)
    LinearLayout llReset;
    @BindView(R.id.btReset)
    Button btReset;
    @BindView(R.id.btSubmit)
    Button btSubmit;
    @BindView(R.id.btCancel)
    Button btCancel;
    @BindView(R.id.btEyesCare)
    ImageView btEyesCare;
    @BindView(R.id.vEyesCare)
    View vEyesCare;
    @BindView(R.id.eyeCareTip)
    RelativeLayout eyeCareTip;
    @BindView(R.id.fl_test_paper)
    FrameLayout flTestPaper;
    /**
     * Created in initData only for live modes 2 and 4, so every use has to check it for null.
     */
    TestPaperWebView testPaperView;
    @BindView(R.id.viewTrySee)
    TrySeeOverView viewTrySee;
    @BindView(R.id.imgReplay)
    LinearLayout imgReplay;
    @BindView(R.id.danmaku_view)
    LorroRexDanmakuView mDanMaView;
    @BindView(R.id.video_player_dammun_image)
    ImageView ivBullet;
    @BindView(R.id.speed_recycler)
    SpeedView speedView;
    @BindView(R.id.mgv_mark)
    MarkGridView markGridView;
    @BindView(R.id.questionView)
    QuestionView questionView;
    /**
     * Created at the start of initData; callbacks that call it must run after onCreate has reached
     * initData.
     */
    private PlayerContract.PlayerView playerPresenter;
    /**
     * Number of trailing device-id characters showStudentSign keeps when no user id is available.
     */
    private int signKeepLength = 10;
    /**
     * Read once in initData from the ijk native layer and passed on by reloadSignature.
     */
    String nativeDeviceId;
    private PowerManager.WakeLock wakeLock;
    private FinishLessonPresenter finishLessonPresenter;
    private AwardRankPresenter awardRankPresenter;
    private UserPrivilegePresenter privilegePresenter;
    private CountDownTimer progressTimer;
    private DanmakuLoader danmakuLoader;
    /**
     * Pixel size of the watermark text, measured in initMarkAndSign and subtracted from the screen
     * size in updateMotionRanges.
     */
    private Point studentSignSize;
    /**
     * Stays null until showTopicTags receives a response with non-null rpbd and types; the
     * screenshot button only shows the tag dialog when it is set.
     */
    private WrongTopicTagsBean wrongTopicTags;
    private TapedVideoParam videoParam;

    /**
     * Last known playback position in milliseconds, shared by the progress tick, seek handling,
     * reporting, analytics and the resume path in onResume.
     */
    private int currentPositionMs;
    /**
     * Player duration in milliseconds; refreshed each tick and set to 0 on completion, which also
     * makes updateProgress show the empty text.
     */
    private int durationMs;
    private NetworkConnectionReceiver networkReceiver;
    /**
     * True when the error note in the intent says it came from a live class; the anchor bar then
     * shows one fixed anchor at topicPosition and the reset buttons appear.
     */
    private boolean fromLiveErrorNote = false;
    /**
     * Millisecond position of the error-note topic, or 0 when there is none; when positive it
     * overrides the saved resume position in both play paths.
     */
    private long topicPosition = 0;

    /**
     * Starts true so the toggleTabBar call in onCreate opens the bars once at start.
     */
    boolean tabBarHidden = true;
    private Unbinder unbinder;
    private Handler uiHandler;

    /**
     * Taps on the player surface arrive here; they are ignored while the try-see overlay is
     * visible so the bars cannot open over it.
     */
    @Subscribe
    public void onEvent(ShowBarEvent event) {
        if (event == null || !"VideoPlayView".equals(event.getEventKey()))
            return;
        if(viewTrySee.getVisibility()==View.VISIBLE)
            return;
        toggleTabBar();

    }

    /**
     * LEFT and TOP both mark the danmaku icon selected and CLOSE clears it; the second pass sends
     * the same choice to analytics as "left", "rolling" or "close".
     */
    @Subscribe
    public void onEvent(ShowDanMuIconEvent event) {
        if (event == null || !"ShowDanMuIconEvent".equals(event.getEventKey()))
            return;
        if (event.danmuType.equals(ShowDanMuIconEvent.DanmuType.LEFT)) {
            ivBullet.setSelected(true);
        } else if (event.danmuType.equals(ShowDanMuIconEvent.DanmuType.TOP)) {
            ivBullet.setSelected(true);
        } else if (event.danmuType.equals(ShowDanMuIconEvent.DanmuType.CLOSE)) {
            ivBullet.setSelected(false);

        }

        if (event == null || !"ShowDanMuIconEvent".equals(event.getEventKey()))
            return;
        if (event.danmuType.equals(ShowDanMuIconEvent.DanmuType.LEFT)) {
            trackDanmuType("left");
        } else if (event.danmuType.equals(ShowDanMuIconEvent.DanmuType.TOP)) {
            trackDanmuType("rolling");
        } else if (event.danmuType.equals(ShowDanMuIconEvent.DanmuType.CLOSE)) {
            trackDanmuType("close");
        }
    }

    /**
     * Play/pause requests from the player view. Any such request first drops the end-of-playback
     * state via setPlayingControls(false); event.show means playing, so the overlay is re-synced
     * to the video position before being paired with playback.
     */
    @Subscribe
    public void onEvent(ShowPlayBarEvent event) {
        if (event == null || !"videoplay".equals(event.getEventKey()))
            return;
        setPlayingControls(false);
        if (event.show) {
            if (mDanMaView != null && mDanMaView.isPrepared()) {
                mDanMaView.seekTo(videoPlayView.getCurrentPosition());
                mDanMaView.pauseIfRunning();
            }
            setPlayIcon(true);
        } else {
            if (mDanMaView != null && mDanMaView.isPrepared()) {
                mDanMaView.resume();
            }
            setPlayIcon(false);
        }
    }

    /**
     * Scrub gesture on the player surface. On start it snapshots the position and moves
     * reportedSeconds there; on end it reports the range between the two if the position moved
     * forward.
     */
    @Subscribe
    public void onEvent(ShowPlayBarScrollEvent event) {
        if (event == null || !"videoplay".equals(event.getEventKey()))
            return;
        setPlayingControls(false);
        if (event.show) {
            // Snapshotting both fields here means the later comparison only reports forward
            // movement, e.g. 120000 ms gives reportedSeconds 120.
            currentPositionMs = videoPlayView.getCurrentPosition();
            reportedSeconds = currentPositionMs / 1000;
            setPlayIcon(true);
        } else {
            if (reportedSeconds < (currentPositionMs / 1000)) {
                playerPresenter.updatePlayRate(reportedSeconds, currentPositionMs / 1000);
            }
            setPlayIcon(false);
        }
    }

    /**
     * Headset events: a false state pauses playback, while a true state or a null event does
     * nothing.
     */
    @Subscribe
    public void onEvent(HeadsetReceverEvent event) {
        if (event == null || event.isEventState()) {

        } else {
            videoPlayView.pause();
            setPlayIcon(false);
            if (mDanMaView != null && mDanMaView.isPrepared()) {
                mDanMaView.resume();
            }
        }
    }

    /**
     * Phone events use the opposite sense from headset events: only a true state pauses playback.
     */
    @Subscribe
    public void onEvent(PhoneReceiverEvent event) {
        if (event == null || !event.isEventState()) {

        } else {
            videoPlayView.pause();
            setPlayIcon(false);
            if (mDanMaView != null && mDanMaView.isPrepared()) {
                mDanMaView.resume();
            }
        }
    }

    /**
     * The loader is keyed by lesson id and must exist before the progress tick calls
     * updateDanmaku, so playAuthVideo calls this before startProgressTimer.
     */
    private void initDanmakuLoader() {
        danmakuLoader = new DanmakuLoader(videoParam.getLessonId() + "");
        danmakuLoader.start();
    }

    /**
     * Single click handler for every bound button; each case ends with the analytics click
     * callback at the bottom of the method.
     */
    @OnClick({R.id.eyeCareTip, R.id.imgCutTip, R.id.btSubmit, R.id.btReset, R.id.btCancel, R.id.replay_layout, R.id.video_player_back_btn, R.id.video_player_back_btn_container, R.id.imgCut, R.id.video_player_controll_play_btn, R.id.video_speed_view, R.id.video_player_dammun_image, R.id.btEyesCare})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eyeCareTip:
                eyeCareTip.setVisibility(View.GONE);
                // Marks the eye-care tip as seen so initView will not show it again.
                SharedPrefUtil.putValue(this, "eyeCare", true);

                break;
            case R.id.video_speed_view:
                speedView.setVisibility(View.VISIBLE);
                toggleTabBar();
                break;
            // Restart after completion: clears old danmaku and leaves the end state, and sets
            // reportedSeconds to 0 so progress reporting counts again from the start.
            case R.id.replay_layout:
                mDanMaView.clearDanmaku();
                setPlayingControls(false);
                reportedSeconds = 0;
                videoPlayView.start();
                setPlayIcon(true);
                break;
            // Toggles on the player's own state rather than on the icon, so the icon is always
            // rewritten to match.
            case R.id.video_player_controll_play_btn:
                setPlayingControls(false);
                if (videoPlayView.isPlaying()) {
                    videoPlayView.pause();
                    mDanMaView.resume();
                    setPlayIcon(false);
                } else {
                    videoPlayView.start();
                    mDanMaView.pauseIfRunning();
                    setPlayIcon(true);
                }
                break;
            case R.id.video_player_back_btn_container:
            case R.id.video_player_back_btn:
                // Leaving is blocked while an in-video question is being answered, matching
                // onBackPressed.
                if (questionView != null && questionView.isAnswering()) {
                    break;
                }
                if (videoPlayView != null) {
                    videoPlayView.pause();
                }
                finish();
                break;
            // Screenshot marking needs a logged-in session. With loaded tags the user picks one
            // tag first; cancelling the dialog or having no tags uploads with an empty tag list.
            // Results come back through showUploadedFiles or hideUploadedFiles.
            case R.id.imgCut:
                if (questionView != null && questionView.isAnswering()) {
                    break;
                }
                hideTabBar();
                if (Session.initInstance().isLogin()) {
                    if (wrongTopicTags != null && wrongTopicTags.rpbd != null && wrongTopicTags.rpbd.types != null) {
                        DialogFactory.showSignDialog(wrongTopicTags, this, new SignView.OnTagSelectListener() {
                            @Override
                            public void onTagSelected(int index, String value) {
                                List<WrongTopicTagsBean.Types> list = new ArrayList<>();
                                list.add(wrongTopicTags.rpbd.types.get(index));
                                List<File> imageFiles = new ArrayList<>();
                                // The screenshot is compressed and saved as a JPEG named by the
                                // current millisecond time; a failed save only leaves the file
                                // list empty, and the upload is still requested.
                                Bitmap screenShot = videoPlayView.getScreenshot();
                                if (screenShot != null) {
                                    File image = saveBitmap(screenShot, FilePathManager.getImagePath() + System.currentTimeMillis() + ".jpg");
                                    if (image != null) {
                                        imageFiles.add(image);
                                    }
                                    playerPresenter.uploadTopicImages(list, imageFiles);
                                } else {
                                    // When no screenshot is available, the button's visibility is
                                    // matched to the speed button, i.e. to whether the bars are
                                    // open.
                                    imgCut.setVisibility(changePlaySpeedView.getVisibility());
                                }
                                imgCut.setVisibility(View.GONE);
                                // Sends the chosen tag name under the MateTags analytics event.
                                trackEvent(value, "TagnName", "MateTags");
                            }

                            @Override
                            public void onCancel() {
                                List<WrongTopicTagsBean.Types> list = new ArrayList<>();
                                List<File> imageFiles = new ArrayList<>();
                                Bitmap screenShot = videoPlayView.getScreenshot();
                                if (screenShot != null) {
                                    File image = saveBitmap(screenShot, FilePathManager.getImagePath() + System.currentTimeMillis() + ".jpg");
                                    if (image != null) {
                                        imageFiles.add(image);
                                    }
                                    playerPresenter.uploadTopicImages(list, imageFiles);
                                } else {
                                    imgCut.setVisibility(changePlaySpeedView.getVisibility());
                                }
                                imgCut.setVisibility(View.GONE);
                            }
                        }).show();
                    } else {
                        List<WrongTopicTagsBean.Types> list = new ArrayList<>();
                        List<File> imageFiles = new ArrayList<>();
                        Bitmap screenShot = videoPlayView.getScreenshot();
                        if (screenShot != null) {
                            File image = saveBitmap(screenShot, FilePathManager.getImagePath() + System.currentTimeMillis() + ".jpg");
                            if (image != null) {
                                imageFiles.add(image);
                            }
                            playerPresenter.uploadTopicImages(list, imageFiles);
                        } else {
                            imgCut.setVisibility(changePlaySpeedView.getVisibility());
                        }
                        imgCut.setVisibility(View.GONE);
                    }
                } else {
                    ToastManager.getInstance().showToastCenter(this, "请先登录", ToastManager.TOAST_TYPE.ATTENTION);
                }
                break;
            // Hides the wrong-topic tip and stores the flag that initWrongTopicTip checks.
            case R.id.imgCutTip:
                imgCutTip.setVisibility(View.GONE);
                SharedPrefUtil.putValue(this, "hideWrongTopicTip", true);
                break;
            // Reset, submit and cancel form a two-step confirmation: reset swaps itself for submit
            // and cancel, and cancel swaps back.
            case R.id.btReset:
                btReset.setVisibility(View.GONE);
                btSubmit.setVisibility(View.VISIBLE);
                btCancel.setVisibility(View.VISIBLE);
                break;
            // Relocates the error-note topic to the current position; a successful reply arrives
            // in showTopicRelocation. Nothing happens without an error note.
            case R.id.btSubmit:
                if (videoParam.getErrorNote() != null) {
                    playerPresenter.removeTopicTime(videoParam.getErrorNote().getTopicid(), videoPlayView.getCurrentPosition());
                }
                break;
            case R.id.btCancel:
                btReset.setVisibility(View.VISIBLE);
                btSubmit.setVisibility(View.GONE);
                btCancel.setVisibility(View.GONE);
                break;
            case R.id.video_player_dammun_image:
                // ClickUtils.preventRepeatedClick filters rapid repeat taps on the same view id
                // before the quick-reply popup opens.
                if (ClickUtils.preventRepeatedClick(v.getId())) {
                    mDanMaView.showFastReplyPopup();
                }
                break;
            case R.id.btEyesCare:

                // When the stored eye_care_switch preference is on, only a toast is shown;
                // otherwise the button toggles the vEyesCare overlay and swaps its icon between
                // the blue and plain drawables.
                if ((Boolean) SharedPrefUtil.getValue(this, "eye_care_switch", false)) {
                    ToastManager.getInstance().showLongToast(this, "已经开启护眼模式");
                } else {

                    if (vEyesCare.getVisibility() == View.GONE) {
                        vEyesCare.setVisibility(View.VISIBLE);
                        btEyesCare.setImageResource(R.drawable.eye_care_blue);
                    } else {
                        vEyesCare.setVisibility(View.GONE);
                        btEyesCare.setImageResource(R.drawable.eye_care);
                    }
                }

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 神策埋点
     */
    private void trackEvent(String value, String key, String name) {
        JSONObject json = new JSONObject();
        try {
            json.put("ClassId", videoParam.getLessonId() + "");
            json.put("ClassName", videoParam.getTitle());
            json.put("course_subject", videoParam.getSubjectId() + "");
            json.put("product_id", videoParam.getProductId());
            json.put("product_name", videoParam.getTitle());
            json.put("is_success", 0);
            json.put("fail_reason", "");
            json.put("ClassStartTIme", "");
            switch (videoParam.getLiveMode()) {
                case 1:
                    json.put("ClassType", "NoInteractive_TwoPointScreen_NoLive");
                    break;
                case 2:
                    json.put("ClassType", "Interactive_TwoPointScreen_NoLive");
                    break;
                case 3:
                    json.put("ClassType", "NoInteractive_ThreePointScreen_NoLive");
                    break;
                case 4:
                    json.put("ClassType", "Interactive_ThreePointScreen_NoLive");
                    break;
                default:
                    break;
            }
            json.put("TeacherName", videoParam.toString());

            // TriggerTimePoint is only added after playback has moved past 0 ms.
            if (currentPositionMs > 0) {
                json.put("TriggerTimePoint", DateTimeUtils.getHHMMSS(currentPositionMs) + "s");
            }

            json.put(key, value);

            SensorsDataHelper.trackWithProperties(name, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩截图并以 JPEG 保存到指定文件
     *
     * @param bitmap   位图
     * @param fileName 文件名
     * @return 截图保存的文件
     */
    public static File saveBitmap(Bitmap bitmap, String fileName) {
        // CoffeeUtils.compressBitmap runs first and a null result ends the save with null.
        // FileNotFoundException or IOException also return null, so callers must check the
        // returned File before using it.
        bitmap = CoffeeUtils.compressBitmap(bitmap);
        if (bitmap == null)
            return null;
        File file = new File(fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                outputStream.flush();
                outputStream.close();
            }
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wires listeners, the player factory, the watermark, danmaku style and network receiver. It
     * runs from onCreate and again from the no-network retry path, so everything here is set again
     * on each retry.
     */
    @Override
    public void initView() {
        speedView.setVisibility(View.GONE);
        // The speed label shows the value with an X suffix, e.g. 1.5 gives "1.5X", and the same
        // string is sent to analytics under TimeSpeed.
        speedView.setSpeedChangedListener(new SpeedView.SpeedChangedListener() {
            @Override
            public void onSpeedChanged(float speed, boolean fromUser) {
                if (videoPlayView != null) {
                    changePlaySpeedView.setText(speed + "X");
                    videoPlayView.getPlayer().setSpeed(speed);
                }
                trackEvent(speed + "X", "Speed", "TimeSpeed");
            }
        });
        imgTabShow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleTabBar();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // First-run eye-care tip: shown once, hidden after 5000 ms by a delayed runnable that also
        // stores the flag. uiHandler must already exist, which is why onCreate creates it before
        // initView.
        if(SharedPrefUtil.getValue(this, "eyeCare", false).equals(false)){
            eyeCareTip.setVisibility(View.VISIBLE);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    eyeCareTip.setVisibility(View.GONE);
                    SharedPrefUtil.putValue(NewRecordedActivity.this, "eyeCare",true);
                }
            },5000);
        }else{
            eyeCareTip.setVisibility(View.GONE);
        }

        // Each player the view creates is configured here. The cast to IjkMediaPlayer assumes
        // PlayerFactory.create(false) returns an ijk player, and soundtouch is the ijk option used
        // for speed changes with audio.
        videoPlayView.setPlayerAgent(new RecordedPlayView.MediaPlayerFactory() {

            @Override
            protected IMediaPlayer createPlayer() {
                PlayerFactory.setOptions(new PlayerFactory.Options());
                IMediaPlayer mMediaplayer = PlayerFactory.create(false);
                IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) mMediaplayer;
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 4);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 4);
                return mMediaplayer;

            }
        });

        videoPlayView.setOnCompletionListener(completionListener);
        videoPlayView.setOnErrorListener(errorListener);
        videoPlayView.setOnInfoListener(infoListener);
        videoPlayView.setOnSeimessageListener(seiListener);
        playSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Aligns the anchor bar with the seek bar's track by copying the seek bar's left and right
        // padding into the anchor parent's margins, so anchor x positions match seek positions.
        int leftMargin = playSeekBar.getPaddingLeft();
        int rightMargin = playSeekBar.getPaddingRight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) hotPointParent.getLayoutParams();
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        hotPointParent.setLayoutParams(params);
        hotPointParent.requestLayout();
        hotPointParent.setListener(this);
        // Any button on the try-see overlay closes the screen.
        viewTrySee.setOnBtnClickListener(new TrySeeOverView.OnBtnClickListener() {
            @Override
            public void onBuyClick(int type) {
                finish();
            }

        });


        if (!TextUtils.isEmpty(videoParam.getTitle()))
            tvTitle.setText(videoParam.getTitle());
        videoPlayView.setGesture(gestureContainer, imgGesture, tvGesture);
        initMarkAndSign();
        ivBullet.setSelected(true);

        // Live modes 1 and 2 use top-scrolling danmaku with the danmaku icon visible; all other
        // modes use the right-side panel with the icon hidden.
        if (videoParam.getLiveMode() == 1 || videoParam.getLiveMode() == 2) {
            mDanMaView.initDanmaku(LorroRexDanmakuView.DanmakuType.top, false, videoParam.getLessonCategory(), "");
            ivBullet.setVisibility(View.VISIBLE);
        } else {
            mDanMaView.initDanmaku(LorroRexDanmakuView.DanmakuType.right, false, videoParam.getLessonCategory(), "");
            ivBullet.setVisibility(View.GONE);
        }
        // When the danmaku view asks for a gold-rank refresh, the lesson's rank subscription is
        // requested again.
        mDanMaView.setOnGoldRankRefreshListener(new LorroRexDanmakuView.OnGoldRankRefreshListener() {
            @Override
            public void onRefresh() {
                awardRankPresenter.subscribeRank(videoParam.getLessonId());
            }
        });

        // Network changes are broadcast through this receiver; its unregistration happens in
        // onDestroy.
        networkReceiver = new NetworkConnectionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

    }

    /**
     * Sets up the anti-capture watermark: a 7x4 mark grid at near-zero alpha and a faint moving
     * text label that starts at once and moves every 60000 ms. The real ID content is filled in
     * later by showStudentSign from onResume.
     */
    private void initMarkAndSign() {
        markGridView.setVisibility(View.VISIBLE);
        markGridView.setMarkCount(7, 4);
        markGridView.setAlpha(0.01f);
        markGridView.refresh();
        studentSignTv.setIsStickyLine(false);
        studentSignTv.setVisibility(View.VISIBLE);
        studentSignSize = SignPositionUtils.getViewPoint(studentSignTv);
        studentSignTv.setFirstDelay(0);
        studentSignTv.setInterval(60000);
        studentSignTv.setAlpha(0.2f);
        // The motion range needs studentSignSize, which is measured two lines above.
        updateMotionRanges();
        studentSignTv.startMoving();
    }

    @Override
    public void initData() {
        playerPresenter = new PlayerPresenter(this);
        // Modes 3 and 4 subscribe to gold ranks and load privileges; head_teacher lessons then
        // drop the rank subscription straight away.
        if (videoParam.getLiveMode() == 3 ||
                videoParam.getLiveMode() == 4) {
            awardRankPresenter.subscribeRank(videoParam.getLessonId());
            privilegePresenter.refresh();
            if (TextUtils.equals(videoParam.getLessonCategory(), "head_teacher"))
                awardRankPresenter.unsubscribeRank(videoParam.getLessonId());
        }
        // Modes 2 and 4 get a test-paper web view, added hidden and later shown by
        // START_TEST_PAPER SEI messages.
        if (videoParam.getLiveMode() == 4 ||
                videoParam.getLiveMode() == 2) {
            testPaperView = new TestPaperWebView(this, "recorded_page");
            testPaperView.setVisibility(View.GONE);
            flTestPaper.addView(testPaperView);
        }

        if (TextUtils.isEmpty(videoParam.getFreeVideoUrl())) {
            playerPresenter.reportWatchRange(videoParam.getLessonId(), videoParam.getProductId(), videoParam.getClassId());
        }
        nativeDeviceId = IjkMediaPlayer.getNativeDid(this.getFilesDir().getPath());
        if (TextUtils.isEmpty(videoParam.getFreeVideoUrl())) {
            // Looks up the lesson by product id, lesson id and rsturd; Long.valueOf requires both
            // ids to be numeric.
            VideoV2 localVideo = DaoUtil.getDbVideoV2Instance().queryOne(Long.valueOf(videoParam.getProductId()), Long.valueOf(videoParam.getLessonId()), videoParam.getRsturd());
            MyLogger.i("sample_dev", "video相关:" + localVideo);
            if (localVideo != null && localVideo.getUrl() != null && DownloadFileManager.getInstance().isDownloaded(localVideo.getUrl())) {
                AuthUserData d = new Gson().fromJson(localVideo.getAuthUserData(), AuthUserData.class);
                // Local file name is the record's leid followed by the last URL path segment, e.g.
                // leid 42 and url ending "/abc.mp4" give "42abc.mp4", looked up in the download
                // directory.
                String vf = localVideo.getLeid() + localVideo.getUrl().substring(localVideo.getUrl().lastIndexOf('/') + 1);
                String vp = FilePathManager.getDownloadPathV2(true, 1);
                if (new File(vp + vf).exists()) {
                    // A missing saved position resumes from 0; playingLocal also stops the
                    // no-network page and the non-Wi-Fi pause from triggering.
                    int position = 0;
                    if (localVideo.getPosition() != null) {
                        position = localVideo.getPosition().intValue();
                    }
                    playingLocal = true;
                    showVideoAuth(d.rpbd, position, vp + vf);
                } else {
                    // A download record whose file is gone on disk closes the screen through
                    // showError.
                    showError("视频文件未找到！");
                }
            } else {
                showVideoAuth(videoParam.getAuthData(), videoParam.getAuthData().videoProgress, videoParam.getAuthData().getVideoUrl());
            }

        } else {
            playFreeVideo(videoParam.getFreeVideoUrl());
        }
    }

    /**
     * Controls the first-run wrong-topic tip, keyed on the hideWrongTopicTip preference and
     * applied only to non-free lessons; the delayed runnable stores the flag after 5000 ms.
     */
    private void initWrongTopicTip() {
        if (!(Boolean) SharedPrefUtil.getValue(this, "hideWrongTopicTip", false)) {
            //表示是否是错题回放播放的免费课程
            if(TextUtils.isEmpty(videoParam.getFreeVideoUrl())){
                imgCutTip.setVisibility(View.GONE);
                SharedPrefUtil.putValue(this, "hideWrongTopicTip", true);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imgCutTip.setVisibility(View.GONE);
                        SharedPrefUtil.putValue(NewRecordedActivity.this, "hideWrongTopicTip", true);
                    }
                }, 5000);
            }
        } else {
            imgCutTip.setVisibility(View.GONE);
        }
    }

    /**
     * Seek bar drag handling. seekPosition holds the target in milliseconds while dragging, and
     * the actual seek happens only on release.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        int seekPosition = 0;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (videoPlayView != null && fromUser) {
                try {
                    // Maps bar progress to milliseconds in long arithmetic to avoid int overflow:
                    // progress 250 of max 1000 on a 3,600,000 ms video is 250 × 3,600,000 =
                    // 900,000,000 before division, giving 900000 ms; max × duration alone would
                    // exceed the int range for long videos.
                    seekPosition = (int) ((long) progress * videoPlayView.getDuration() / seekBar.getMax());
                    showProgressText(seekPosition);
                } catch (Exception e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Before the jump, the forward range already watched is reported; seeking then stops
        // tick-driven updates from moving the thumb under the finger.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

            if (reportedSeconds < (currentPositionMs / 1000)) {
                playerPresenter.updatePlayRate(reportedSeconds, currentPositionMs / 1000);
            }

            seeking = true;
            seekPosition = videoPlayView.getCurrentPosition();
            if (mDanMaView != null && mDanMaView.isPrepared()) {
                mDanMaView.resume();
            }


        }

        // Commits the drag. reportedSeconds moves to the new position, so the skipped span is
        // never reported as watched, and the danmaku view is moved to the same time.
        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
            currentPositionMs = seekPosition;
            MyLogger.i("reload_seek_to","5005");
            videoPlayView.seekTo(currentPositionMs);
            reportedSeconds = currentPositionMs / 1000;

            showProgressText(currentPositionMs);

            if (mDanMaView != null && mDanMaView.isPrepared()) {
                mDanMaView.seekTo(currentPositionMs);
                mDanMaView.pauseIfRunning();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };


    /**
     * Cancels the tick source; any progressHandler messages already queued still run.
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Maps currentPositionMs onto the seek bar's range, e.g. max 1000, position 90000 ms and
     * duration 360000 ms give progress 250. The thumb is left alone while the user is dragging.
     */
    public void updateProgress() {
        if (durationMs > 0) {
            long pos = (long) playSeekBar.getMax() * currentPositionMs / durationMs;
            playProgressText.setText(String.format(PROGRESS_FORMAT, PlayerFormats.formatDuration(currentPositionMs), PlayerFormats.formatDuration(durationMs)));
            if (playSeekBar != null && !seeking) {
                playSeekBar.setProgress((int) pos);
            }
        } else {
            playProgressText.setText(EMPTY_PROGRESS_TEXT);
            if (playSeekBar != null) {
                playSeekBar.setProgress(0);
            }
        }
    }

    /**
     * End-of-video display: both labels show the duration and the thumb goes to the bar's maximum.
     */
    public void showFullProgress() {
        long pos = (long) playSeekBar.getMax() * durationMs / durationMs;
        playProgressText.setText(String.format(PROGRESS_FORMAT, PlayerFormats.formatDuration(durationMs), PlayerFormats.formatDuration(durationMs)));
        if (playSeekBar != null && !seeking) {
            playSeekBar.setProgress((int) pos);
        }
    }

    /**
     * Updates only the text label; used while dragging so the thumb stays under the user's finger.
     */
    public void showProgressText(int position) {
        playProgressText.setText(String.format(PROGRESS_FORMAT, PlayerFormats.formatDuration(position), PlayerFormats.formatDuration(durationMs)));
    }

    /**
     * The icon reflects the state before the toggle: hidden true shows the "close" drawable
     * because the bars are about to open.
     */
    private void updateTabShowIcon(boolean hidden) {
        if (hidden) {
            if (imgTabShow != null) {
                imgTabShow.setImageResource(R.drawable.hwstabshowclose);
            }
        } else {
            if (imgTabShow != null) {
                imgTabShow.setImageResource(R.drawable.hwstabshowopen);
            }
        }
    }


    /**
     * Buffering start shows the loading page; buffering end hides it and re-pairs the danmaku with
     * the actual playing state; first rendered frame also hides loading. Returning false leaves
     * the player's default handling in place.
     */
    IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            MyLogger.i("callback_my", "what:"+what+" extra:"+extra);
            switch (what) {
                case IjkMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    showRecordStatus(RecordVideoStatusView.RecordPageState.LOADING);
                    if (mDanMaView != null && mDanMaView.isPrepared())
                        mDanMaView.resume();
                    break;
                case IjkMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    hideLoading();
                    if (mDanMaView != null && mDanMaView.isPrepared()) {
                        if (!videoPlayView.isPlaying()) {
                            mDanMaView.resume();
                        } else {
                            mDanMaView.pauseIfRunning();
                        }

                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    hideLoading();
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * SEI messages embedded in the stream drive in-video questions and test papers. They are
     * ignored when the lesson's live video has been replaced, and only payload type 102 is parsed,
     * as JSON into VideoAnswerBean.
     */
    IMediaPlayer.OnSeimessageListener seiListener = new IMediaPlayer.OnSeimessageListener() {
        @Override
        public void OnSeimessage(IMediaPlayer iMediaPlayer, int i, String s) {
            if (videoPlayView == null || StringUtils.isEmpty(s)) {
                return;
            }
            if (videoParam != null && (videoParam.getLiveVideoReplaced() != null && videoParam.getLiveVideoReplaced())) {
                return;
            }
            if (i == 102) {
                Log.e("OnSeimessageListener", "sei type" + i + "  msg=" + s);
                Gson g = new Gson();
                VideoAnswerBean sei = g.fromJson(s, VideoAnswerBean.class);
                // Kept in a field so later submit and timeout events can send the same question id
                // to analytics.
                currentRtmMessage = new RtmMessageData();
                //组装answer 消息体
                if (sei.getData() != null) {
                    currentRtmMessage.correct = sei.getData().getCorrect();
                    currentRtmMessage.options = sei.getData().getOptions();
                    currentRtmMessage.problemType = sei.getData().getProblemType();
                    currentRtmMessage.problemId = sei.getData().getProblemId();
                }

                RtmMessageType type = RtmMessageType.parse(sei.getType());
                if (type != null) {
                    switch (type) {
                        // Question start opens the question view with this message; the view's
                        // answering state then blocks back navigation and screenshots.
                        case PROBLEM_START:
                            //答题功能
                            MyLogger.e("OnSeimessageListener", "开始答题");
                            questionView.setData(currentRtmMessage, 1);
                            trackQuestionEvent("video_answer_show", currentRtmMessage);
                            break;
                        case PROBLEM_END:
                            MyLogger.e("OnSeimessageListener", "结束答题");
                            questionView.onTimeout();
                            break;
                        // A paper starts only if the test-paper view exists, is hidden and the id
                        // is non-empty, so repeated start messages during the same paper are
                        // ignored.
                        case START_TEST_PAPER:
                            //开始试卷
                            if (sei.getData() != null) {
                                String paperId = sei.getData().getId();
                                if (testPaperView != null && testPaperView.getVisibility() == View.GONE && !TextUtils.isEmpty(paperId)) {
                                    flTestPaper.setVisibility(View.VISIBLE);
                                    if (imgTabShow != null) {
                                        imgTabShow.setVisibility(View.VISIBLE);
                                    }
                                    testPaperView.startRecordTest(paperId);
                                }

                            }

                            break;
                        // An empty SEI is handled like the end of a test paper, so a visible paper
                        // closes as soon as SEI payloads stop carrying data.
                        case END_TEST_PAPER:
                        case EMPTY_SEI:
                            //结束试卷
                            if (testPaperView != null && testPaperView.getVisibility() != View.GONE) {
                                flTestPaper.setVisibility(View.GONE);
                                if (imgTabShow != null) {
                                    imgTabShow.setVisibility(View.GONE);
                                }
                                testPaperView.hide();
                            }

                            break;
                        default:
                            break;
                    }
                }

            }

        }
    };


    /**
     * Player errors branch on the extra code: 501 and 502 ask whether to refresh and call
     * reloadSignature on the left button, 0 pauses and shows the no-network page, and any other
     * code is only logged. Returning false lets the player do its own error handling as well.
     */
    IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            MyLogger.i("callback_my_error", "what:"+what+"  extra:"+extra);
            if (mDanMaView != null && mDanMaView.isPrepared())
                mDanMaView.resume();

            switch (extra) {
                case 501:
                    DialogFactory.showThreeLineDialog(NewRecordedActivity.this, "签名文件已失败是否更新", "确定", "取消", new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                            switch (side) {
                                case LEFT:
                                    reloadSignature();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    break;
                case 502:
                    DialogFactory.showThreeLineDialog(NewRecordedActivity.this, "签名文件已过期是否更新", "确定", "取消", new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                            switch (side) {
                                case LEFT:
                                    reloadSignature();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    break;
                case 0:
                    if (videoPlayView != null) {
                        MyLogger.i("reload_seek_to","call_back_pause");
                        videoPlayView.pause();
                    }
                    showRecordStatus(RecordVideoStatusView.RecordPageState.RECORD_NO_NET);
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    /**
     * Non-Wi-Fi warning dialog, created either by showVideoAuth before playback or by the progress
     * tick when the connection changes.
     */
    CustomDialog nonWifiDialog;
    /**
     * Set only when a downloaded file is being played; it disables the mobile-data check and the
     * no-network page.
     */
    private boolean playingLocal = false;
    /**
     * The first completion near the error-note topic restarts from 0 once, e.g. topicPosition
     * 599500 and duration 600000 give 600500 >= 600000 and a restart. Otherwise the end state is
     * shown, durationMs is set to 0 and chaptersPending is set so anchors are rebuilt when the
     * next tick reads the duration again.
     */
    IMediaPlayer.OnCompletionListener completionListener =
            new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    if (firstCompletion && (topicPosition + 1000) >= durationMs) {
                        MyLogger.i("reload_seek_to","7007");
                        videoPlayView.seekTo(0);
                        videoPlayView.start();
                        if (mDanMaView != null && mDanMaView.isPrepared()) {
                            mDanMaView.seekTo(0);
                        }
                        firstCompletion = false;
                    } else {
                        setPlayingControls(true);
                        showFullProgress();
                        setPlayIcon(false);
                        if (mDanMaView != null && mDanMaView.isPrepared()) {
                            mDanMaView.seekTo(0);
                            mDanMaView.resume();
                        }
                        durationMs = 0;
                        hotPointParent.clearAnchors();
                        chaptersPending = true;
                    }

                }
            };
    /**
     * When true, the next tick with a known duration rebuilds the anchor bar; completion and
     * toggling the bars set it again.
     */
    private boolean chaptersPending = true;
    /**
     * Ensures the "video was clipped" toast appears at most once per screen.
     */
    private boolean clipToastPending = true;
    /**
     * Allows only one automatic restart from completion.
     */
    boolean firstCompletion = true;

    /**
     * Set during a seek-bar drag so updateProgress does not move the thumb.
     */
    public boolean seeking = false;


    // 护眼提醒计数，每秒加一
    public int eyeCareTickCount;
    Dialog eyeCareDialog = null;

    /**
     * Receives one message per second from progressTimer and runs every periodic job on the main
     * thread. Exceptions are swallowed, so one failing job skips only the rest of that tick.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        // Danmaku position of the previous tick, used to detect jumps and reversals.
        private int lastDanmakuPositionMs = 0;


        @Override
        public boolean handleMessage(Message msg) {
            try {
                // Ticks before the player is ready are consumed without touching any state.
                if (!videoPlayView.isInPlaybackState()) {
                    return true;
                }
                // On an online source with mobile data, no Wi-Fi and no override, playback pauses
                // and the timer stops, so the dialog appears only once; choosing to watch stores
                // the override and restarts both, any other choice closes the screen.
                if (!playingLocal && NetworkUtils.isConnected(NewRecordedActivity.this) && !NetworkUtils.isWifiConnected(NewRecordedActivity.this) && !AppState.getInstance().isWifiSwitchOn(NewRecordedActivity.this)) {
                    videoPlayView.pause();
                    progressTimer.cancel();

                    nonWifiDialog = DialogFactory.showThreeLineDialog(NewRecordedActivity.this, getResources().getString(R.string.course_main_dialog_play_non_wifi_title), "任性观看", "先不观看", new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                            switch (side) {
                                case LEFT:
                                    AppState.getInstance().setWifiOverride(true);
                                    videoPlayView.start();
                                    progressTimer.start();
                                    break;
                                default:
                                    finish();
                                    break;
                            }
                        }
                    });
                    nonWifiDialog.setCanceledOnTouchOutside(false);
                    nonWifiDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            onBackPressed();
                        }
                    });
                }
                currentPositionMs = videoPlayView.getCurrentPosition();
                durationMs = videoPlayView.getDuration();
                updateAnchorChapters();
                reportPlayProgress();
                if (videoPlayView != null && videoPlayView.isPlaying()) {
                    MyLogger.i("_load","getload_____");
                    checkEyeCare();
                    if (videoParam != null && (videoParam.getLiveVideoReplaced() == null || !videoParam.getLiveVideoReplaced())) {
                        updateDanmaku();
                    }

                }
            } catch (Exception e) {
                if (MyLogger.isDebug) {
                    e.printStackTrace();
                }
            }
            // High-water mark of the position seen on ticks.
            maxPositionMs = maxPositionMs < currentPositionMs ? currentPositionMs : maxPositionMs;
            if (!videoPlayView.isCompleted()) {
                updateProgress();
            }

            return true;
        }

        // Runs once per known duration while chaptersPending is set. Live error notes get one
        // anchor at the topic second, or second 1 with a one-time toast when the topic lies
        // outside (0, duration); other error notes ask the presenter to load the lesson.
        private void updateAnchorChapters() {
            if (durationMs > 0 && chaptersPending) {
                if (fromLiveErrorNote) {
                    List<CourseChapter> courseChapters = new ArrayList<>();
                    CourseChapter cp = new CourseChapter();
                    if (topicPosition < durationMs && topicPosition > 0) {
                        cp.anchor_time = topicPosition / 1000;
                    } else {
                        cp.anchor_time = 1;
                        if (clipToastPending) {
                            ToastManager.getInstance().showLongToast(NewRecordedActivity.this, "视频已剪辑，请重新定位时间");
                            clipToastPending = false;
                        }
                    }
                    cp.anchor_title = "标题";
                    cp.duration = durationMs;
                    courseChapters.add(cp);
                    setChapters(courseChapters, true);
                } else {
                    if (videoParam.getErrorNote() != null && !fromLiveErrorNote) {
                        playerPresenter.loadVideo(videoParam.getLessonId() + "");
                    }
                }
                hotPointParent.setTotalDuration(durationMs);
                chaptersPending = false;
            }
        }

        // Feeds danmaku for the current position. Within 1000 ms of the end, 1200 ms is added so
        // items in the last second are still fetched.
        private void updateDanmaku() {
            int playerPositionMs = videoPlayView.getCurrentPosition();
            MyLogger.i("lorrorex_danmaku","总时间:"+videoPlayView.getDuration());
            if (Math.abs(playerPositionMs - videoPlayView.getDuration())<1000){
                playerPositionMs += 1200;//补偿掉这1秒的弹幕
            }
            List<NewDanmakuBean> items = danmakuLoader.getDanmakusAt(playerPositionMs);
            MyLogger.i("lorrorex_danmaku","当前时间点:"+playerPositionMs);
            if (mDanMaView.getDanmakuType() == LorroRexDanmakuView.DanmakuType.top) {
                MyLogger.i("sample_dev","时间差:"+(playerPositionMs-lastDanmakuPositionMs));
                // Top-scrolling mode clears the screen after a jump of more than 3000 ms, e.g.
                // 10000 to 14000, and only adds items sent within 2000 ms either side of the
                // position (both ends exclusive).
                if (Math.abs(playerPositionMs - lastDanmakuPositionMs) > 3000) {
                    mDanMaView.clearDanmaku();
                }
                for (NewDanmakuBean data : items) {
                    if (data.getSendTime() < playerPositionMs + 2000 && data.getSendTime() > playerPositionMs - 2000) //滞后2s到提前2s，否则太久不显示；
                        mDanMaView.addDanmaku(data);
                }
            } else {
                // Side-panel mode appends every item returned and clears only when time moves
                // backwards, as after a seek back.
                if (lastDanmakuPositionMs > playerPositionMs) {//事件时间往回跳，需要清空弹幕
                    mDanMaView.clearDanmaku();
                }
                mDanMaView.addDanmakuList(items);

            }
            lastDanmakuPositionMs = playerPositionMs;
        }

        // Counts one per tick while playing, so 2400 ticks is about 40 minutes of playback. The
        // dialog is built once and reused, and it only pauses and shows when AppState.isTipShown()
        // is true; the count resets either way.
        private void checkEyeCare() {
            eyeCareTickCount++;
            if (eyeCareTickCount % 2400 == 0) {
                if (eyeCareDialog == null) {
                    eyeCareDialog = DialogFactory.showEyeCareNoteDialog(NewRecordedActivity.this, new EyeCareNoteView.EyeCareNoteListener() {
                        @Override
                        public void onFinish() {
                            finish();
                        }


                        @Override
                        public void onCancel() {
                            videoPlayView.start();
                        }
                    });
                }
                if (AppState.getInstance().isTipShown()) {
                    videoPlayView.pause();
                    eyeCareDialog.show();
                }
                eyeCareTickCount = 0;
            }
        }

        // Every 30 ticks (about 30 s, counted in all playback states) the new forward range is
        // sent and reportedSeconds advances to the current second. A watch-range report with the
        // auth token follows when auth data exists.
        private void reportPlayProgress() {
            progressTickCount++;
            if (progressTickCount % 30 == 0) {

                if (reportedSeconds < (currentPositionMs / 1000)) {
                    playerPresenter.updatePlayRate(reportedSeconds, currentPositionMs / 1000);
                    reportedSeconds = currentPositionMs / 1000;
                }
                if (videoParam.getAuthData() != null) {
                    playerPresenter.reportWatchRangeWithToken(videoParam.getLessonId(), videoParam.getProductId(), videoParam.getAuthData().sn, videoParam.getClassId());

                }
                progressTickCount = 0;
            }
        }
    });

    /**
     * Tick counter for reportPlayProgress, reset every 30 ticks.
     */
    public int progressTickCount;
    private int maxPositionMs;
    /**
     * Second up to which watch time has been reported; every updatePlayRate call covers from this
     * value to currentPositionMs/1000.
     */
    public int reportedSeconds;

    /**
     * Launch helper; the param travels as a Serializable extra and readIntentParams casts it back.
     */
    public static void start(Context context, TapedVideoParam videoParam) {
        Intent intent = new Intent(context, NewRecordedActivity.class);
        intent.putExtra(EXTRA_TAPED_VIDEO_DATA, videoParam);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        // Immersive full screen with hidden navigation; sticky immersion is only added from KitKat
        // on, where the flag exists.
        int uiFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiFlag);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        finishLessonPresenter = new FinishLessonPresenter();
        awardRankPresenter = new AwardRankPresenter(this);

        privilegePresenter = new UserPrivilegePresenter(this);

        uiHandler = new Handler();
        readIntentParams();
        initView();
        initData();
        toggleTabBar();
        initWrongTopicTip();
        EventBus.getDefault().register(this);
        showRecordStatus(RecordVideoStatusView.RecordPageState.PREPAREING);
    }

    /**
     * A missing extra makes videoParam null and fails at the next line; an error note supplies the
     * topic position and live origin.
     */
    private void readIntentParams() {
        videoParam = (TapedVideoParam) getIntent().getSerializableExtra(EXTRA_TAPED_VIDEO_DATA);
        if (videoParam.getErrorNote() != null) {
            topicPosition = videoParam.getErrorNote().getTopicPosition();
            fromLiveErrorNote = videoParam.getErrorNote().isFromLive();
        }
    }

    /**
     * Free URLs skip auth and certificates; start is topicPosition or 0, and the screenshot
     * controls stay hidden.
     */
    public void playFreeVideo(String url) {
        videoPlayView.setVideoPath(url);
        if (topicPosition > 0) {
            currentPositionMs = (int) topicPosition;
        } else {
            currentPositionMs = 0;
        }
        reportedSeconds = currentPositionMs / 1000;
        MyLogger.i("reload_seek_to","3003");
        videoPlayView.seekTo(currentPositionMs);
        imgCut.setVisibility(View.GONE);
        imgCutTip.setVisibility(View.GONE);
        startProgressTimer();
    }

    /**
     * Writes the watermark ID: the user's leid, or else the last length characters of the device
     * id (e.g. 16 characters and length 10 keep the last 10). An all-digit leid goes through
     * BigInteger, which drops leading zeros, e.g. "00123" becomes "123".
     */
    private void showStudentSign(int length) {
        String id;
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        if (userInfo != null) {
            id = userInfo.leid;
        } else {
            id = "";
        }
        if (TextUtils.isEmpty(id)) {
            id = DeviceUtils.getDeviceId(this);
            int from = id.length() - length;
            if (from <= 0) {
                from = 0;
            }
            id = id.substring(from, id.length());
        } else {
            if (TextUtils.isDigitsOnly(id)) {
                id = new BigInteger(id).toString();
            }
        }
        // The grid gets one column per ID character and four rows.
        markGridView.setMarkCount(id.length(), 4);
        markGridView.refresh();
        studentSignTv.setText(id);
        if (!TextUtils.isEmpty(id)) {
            // Every "1" cell in the binary array becomes a red mark with a character, any other
            // cell a transparent blank. Rows are read up to the first row's length, so the array
            // is expected to be rectangular.
            String[][] array = StringUtils.lorrorexId2BinaryArray(id);
            List<MarkSign> signs = new LinkedList<>();
            for (String[] item : array) {
                for (int j = 0; j < array[0].length; j++) {
                    MarkSign sign = new MarkSign();
                    if ("1".equals(item[j])) {
                        sign.backgroundColor = "#ff0000";
                        sign.sign = "乐";
                    } else {
                        sign.backgroundColor = "#00000000";
                        sign.sign = "";
                    }
                    signs.add(sign);
                }
            }
            // One text colour, applied to every mark by cycling through the array.
            String[] markColors = new String[]{"#000000"};
            for (int i = 0; i < signs.size(); i++) {
                signs.get(i).txtColor = markColors[i % markColors.length];
            }
            markGridView.setMarks(signs);
        } else {
            markGridView.setVisibility(View.GONE);
        }
        markGridView.refresh();
    }

    /**
     * Created once and acquired on every onResume; onPause releases it, so acquire and release
     * stay balanced.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VideoPlayer");
        }
        wakeLock.acquire();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_recorded;
    }

    /**
     * Lets go of what the screen holds while it is shown: the screen-on wake lock.
     */
    @Override
    public void release() {
        releaseWakeLock();
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Treats the longer screen side as width, for landscape, e.g. a 1080x1920 screen and a 200x50
     * sign give maxX 1720 and maxY 1030, keeping the text fully on screen.
     */
    private void updateMotionRanges() {
        Point p = DeviceUtils.getRealScreenSize(this);
        int maxX = Math.max(p.x, p.y) - studentSignSize.x;
        int maxY = Math.min(p.x, p.y) - studentSignSize.y;

        studentSignTv.setMotionRanges(0, 0, maxX, maxY);
    }

    /**
     * Flips bar visibility. Opening for a live error note rebuilds a single topic anchor (second 1
     * if the topic is outside the known duration) and shows the reset controls; closing clears the
     * anchors and re-attaches this listener.
     */
    public void toggleTabBar() {
        llReset.setVisibility(View.GONE);
        if (tabBarHidden) {
            videoPlayerTabbar.setVisibility(View.VISIBLE);
            llTitleTabBar.setVisibility(View.VISIBLE);
            changePlaySpeedView.setVisibility(View.VISIBLE);
            updateTabShowIcon(tabBarHidden);
            //免费课程不显示截图标记按钮
            if(TextUtils.isEmpty(videoParam.getFreeVideoUrl())){
                imgCut.setVisibility(View.VISIBLE);
            }

            //从错题本中详情进来，自身有topic的属性
            if (fromLiveErrorNote) {
                if (hotPointParent != null) {
                    List<CourseChapter> courseChapters = new ArrayList<>();
                    CourseChapter cp = new CourseChapter();
                    if (topicPosition < durationMs && topicPosition > 0) {
                        cp.anchor_time = topicPosition / 1000;
                    } else {
                        cp.anchor_time = 1;
                    }
                    cp.anchor_title = "标题";
                    cp.duration = durationMs;
                    courseChapters.add(cp);
                    // Also re-arms the tick's anchor rebuild so the anchor follows the real
                    // duration once it is known.
                    chaptersPending = true;
                    hotPointParent.chaptersVisible = true;
                    setChapters(courseChapters, true);
                }
                llReset.setVisibility(View.VISIBLE);
            }
            tabBarHidden = false;
        } else {
            videoPlayerTabbar.setVisibility(View.GONE);
            llTitleTabBar.setVisibility(View.GONE);
            changePlaySpeedView.setVisibility(View.GONE);
            updateTabShowIcon(tabBarHidden);
            imgCut.setVisibility(View.GONE);
            if (hotPointParent != null) {
                hotPointParent.clearAnchors();
                hotPointParent.setListener(this);
            }
            tabBarHidden = true;
        }
    }

    /**
     * Sets the bars to a given state with the same effects as toggleTabBar, except that the tab
     * icon is not updated.
     */
    public void setTabBarVisible(boolean visible) {
        llReset.setVisibility(View.GONE);
        if (visible) {
            videoPlayerTabbar.setVisibility(View.VISIBLE);
            llTitleTabBar.setVisibility(View.VISIBLE);
            changePlaySpeedView.setVisibility(View.VISIBLE);
            //免费课程不显示截图标记按钮
            if(TextUtils.isEmpty(videoParam.getFreeVideoUrl())){
                imgCut.setVisibility(View.VISIBLE);
            }

            //从错题本中详情进来，自身有topic的属性
            if (fromLiveErrorNote) {
                if (hotPointParent != null) {
                    List<CourseChapter> courseChapters = new ArrayList<>();
                    CourseChapter cp = new CourseChapter();
                    if (topicPosition < durationMs && topicPosition > 0) {
                        cp.anchor_time = topicPosition / 1000;
                    } else {
                        cp.anchor_time = 1;
                    }
                    cp.anchor_title = "标题";
                    cp.duration = durationMs;
                    courseChapters.add(cp);
                    chaptersPending = true;
                    hotPointParent.chaptersVisible = true;
                    setChapters(courseChapters, true);
                }
                llReset.setVisibility(View.VISIBLE);
            }
            tabBarHidden = false;
        } else {
            videoPlayerTabbar.setVisibility(View.GONE);
            llTitleTabBar.setVisibility(View.GONE);
            changePlaySpeedView.setVisibility(View.GONE);
            imgCut.setVisibility(View.GONE);
            if (hotPointParent != null) {
                hotPointParent.clearAnchors();
                hotPointParent.setListener(this);
            }
            tabBarHidden = true;
        }
    }

    private void hideTabBar() {
        setTabBarVisible(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (videoPlayView != null) {
            videoPlayView.start();
            setPlayIcon(true);
            if (mDanMaView != null && mDanMaView.isPrepared())
                mDanMaView.pauseIfRunning();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayView != null) {
            videoPlayView.pause();
            setPlayIcon(false);
            if (mDanMaView != null && mDanMaView.isPrepared()) {
                mDanMaView.resume();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
        if (videoPlayView != null) {
            videoPlayView.initRenderView();
            videoPlayView.reopenVideo();
            if(speedView != null){
                float playSpeed=speedView.getCurrentSpeed();
                if(videoPlayView.getPlayer()!=null&&playSpeed!=1){
                    videoPlayView.getPlayer().setSpeed(playSpeed);
                }
            }
            if (mDanMaView != null && mDanMaView.isPrepared())
                mDanMaView.pauseIfRunning();
        }
        showStudentSign(signKeepLength);
        if (!videoPlayView.isPlaying()) {
            MyLogger.i("reload_seek_to", "1001");
            videoPlayView.seekTo(currentPositionMs);
            videoPlayView.start();
            setPlayIcon(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
        if (videoPlayView != null) {
            videoPlayView.pause();
            setPlayIcon(false);
        }
        if (mDanMaView != null && mDanMaView.isPrepared())
            mDanMaView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eyeCareDialog != null && eyeCareDialog.isShowing()) {
            eyeCareDialog.dismiss();
        }
        EventBus.getDefault().post(PlayFinishEvent.build(NewRecordedActivity.class.getSimpleName()));
        EventBus.getDefault().unregister(this);
        if (reportedSeconds < (currentPositionMs / 1000)) {
            playerPresenter.updatePlayRate(reportedSeconds, currentPositionMs / 1000);
            reportedSeconds = currentPositionMs / 1000;
        }
        if (videoParam.getAuthData() != null) {
            playerPresenter.reportWatchRangeWithToken(videoParam.getLessonId(), videoParam.getProductId(), videoParam.getAuthData().sn, videoParam.getClassId());
        }
        if (videoPlayView != null) {
            videoPlayView.pause();
            stopProgressTimer();
            videoPlayView.release(true);
            MyLogger.i(TAG, "release_video_play");
        }
        if (finishLessonPresenter != null) {
            finishLessonPresenter.checkFinishLesson(videoParam.getLessonId() + "");
            finishLessonPresenter.load();
        }

        if (awardRankPresenter != null) {
            awardRankPresenter.load();
        }
        if (mDanMaView != null) {
            mDanMaView.destroyDanmaku(true);
            mDanMaView.release();
            mDanMaView = null;
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if(progressHandler!=null){
            progressHandler.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
    }

    @Override
    public void showAwardRank(AwardRank awardRank) {
        List<AwardRank.DataBean> list = (List) awardRank.getData();
        if (mDanMaView != null) {
            mDanMaView.setData(videoParam.getLessonCategory(), false, list);
        }
    }

    @Override
    public void hideAwardRank(AwardRank awardRank) {
        if (mDanMaView != null) {
            mDanMaView.setData(videoParam.getLessonCategory(), false, null);
        }
    }

    @Override
    public void showClassAwardRank(ClassAwardRank classAwardRank) {
        if (mDanMaView != null) {
            mDanMaView.setClassGoldCount((List) classAwardRank.getData());
        }
    }

    @Override
    public void hideClassAwardRank(ClassAwardRank classAwardRank) {
    }

    @Override
    public void onPrivilegeGranted(UserPrivilegeInfo info) {
        UserSkinBean userSkin = info.getData().getUserSkin();
        if (userSkin != null) {
            mDanMaView.setSkin(videoParam.getLessonCategory(), userSkin);
        }
    }

    @Override
    public void onPrivilegeRevoked(UserPrivilegeInfo info) {
        mDanMaView.setSkin(videoParam.getLessonCategory(), null);
    }

    @Override
    public void showVideoAuth(TapedVideoAuth authData, int position, String path) {
        MyLogger.i("sample_dev", "当前播放路径是:" + path);
        if (path != null && !path.startsWith("http") || (NetworkUtils.isWifiConnected(this) || AppState.getInstance().isWifiSwitchOn(this))) {
            playAuthVideo(authData, position, path);
        } else if (NetworkUtils.isConnected(this)) {
            nonWifiDialog = DialogFactory.showThreeLineDialog(this, getResources().getString(R.string.course_main_dialog_play_non_wifi_title), "任性观看", "先不观看", new CustomDialog.CustomDialogListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                    switch (side) {
                        case LEFT:
                            AppState.getInstance().setWifiOverride(true);
                            playAuthVideo(authData, position, path);
                            break;
                        default:
                            finish();
                            break;
                    }
                }
            });
            nonWifiDialog.setCanceledOnTouchOutside(false);
            nonWifiDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    onBackPressed();
                }
            });
        }
        playerPresenter.requestTopicTags();
    }

    /**
     * Stores the auth data on the param, passes certificate fields to the player, sets the path
     * and starts it. The start position is topicPosition in ms, or else position treated as
     * seconds, e.g. 75 gives 75000 ms. It then seeks, sets reportedSeconds and starts danmaku
     * loading and the tick timer.
     */
    private void playAuthVideo(TapedVideoAuth authData, int position, String filePath) {
        if (!AppConfig.isProductionEnv()) {
            MyLogger.i(TAG, "开始播放" + authData.toString() + "/ncurrentPosition - " + position + "/nvideopath - " + filePath);
        }
        videoParam.setAutoData(authData);
        String leid;
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        if (userInfo != null) {
            leid = userInfo.leid;
        } else {
            // Without a logged-in user the device id is used in place of leid for the certificate.
            leid = AppUtils.getDeviceId(CourserApplication.getContext());
        }
        if (mDanMaView != null)
            mDanMaView.seekTo(currentPositionMs);

        // Modes 1 and 2 use top danmaku, and only those get the extra filter.
        if (videoParam.getLiveMode() == 1 || videoParam.getLiveMode() == 2) {
            mDanMaView.addDanmakuFilter();
        }
        videoPlayView.setCertificateData(
                videoParam.getAuthData().authKey,
                leid,
                videoParam.getRsturd(),
                videoParam.getAuthData().generateTime + "",
                videoParam.getAuthData().expireTime + "",
                0
        );
        if (!AppConfig.isProductionEnv()) {
            MyLogger.i(TAG, "设置路径:" + filePath);
        }
        videoPlayView.setVideoPath(filePath);
        videoPlayView.start();
        if (topicPosition > 0) {
            currentPositionMs = (int) topicPosition;
        } else {
            currentPositionMs = position * 1000;
        }
        this.reportedSeconds = currentPositionMs / 1000;
        MyLogger.i("reload_seek_to","2002");
        videoPlayView.seekTo(currentPositionMs);
        initDanmakuLoader();
        startProgressTimer();
    }

    @Override
    public void showError(String errorText) {
        hideLoading();
        if (TextUtils.isEmpty(errorText))
            ToastManager.getInstance().showToastCenter(this, "网络连接失败，请检查您的网络设置", ToastManager.TOAST_TYPE.ERROR);
        else
            ToastManager.getInstance().showToastCenter(this, errorText, ToastManager.TOAST_TYPE.ERROR);
        finish();
    }

    @Override
    public void hideError(String reason) {
        LorrorexDanmakuBean danmuBean = new LorrorexDanmakuBean();
        danmuBean.content = reason + "";
        danmuBean.chat_time = (int) (System.currentTimeMillis() / 1000);
        String leid = "";
        int role = 0;
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user != null) {
            leid = user.leid;
            role = user.utp;
        }
        danmuBean.setRole(role + "");
        danmuBean.setUserId(leid);
        danmuBean.setAdded(true);
    }

    @Override
    public void showLoading() {
        ToastManager.getInstance().showToastCenter(this, "网络错误", ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * Hiding the loader falls through to the no-network page when there is no connection, which
     * showRecordStatus ignores for local playback.
     */
    private void hideLoading() {
        fullScreenLoadingProgress.showPage(RecordVideoStatusView.RecordPageState.HIDDEN);
        fullScreenLoadingProgress.setVisibility(View.GONE);
        if (!NetworkUtils.isConnected(NewRecordedActivity.this)) {
            showRecordStatus(RecordVideoStatusView.RecordPageState.RECORD_NO_NET);
        }
    }

    @Override
    public void showNoteDetail(ErrorNoteDetailResponseData errorNoteDetailResponseData) {
        if (errorNoteDetailResponseData == null || errorNoteDetailResponseData.getRpbd() == null || errorNoteDetailResponseData.rpco != 200) {
        } else {
            imgCut.setVisibility(changePlaySpeedView.getVisibility());
        }
    }

    @Override
    public void hideNoteDetail(ErrorNoteDetailResponseData errorNoteDetailResponseData) {
        if (errorNoteDetailResponseData == null || TextUtils.isEmpty(errorNoteDetailResponseData.msg)) {
            ToastManager.getInstance().showToastCenter(this, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
        }
        imgCut.setVisibility(changePlaySpeedView.getVisibility());
    }

    @Override
    public void showTopicTags(WrongTopicTagsBean wrongTopicTagsBean) {
        if (wrongTopicTagsBean == null || wrongTopicTagsBean.rpbd == null || wrongTopicTagsBean.rpbd.types == null) {

        } else {
            wrongTopicTags = wrongTopicTagsBean;
        }
    }

    @Override
    public void hideTopicTags(WrongTopicTagsBean wrongTopicTagsBean) {
    }

    @Override
    public void showUploadedFiles(List<WrongTopicTagsBean.Types> types, ErrorNoteUploadedFile uploadedFile) {
        if (uploadedFile == null || uploadedFile.getRpbd() == null || uploadedFile.getRpbd().size() <= 0) {
        } else {
            imgCut.setVisibility(changePlaySpeedView.getVisibility());
            ToastManager.getInstance().showToast(this, "标记成功");
            ErrorNoteCreateRequestBean.ScreenshotsBean s = new ErrorNoteCreateRequestBean.ScreenshotsBean();
            s.setImageUrl(uploadedFile.getRpbd().get(0).getUrl());
            s.setShotIndex(1);
            s.setThumbnailUrl(uploadedFile.getRpbd().get(0).getThumbnailUrl());
            playerPresenter.saveTopicWithScreenshot(false, videoParam.getRsturd(), "1", videoParam.getSubjectId() + "", videoParam.getLessonId() + "", "VIDEO", "",
                    videoPlayView.getCurrentPosition(), videoParam.getClassId() + "", types, "", "1", videoParam.getProductId() + "", s);

        }
    }

    @Override
    public void hideUploadedFiles(List<WrongTopicTagsBean.Types> types, ErrorNoteUploadedFile uploadedFile) {
        //失败不展示
        imgCut.setVisibility(changePlaySpeedView.getVisibility());
    }

    @Override
    public void showTopicRelocation(WrongTopicRelocationBean wrongTopicRelocationBean) {
        llReset.setVisibility(View.GONE);
        ToastManager.getInstance().showToast(this, "重新定位成功");
        fromLiveErrorNote = false;
        hotPointParent.clearAnchors();
        playerPresenter.loadVideo(videoParam.getLessonId() + "");
    }

    @Override
    public void hideTopicRelocation(WrongTopicRelocationBean wrongTopicRelocationBean) {
        if (wrongTopicRelocationBean == null || TextUtils.isEmpty(wrongTopicRelocationBean.msg)) {
            ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, wrongTopicRelocationBean.msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void showCourseAnchors(WrongTopicCourseAnchorsBean wrongTopicCourseAnchorsBean) {
        if (wrongTopicCourseAnchorsBean == null) {
        } else if (wrongTopicCourseAnchorsBean.rpco != 200 || wrongTopicCourseAnchorsBean.rpbd == null) {
        } else {
            List<CourseChapter> courseChapters = new ArrayList<>();
            for (int i = 0; i < wrongTopicCourseAnchorsBean.rpbd.size(); i++) {
                CourseChapter courseChapter = new CourseChapter();
                courseChapter.anchor_time = wrongTopicCourseAnchorsBean.rpbd.get(i).shotTime / 1000;
                courseChapter.anchor_title = "标题" + i;
                courseChapter.duration = videoPlayView.getDuration();
                courseChapters.add(courseChapter);
            }
            setChapters(courseChapters, false);
        }
    }

    @Override
    public void hideCourseAnchors(WrongTopicCourseAnchorsBean wrongTopicCourseAnchorsBean) {

    }

    /**
     * Ticks every 1000 ms for Integer.MAX_VALUE ms, about 24.8 days, so it works as a repeating
     * timer; any earlier timer is cancelled first to avoid doubled ticks.
     */
    private void startProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        progressTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long l) {
                if (progressHandler != null) {
                    progressHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        progressTimer.start();
    }

    /**
     * Empty or null lists are ignored, so existing anchors stay.
     */
    public void setChapters(List<CourseChapter> chapters, boolean topicAnchor) {
        if (chapters != null && chapters.size() > 0) {
            hotPointParent.setAnchors(chapters, topicAnchor);
        }
    }

    @Override
    public void onChapterSelected(CourseChapter chapter) {
        if (videoPlayView != null) {
            MyLogger.i("reload_seek_to", "4004");
            if (reportedSeconds < (currentPositionMs / 1000)) {
                playerPresenter.updatePlayRate(reportedSeconds, currentPositionMs / 1000);
            }
            reportedSeconds = (int) chapter.anchor_time;
            videoPlayView.seekTo((int) chapter.anchor_time * 1000);
            if (!fromLiveErrorNote) {
                hotPointParent.clearAnchors();
            }
        }
    }

    @Override
    public void onChapterAdded(CourseChapter chapter) {
    }

    /**
     * Shows a page of the status overlay; the no-network page is skipped for local files and
     * otherwise also pauses the video. Retry does nothing while offline; online it reruns initView
     * and initData, reopens the player with the current speed and resumes from currentPositionMs.
     */
    private void showRecordStatus(RecordVideoStatusView.RecordPageState recordPageState) {
        if (recordPageState == RecordVideoStatusView.RecordPageState.RECORD_NO_NET && playingLocal)
            return;
        fullScreenLoadingProgress.setVisibility(View.VISIBLE);
        fullScreenLoadingProgress.showPage(recordPageState);
        if (recordPageState == RecordVideoStatusView.RecordPageState.RECORD_NO_NET) {
            videoPlayView.pause();
            mDanMaView.resume();
        }
        fullScreenLoadingProgress.setRecordNoNetListener(new RecordNoNetListener() {
            @Override
            public void back() {
                NewRecordedActivity.this.finish();
            }

            @Override
            public void onRetry() {
                if (!NetworkUtils.isConnected(NewRecordedActivity.this)) {
                    return;
                }
                hideLoading();
                showRecordStatus(RecordVideoStatusView.RecordPageState.LOADING);
                initView();
                initData();
                if (videoPlayView != null) {
                    videoPlayView.initRenderView();
                    videoPlayView.reopenVideo();
                    if(speedView != null){
                        float playSpeed=speedView.getCurrentSpeed();
                        if(videoPlayView.getPlayer()!=null&&playSpeed!=1){
                            videoPlayView.getPlayer().setSpeed(playSpeed);
                        }
                    }
                    if (mDanMaView != null && mDanMaView.isPrepared())
                        mDanMaView.pauseIfRunning();
                }
                if (!videoPlayView.isPlaying()) {
                    MyLogger.i("reload_seek_to", "6006");
                    videoPlayView.seekTo(currentPositionMs);
                    videoPlayView.start();
                    setPlayIcon(true);
                }

            }
        });
    }

    /**
     * Calls removeTopic with the lesson id, native device id, rsturd and product id; used by both
     * signature dialogs in the error listener.
     */
    private void reloadSignature() {
        playerPresenter.removeTopic(videoParam.getLessonId() + "", nativeDeviceId, videoParam.getRsturd(), 1, "", 1, videoParam.getProductId());
    }

    /**
     * Question submit and timeout events are tracked with the question id from the last SEI
     * message.
     */
    @Subscribe
    public void onEvent(QuestionSubmitEvent event) {
        if (event == null) {
            return;
        }
        trackQuestionEvent("video_answer_submit", currentRtmMessage);
    }

    @Subscribe
    public void onEvent(QuestionTimeOutEvent event) {
        if (event == null) {
            return;
        }
        trackQuestionEvent("video_answer_timeout", currentRtmMessage);
    }

    RtmMessageData currentRtmMessage;

    /**
     * Same lesson properties as trackEvent, plus QuestionId when a message exists.
     */
    private void trackQuestionEvent(String eventName, RtmMessageData data) {
        JSONObject json = new JSONObject();
        try {
            json.put("ClassId", videoParam.getLessonId() + "");
            json.put("ClassName", videoParam.getTitle());
            json.put("course_subject", videoParam.getSubjectId() + "");
            json.put("product_id", videoParam.getProductId());
            json.put("product_name", videoParam.getTitle());
            json.put("is_success", 0);
            json.put("fail_reason", "");
            json.put("ClassStartTIme", "");
            switch (videoParam.getLiveMode()) {
                case 1:
                    json.put("ClassType", "NoInteractive_TwoPointScreen_NoLive");
                    break;
                case 2:
                    json.put("ClassType", "Interactive_TwoPointScreen_NoLive");
                    break;
                case 3:
                    json.put("ClassType", "NoInteractive_ThreePointScreen_NoLive");
                    break;
                case 4:
                    json.put("ClassType", "Interactive_ThreePointScreen_NoLive");
                    break;
                default:
                    break;
            }
            json.put("TeacherName", videoParam.toString());

            if (currentPositionMs > 0) {
                json.put("TriggerTimePoint", DateTimeUtils.getHHMMSS(currentPositionMs) + "s");
            }

            if (data != null) {
                json.put("QuestionId", data.problemId);
            }

            SensorsDataHelper.trackWithProperties(eventName, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike trackEvent, an unknown live mode falls back to the mode-1 ClassType, and the trigger
     * time is wall-clock time rather than the video position.
     */
    private void trackDanmuType(String type) {
        try {
            if (videoParam == null) return;
            String classType;
            switch (videoParam.getLiveMode()) {
                case 2:
                    classType = "Interactive_TwoPointScreen_NoLive";
                    break;
                case 3:
                    classType = "NoInteractive_ThreePointScreen_NoLive";
                    break;
                case 4:
                    classType = "Interactive_ThreePointScreen_NoLive";
                    break;
                default:
                    classType = "NoInteractive_TwoPointScreen_NoLive";
                    break;
            }
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("ClassId", videoParam.getLessonId());
            dataJsonObject.put("ClassName", videoParam.getTitle());
            dataJsonObject.put("course_subject", "");
            dataJsonObject.put("product_id", videoParam.getProductId());
            dataJsonObject.put("product_name", "");
            dataJsonObject.put("is_success", true);
            dataJsonObject.put("fail_reason", "");
            dataJsonObject.put("ClassStartTIme", "");
            dataJsonObject.put("ClassType", classType);
            dataJsonObject.put("TeacherName", ""); //班主任名字
            dataJsonObject.put("TriggerTimePoint", DateTimeUtils.getCurrentTimeStr(System.currentTimeMillis()));
            dataJsonObject.put("type", type);
            SensorsDataHelper.trackWithProperties("video_ChatRegionType", dataJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Credit toasts are placed in the player's parent view with a 10 dp offset.
     */
    private void showCreditTip(String title, int num) {
        int px10 = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(10.0F);
        CreditTipsHelper.showTipsInPlayer((ViewGroup) videoPlayView.getParent(), px10, title, num);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetCreditEvent creditEvent) {
        showCreditTip(creditEvent.title, creditEvent.point);
    }

    /**
     * Network type changes are forwarded only to an existing test-paper view.
     */
    @Subscribe
    public void onEvent(NetworkConnectionEvent event){
        if (event == null)
            return;
        if (TextUtils.isEmpty(event.netType))
            return;
        if(testPaperView!=null)
        testPaperView.updateNetState(event.netType);
    }

    /**
     * The icon shows the action the user sees as current: true puts up the suspend icon during
     * playback.
     */
    void setPlayIcon(boolean isRunning) {
        if (isRunning) {
            playButton.setImageResource(R.drawable.video_suspend);
        } else {
            playButton.setImageResource(R.drawable.video_play);
        }
    }

    /**
     * true means playback has ended: free lessons get the try-see overlay, others the replay
     * button, and the bars close. false leaves that state and opens the bars, with the screenshot
     * button only for non-free lessons.
     */
    public void setPlayingControls(boolean playing) {
        if (playing) {
            if (TextUtils.isEmpty(videoParam.getFreeVideoUrl())) {
                viewTrySee.setVisibility(View.GONE);
                imgReplay.setVisibility(View.VISIBLE);
            } else {
                viewTrySee.setVisibility(View.VISIBLE);
                imgReplay.setVisibility(View.GONE);
            }

            hideTabBar();
            changePlaySpeedView.setVisibility(View.GONE);
            imgCut.setVisibility(View.GONE);
        } else {
            viewTrySee.setVisibility(View.GONE);
            imgReplay.setVisibility(View.GONE);
            changePlaySpeedView.setVisibility(View.VISIBLE);
            //免费课程不显示截图标记按钮
            if(TextUtils.isEmpty(videoParam.getFreeVideoUrl())){
                imgCut.setVisibility(View.VISIBLE);
            }
            setTabBarVisible(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (questionView != null && questionView.isAnswering()) {
            return;
        }
        super.onBackPressed();

        if (videoPlayView != null) {
            videoPlayView.pause();
        }
        finish();
    }
}
