package com.lorrorex.courser.threescreen.view;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.FilePathManager;
import com.lorrorex.base.util.MediaPlayerHelper;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.rtm.RtmDialogType;
import com.lorrorex.courser.bean.rtm.RtmMessageData;
import com.lorrorex.courser.bean.rtm.RtmMessageType;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.chat.contract.ChatRoomContract;
import com.lorrorex.courser.common.base.AppActivity;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.player.PlayFinishEvent;
import com.lorrorex.courser.eventbus.player.VideoStateChangeEvent;
import com.lorrorex.courser.live.contract.LiveRoomContract;
import com.lorrorex.courser.live.contract.WrongTopicContract;
import com.lorrorex.courser.my.credit.contract.MassMicContract;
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
import com.lorrorex.courser.threescreen.e.MicrophoneController;
import com.lorrorex.courser.threescreen.presenter.StudentTestPaperPresenter;
import com.lorrorex.courser.threescreen.rtc.LocalRtcUserStat;
import com.lorrorex.courser.threescreen.rtc.RemoteRtcUserStat;
import com.lorrorex.courser.threescreen.rtc.RtcCallback;
import com.lorrorex.courser.threescreen.rtc.RtcUserStat;
import com.lorrorex.courser.threescreen.widget.ConnectionMicroPhoneView;
import com.lorrorex.courser.threescreen.widget.FullScreenLoadingProgress;
import com.lorrorex.courser.threescreen.widget.MultiLiveContainer;
import com.lorrorex.courser.threescreen.widget.RtmDialog;
import com.lorrorex.courser.threescreen.widget.StudentCameraView;
import com.lorrorex.lx_gold.view.StudentRankView;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.plugin.rawdata.MediaDataAudioObserver;
import io.agora.rtc.plugin.rawdata.MediaDataObserverPlugin;
import io.agora.rtc.plugin.rawdata.MediaDataVideoObserver;
import io.agora.rtc.plugin.rawdata.MediaPreProcessing;
import io.agora.rtc.video.VideoEncoderConfiguration;

import org.greenrobot.eventbus.EventBus;

/**
 * Live-class screen for a student in a multi-party RTC room. It reacts to mic-connection (lianmai)
 * messages by adding or removing StudentCameraView children in studentCameraContainer, switches
 * the local client between speaker and audience, and records RTC statistics only while the session
 * has stats enabled.
 */
public class MultiLiveActivity extends AppActivity implements View.OnClickListener,
        ChatRoomContract.ChatRoomView,
        WrongTopicContract.WrongTopicView,
        MassMicContract, RedPacketContract.RedPacketView,
        RankContract.RankView, LiveStatusContract.LiveStatusView, SkinContract.SkinView,
        StudentContract.StudentView, RtmContract.RtmView,
        SignContract.SignView,
        RtcCallback, MediaDataAudioObserver, MediaDataVideoObserver {

    private static final int REQUEST_CODE = 22;

    private String userRole;
    private VideoEncoderConfiguration.VideoDimensions videoDimensions;

    private MediaDataObserverPlugin mediaDataPlugin;

    private CustomDialog customDialog;
    private QuestionView questionView;
    private StudentRankView studentRankView;

    /**
     * True while the local student holds a mic connection. Other students' camera views are only
     * added while it is set.
     */
    private boolean hasHandUp;
    private LiveRoomContract.LiveRoomPresenter lessonPresenter;
    private ChatRoomContract.ChatRoomPresenter chatPresenter;
    private boolean answering;
    private RtmStudentInfo studentInfo;
    private SplitInteractive interactive;
    private MicrophoneController connectionController;
    private RtmDialog connectionDialog;
    private String currentRoomId;
    private NetworkConnectionReceiver networkReceiver;
    private VideoCommentCheckContract.VideoCommentCheckModel interactivePresenter;
    /**
     * 0 makes takeRemoteSnapshot return null.
     */
    private int lessonStatus = 0;
    public static final String EXTRA_KEY_LIVE = "extra_key_live";
    public boolean isLiving = false;


    TextView mainVideoStateText;
    MultiLiveContainer multiLiveContainer;
    LinearLayout networkAnomalyLayout;
    LinearLayout studentCameraContainer;
    RelativeLayout bottomContainer;
    ImageView collapseImage;
    ImageView bottomIcon;
    ConnectionMicroPhoneView microPhoneView;

    FullScreenLoadingProgress loadingProgress;
    ImageView backgroundImage;
    LinearLayout endLayout;
    SimpleDraweeView avatarImage;
    private LiveStatusContract.LiveStatusPresenter awardPresenter;
    RtmMessageData currentMessage;

    private int currentIndex = -1;

    /**
     * Created with the activity on the main thread, so it is bound to the main looper. onDestroy
     * removes heartbeatRunnable from it.
     */
    private Handler handler = new Handler();
    StudentTestPaperPresenter helper;
    LinearLayout rightLayout;
    RelativeLayout topLayout;


    /**
     * Replaces the loading indicator with the anomaly image and text inside endLayout.
     */
    public void showNetworkErrorView() {
        loadingProgress.setVisibility(View.GONE);
        ImageLoader.with(this).res(R.drawable.vertical_network_anomaly).into(avatarImage);
        avatarImage.setVisibility(View.VISIBLE);
        mainVideoStateText.setText("画面被外星人吃掉了，稍等片刻，马上回来～");
        mainVideoStateText.setVisibility(View.VISIBLE);
        endLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only endLayout is hidden. The avatar and text keep whatever this screen last set.
     */
    public void hideNetworkErrorView() {
        endLayout.setVisibility(View.GONE);
    }


    /**
     * Statistics handlers all return early when stats are off or no stat holder exists for the
     * uid. The casts assume the session keeps a LocalRtcUserStat under uid 0 and a
     * RemoteRtcUserStat under remote uids; any other type throws ClassCastException.
     */
    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        if (!getRtcSession().isStatsEnabled())
            return;
        LocalRtcUserStat userStat = (LocalRtcUserStat) getRtcSession().getUserStat(0);
        if (userStat == null) {
            return;
        }
        userStat.setRtt(videoDimensions.width);
        userStat.setPacketLoss(videoDimensions.height);
        userStat.setJitter(stats.sentFrameRate);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (!getRtcSession().isStatsEnabled()) {
            return;
        }
        LocalRtcUserStat userStat = (LocalRtcUserStat) getRtcSession().getUserStat(0);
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

    /**
     * uid 0 is the local user. The poor-network toast fires once, when rxQuality is 4 or more, and
     * isLiving then stays true until something else clears it.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (uid == 0) {
            if (rxQuality >= 4 && !isLiving) {
                ToastManager.getInstance().showToast(MultiLiveActivity.this, "当前你的网络状态不佳");
                isLiving = true;
            }
        }

        // The signal level is pushed before the stats check, so the mic indicator keeps updating
        // even with stats disabled.
        if (connectionController != null) {
            connectionController.setSignalLevel(txQuality);
        }
        if (!getRtcSession().isStatsEnabled()) {
            return;
        }

        RtcUserStat userStat = getRtcSession().getUserStat(uid);
        if (userStat == null) {
            return;
        }
        userStat.setTxQuality(getRtcSession().getQualityName(txQuality));
        userStat.setRxQuality(getRtcSession().getQualityName(rxQuality));
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (!getRtcSession().isStatsEnabled()) {
            return;
        }
        RemoteRtcUserStat userStat = (RemoteRtcUserStat) getRtcSession().getUserStat(stats.uid);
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
        if (!getRtcSession().isStatsEnabled()) {
            return;
        }
        RemoteRtcUserStat userStat = (RemoteRtcUserStat) getRtcSession().getUserStat(stats.uid);
        if (userStat == null) {
            return;
        }
        userStat.setNetworkTransportDelay(stats.networkTransportDelay);
        userStat.setJitterBufferDelay(stats.jitterBufferDelay);
        userStat.setAudioLossRate(stats.audioLossRate);

        userStat.setAudioQuality(getRtcSession().getQualityName(stats.quality));
    }

    /**
     * Only applies to head_teacher lessons. interactive and userRole must be non-null here, or
     * this throws.
     */
    @Override
    public void onUserStatusChanged(int uid, int status) {
        // status 3: kicked out of the channel
        if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher") && status == 3) {
            // A sub_class_manager on index 2 is removed without any dialog or finish.
            if (currentIndex == 2 && userRole.equals("sub_class_manager")) {
                return;
            }
            // The message depends on the role: a teacher sees the sub-class-teacher text, everyone
            // else the teacher text.
            CustomDialog dialog = DialogFactory.showDialog(this,
                    AppRes.getString(R.string.live_force_kick_tips),
                    AppRes.getString(userRole.equals("teacher")
                            ? R.string.live_force_kick_out_sub_class_teacher
                            : R.string.live_force_kick_out_teacher),
                    AppRes.getString(R.string.live_force_kick_out_button),
                    new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ClickType type) {
                            // Only the left button closes the screen. Any other click leaves the
                            // dialog's own handling as the only effect.
                            if (type == CustomDialog.ClickType.LEFT) {
                                AppState.getInstance().setGuideFirst(false);
                                MultiLiveActivity.this.finish();
                            }
                        }
                    });
            // The dialog cannot be dismissed by back or by an outside touch, so the user must
            // answer it. A null result is tolerated.
            if (dialog != null) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Forwards every change under the "MultiLive" tag. The init argument is not passed on.
     */
    @Override
    public void onVideoStateChanged(int type, int width, int height, int init) {
        EventBus.getDefault().post(VideoStateChangeEvent.build("MultiLive", type, width, height));
    }

    /**
     * The toast follows the save request immediately and does not depend on its outcome.
     */
    public void onLocalCaptureClicked(View view) {
        if (this.mediaDataPlugin != null) {
            long ts = System.currentTimeMillis();
            String filePath = FilePathManager.getSoftMainPath() + "capture_" + ts + ".jpg";
            this.mediaDataPlugin.saveCaptureVideoSnapshot(filePath);
            Toast.makeText(this, "Snapshot saved successfully " + filePath, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null when lessonStatus is 0 or no plugin exists, so callers must handle null.
     * lessonStatus is passed through as the render target. The name is built from milliseconds, so
     * two requests in the same millisecond share one path.
     */
    public String takeRemoteSnapshot(View view) {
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
        ImageView ivmuteToggle = (ImageView) view;
        if (ivmuteToggle.isSelected()) {
            ivmuteToggle.setSelected(false);
            ivmuteToggle.clearColorFilter();
        } else {
            ivmuteToggle.setSelected(true);
            // The primary-color tint marks the muted state, and clearColorFilter removes it on
            // unmute.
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

    /**
     * Teardown order matters. The RTC callback is removed before leaving the channel so this
     * activity stops taking engine events first. The media observers are detached before their
     * buffers are dropped and the pre-processing point is released. chatPresenter and
     * lessonPresenter are dereferenced with no null check, so they must be assigned before the
     * activity can be destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaPlayerHelper.getInstance().release();
        removeRtcCallback((RtcCallback) this);
        getRtcEngine().leaveChannel();
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        if (this.mediaDataPlugin != null) {
            this.mediaDataPlugin.removeAudioObserver(this);
            this.mediaDataPlugin.removeVideoObserver(this);
            this.mediaDataPlugin.removeAllBuffer();
        }

        MediaPreProcessing.releasePoint();
        // If the local student still holds a mic connection, the mute is reported before the
        // controller's load() call below.
        if (microPhoneView != null) {
            if (microPhoneView.getHasConncetion() && connectionController != null) {
                connectionController.onStudentMute(studentInfo);
            }
        }
        if (connectionController != null) {
            connectionController.load();
        }

        EventBus.getDefault().post(PlayFinishEvent.build(MultiLiveActivity.class.getSimpleName()));
        EventBus.getDefault().unregister(this);
        chatPresenter.loadHistory();
        // Leaving the room is skipped when no join room id was ever set, so an empty id is never
        // sent.
        if (interactive != null && !TextUtils.isEmpty(interactive.getUserJoinLiveRoomId())) {
            lessonPresenter.leaveRoom(interactive.getUserJoinLiveRoomId());
        }
        chatPresenter.detach();
        lessonPresenter.detach();
        if (awardPresenter != null) awardPresenter.detach();
        handler.removeCallbacks(heartbeatRunnable);
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        // interactivePresenter is only reached when interactive is set, so it must be assigned
        // whenever interactive is.
        if (interactive != null) interactivePresenter.clearLessonData(String.valueOf(interactive.getLessonId()));
        if (helper != null) helper.load();
        AppState.getInstance().setGuideFirst(false);
    }


    /**
     * The rank view is hidden and the mic state set before the request dialog opens. Nothing
     * happens without connectionDialog. The dialog is made non-cancelable after it is shown.
     */
    @Override
    public void onConnectionMicroRequest(int uid, int position) {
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


    /**
     * rtmStudentInfo.le_id must be a numeric string, because it is parsed as the RTC uid, and
     * studentInfo must be set. The duplicate scan stops a repeated agree message from adding a
     * second camera view for the same student.
     */
    @Override
    public void onMicrophoneAgree(RtmStudentInfo rtmStudentInfo, int roleCode) {
        if (rtmStudentInfo != null) {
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
                    // Switching to speaker comes before the view is added and the video refreshed,
                    // so the local stream can publish into it.
                    if (!localExist) {
                        //切换成speaker
                        switchClientRole(true, roleCode);
                        StudentCameraView studentCameraView = new StudentCameraView(this);
                        studentCameraView.setRtmStudentInfo(rtmStudentInfo, studentInfo.le_id);
                        if (topLayout != null) {
                            studentCameraView.setRootWidth(topLayout.getMeasuredWidth());
                        }
                        studentCameraView.refreshInfo();
                        studentCameraView.getScreenSize(getRtcSession());
                        studentCameraContainer.addView(studentCameraView);
                        refreshStudentVideo(Integer.parseInt(rtmStudentInfo.le_id), roleCode);
                        showToast(getResources()
                                .getString(R.string.three_screen_microphone_teacher_select_you),
                                ToastManager.TOAST_TYPE.DEFAULT);
                        reportMicrophoneStart(currentRoomId);
                    }
                }
            } else {
                // Other students' camera views are only added while the local student is on the
                // mic. An audience member never renders them here.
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
                            studentCameraView.getScreenSize(getRtcSession());
                            studentCameraContainer.addView(studentCameraView);
                        }
                    }
                }
            }
            // The mic view is told about every agree, whether or not a camera view was added.
            if (microPhoneView != null)
                microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_AGREE,
                        rtmStudentInfo, hasHandUp);
        }
    }

    /**
     * studentCameraContainer and microPhoneView are used unchecked here, so both must exist. Only
     * the first matching view is removed. The loop breaks right after removeViewAt, so the shifted
     * indices are never read.
     */
    @Override
    public void onMicrophoneEnd(RtmStudentInfo rtmStudentInfo, int roleCode, boolean roleSelf) {
        if (rtmStudentInfo != null) {
            // The local student drops back to audience. The hang-up toast only shows when roleSelf
            // is set.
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


    /**
     * When roleSelf is set, only the local role and flag are reset; camera views and the mic view
     * are left as they are.
     */
    @Override
    public void onMicrophoneEndAll(RtmStudentInfo rtmStudentInfo, int roleCode, boolean roleSelf) {
        if (connectionDialog != null && connectionDialog.isShowing()) {
            connectionDialog.dismiss();
        }
        if (roleSelf) {
            switchClientRole(false, roleCode);
            hasHandUp = false;
        } else {
            if (microPhoneView != null) {
                // In single-connection mode only the named student's view goes away. A null
                // student clears every view.
                if (microPhoneView.getHasSingleConnectionMicro()) {
                    if (rtmStudentInfo != null) {
                        if (rtmStudentInfo.le_id.equals(studentInfo.le_id)) {
                            //自己变成观众
                            reportMicrophoneHangUp(interactive.getUserJoinLiveRoomId(),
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
                    reportMicrophoneEnd(currentRoomId);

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
                microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_END_ALL,
                        null, hasHandUp);
                switchClientRole(false, roleCode);
            }
            // Reached whether or not microPhoneView exists. The role switch, though, only happens
            // inside the block above.
            hasHandUp = false;
        }
    }

    /**
     * The statistics event is sent for every agree, before it checks whose turn it is. For the
     * local student a dialog opens, and only when connectionDialog exists; for others only the mic
     * view changes.
     */
    @Override
    public void onSingleMicrophoneAgree(int uid, RtmStudentInfo rtmStudentInfo, int roleCode) {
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
                    // microPhoneView is used unchecked here.
                    microPhoneView.setCurrentConnectionMicroState(RtmMessageType.MICROPHONE_SINGLE_AGREE);
                }
            } else {
                microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_SINGLE_AGREE,
                        rtmStudentInfo, false);
            }
        }
    }

    /**
     * For another student, that student's camera view is removed. For the local student, the
     * dialog, the toast and the view removal all depend on connectionDialog being non-null.
     */
    @Override
    public void onSingleMicrophoneCancel(RtmStudentInfo rtmStudentInfo, int roleCode) {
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

    /**
     * Only other students get a camera view here, and the local client role is not switched.
     */
    @Override
    public void onAppMicrophoneAgree(RtmStudentInfo rtmStudentInfo, int roleCode) {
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
                        studentCameraView.getScreenSize(getRtcSession());
                        studentCameraContainer.addView(studentCameraView);
                        updateRemoteVideo(Integer.parseInt(rtmStudentInfo.le_id));
                    }
                }
            }
        }
        // Runs even when rtmStudentInfo is null, so the mic view can receive null.
        microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_APP_AGREE,
                rtmStudentInfo, true);
    }

    @Override
    public void onSingleMicrophoneRefuse(RtmStudentInfo rtmStudentInfo, int roleCode) {
        if (rtmStudentInfo != null) {
            // A refusal reuses the SINGLE_CANCEL state on the mic view.
            microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_SINGLE_CANCEL,
                    rtmStudentInfo, false);
        }
    }

    /**
     * Chat input is disabled while a question is open. currentMessage keeps the question for later
     * use.
     */
    @Override
    public void onQuestionReceived(RtmMessageData data) {
        if (data != null) {
            currentMessage = data;
            questionView.setData(data, 0);
            sendStatisticsEvent("video_answer_show", data);
            answering = true;
            setInputEnabled(false, true);
            if (studentRankView != null) {
                studentRankView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Input is restored according to the room-wide mute, so closing a question never re-enables
     * chat in a muted room.
     */
    @Override
    public void onQuestionClosed() {
        questionView.reset();
        answering = false;
        if (chatPresenter.isAllMuted()) {
            setInputEnabled(false, false);
        } else {
            setInputEnabled(true, true);
        }
    }

}
