package com.lorrorex.courser.threescreen.view;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.bean.my.credit.CreditReward;
import com.lorrorex.courser.bean.my.credit.CreditTips;
import com.lorrorex.courser.bean.my.credit.MassMicResponse;
import com.lorrorex.courser.bean.rtm.RtmMessageCommonResult;
import com.lorrorex.courser.bean.rtm.RtmMessageData;
import com.lorrorex.courser.bean.rtm.RtmMessageType;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;
import com.lorrorex.courser.chat.contract.ChatRoomContract;
import com.lorrorex.courser.common.base.AppActivity;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.drainageredpacket.RedPacketDialogManager;
import com.lorrorex.courser.eventbus.player.HeadsetReceverEvent;
import com.lorrorex.courser.live.contract.WrongTopicContract;
import com.lorrorex.courser.live.widget.TestPaperWebView;
import com.lorrorex.courser.my.credit.contract.MassMicContract;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.courser.threescreen.contract.LiveStatusContract;
import com.lorrorex.courser.threescreen.contract.RankContract;
import com.lorrorex.courser.threescreen.contract.RedPacketContract;
import com.lorrorex.courser.threescreen.contract.RtmContract;
import com.lorrorex.courser.threescreen.contract.SignContract;
import com.lorrorex.courser.threescreen.contract.SkinContract;
import com.lorrorex.courser.threescreen.contract.StudentContract;
import com.lorrorex.courser.threescreen.e.AudioRouteManager;
import com.lorrorex.courser.threescreen.e.MicrophoneController;
import com.lorrorex.courser.threescreen.rtc.RtcCallback;
import com.lorrorex.courser.threescreen.widget.ConnectionMicroPhoneView;
import com.lorrorex.courser.threescreen.widget.LiveRoomChatRightView;
import com.lorrorex.courser.threescreen.widget.LiveRoomInputView;
import com.lorrorex.courser.threescreen.widget.MultiLiveContainer;
import com.lorrorex.courser.threescreen.widget.StudentCameraView;
import com.lorrorex.im.model.LXAnswer;
import com.lorrorex.im.model.LXRedEnvelope;
import com.lorrorex.im.model.LXTestPaper;
import com.lorrorex.im.model.LXUserInfo;
import com.lorrorex.im.model.LiveSDKInfo;
import com.lorrorex.im.msg.LXMessage;
import com.lorrorex.im.msg.LXRedEnvelopeEndMessage;
import com.lorrorex.im.msg.LXRedEnvelopeStartMessage;
import com.lorrorex.lx_gold.view.ChatGoldContainView;
import com.lorrorex.lx_gold.view.GoldRedPackageView;
import com.lorrorex.lx_gold.view.RandomRedPacketView;
import com.lorrorex.lx_gold.view.RedPacketRainContainView;
import com.lorrorex.lx_gold.view.StudentRankView;
import io.agora.rtc.plugin.rawdata.MediaDataAudioObserver;
import io.agora.rtc.plugin.rawdata.MediaDataVideoObserver;
import org.greenrobot.eventbus.Subscribe;

/**
 * This is the live room screen for multi-screen lessons. It acts as the view for chat, answers,
 * test papers, red envelopes, microphone connection and RTC callbacks, keeping the UI and local
 * state in step with incoming messages.
 */
public class MultiLiveActivity extends AppActivity implements View.OnClickListener, ChatRoomContract.ChatRoomView, WrongTopicContract.WrongTopicView, MassMicContract, RedPacketContract.View2, RankContract.View2, LiveStatusContract.View2, SkinContract.View2, StudentContract.View2, RtmContract.View2, SignContract.View2, RtcCallback, MediaDataAudioObserver, MediaDataVideoObserver {

    public static final String EXTRA_KEY_LIVE = "extra_key_live";

    ImageView backgroundImage;

    LinearLayout leftLayout2;

    LinearLayout rightLayout;

    MultiLiveContainer multiLiveContainer;

    RelativeLayout topLayout;

    RelativeLayout bottomContainer;

    FrameLayout webContainer;

    ImageView bottomIcon;

    ImageView iconImage;
    private ChatRoomContract.ChatRoomPresenter chatPresenter;
    private LiveRoomChatRightView chatRightView;
    private RedPacketRainContainView redPacketRainView;
    private RandomRedPacketView randomRedPacketView;
    private GoldRedPackageView goldRedPackageView;
    ConnectionMicroPhoneView microPhoneView;
    private LiveRoomInputView inputView;
    private QuestionView questionView;
    private StudentRankView studentRankView;
    private ChatGoldContainView chatGoldContainSecondView;
    private FrameLayout testPaperContainer;
    private TestPaperWebView testPaperWebView;
    private SelectSkinView skinSelectView;
    private LXRedEnvelope redEnvelope;
    private CustomDialog customDialog;
    private MicrophoneController connectionController;
    private SplitInteractive interactive;
    private RtmStudentInfo studentInfo;
    private boolean hasHandUp;
    private boolean isPanelLocked;
    /**
     * Both IDs default to "" and are passed as they are to the test paper view.
     */
    private String subClassId = "";
    private String liveRoomId = "";
    /**
     * This is set once on the first handled logout, so the switch to teacher runs at most once per
     * activity.
     */
    private boolean isChannelSwitched = false;
    private boolean isRedEnvelopeLocal;

    LinearLayout studentCameraContainer;

    private static final String TAG;
    private static final int ID_MARK_LIMIT = 22;
    private boolean answering;
    private String userRole;
    private AudioRouteManager audioHelper;
    RtmMessageData currentMessage;
    /**
     * This holds the userResponderId from the last successful hand-raise reward response.
     */
    private String currentRoomId;

    @Override
    public void showStudentError(RtmStudentInfo rtmStudentData, int connectionStatus) {
        // This ends a student's connection. If it is the local user, the hand is lowered. The
        // student's camera tile is then removed and the microphone view gets MICROPHONE_END.
        // studentInfo must be non-null here.
        if (rtmStudentData != null) {
            if (rtmStudentData.le_id.equals(studentInfo.le_id)) {
                hasHandUp = false;
            }
            int count = studentCameraContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                if (child.studentInfo != null && child.studentInfo.le_id.equals(rtmStudentData.le_id)) {
                    if (rtmStudentData.le_id.equals(studentInfo.le_id)) {
                        // Integer.parseInt throws NumberFormatException for a le_id that is not
                        // numeric. The second argument is true only for the local student's own
                        // tile.
                        child.setStreamEnabled(Integer.parseInt(rtmStudentData.le_id), true);
                    } else {
                        child.setStreamEnabled(Integer.parseInt(rtmStudentData.le_id), false);
                    }
                    // The child count was read before the loop. After removeViewAt the indices
                    // shift, so the loop must stop here rather than read past the new end.
                    studentCameraContainer.removeViewAt(i);
                    break;
                }
            }
            microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_END, rtmStudentData, hasHandUp);
        }
    }

    /**
     * A camera value of 1 turns local video on and hides the head overlay. Any other value turns
     * it off and shows the overlay. Tiles change only when the selected user is the local student.
     */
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

    private String lecturerUrl = "";
    private RelativeLayout containerLayout;
    private String subClassManagerId = "";
    private int maxRetry = 10;

    /**
     * Raising the hand marks hasHandUp. The microphone view shows AGREE if a connection already
     * exists, otherwise START. The request is then sent to the server.
     */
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
        sendMassMicBody(userInfoDetail.leid, userInfoDetail.nick, userInfoDetail.himg, connectionController.getInteractionId(), interactive.getLiveRoomId(), new LoginCheckCallbackV2() {
            @Override
            public void onFailure(Object t) { handleFailure((MassMicResponse) t); }

            @Override
            public void onSuccess(Object t) { handleSuccess((MassMicResponse) t); }

            public void handleSuccess(MassMicResponse response) {
                // Credit rewards are skipped entirely for the gaokao product.
                if (AppConfig.isGaokaoProduct()) {
                    return;
                }
                // currentRoomId is only updated when a credit reward is present. The toast shows
                // only when rewardResult is true.
                if (response != null && response.getData() != null && ((CreditTips) response.getData()).creditReward != null) {
                    currentRoomId = ((CreditTips) response.getData()).userResponderId;
                    CreditReward creditReward = ((CreditTips) response.getData()).creditReward;
                    if (creditReward.rewardResult) {
                        showCreditToast(creditReward.rewardPromptTitle, creditReward.rewardCreditPoint);
                    }
                }
            }

            // A failed request changes nothing, and the microphone view keeps its raised-hand
            // state.
            public void handleFailure(MassMicResponse response) {
            }
        });
    }

    @Override
    public void onRtmLoginFailed() {
        // The current microphone status is re-sent with the hand lowered, so only the hand flag
        // changes in the view.
        hasHandUp = false;
        microPhoneView.setConnectionMicroConnection(microPhoneView.getCurrentMicroStatus(), null, hasHandUp);
    }

    @Override
    public void showStudent(RtmStudentInfo rtmStudentInfo) {
        // The channel is joined and the client role switched before the tile is added, so the new
        // tile's video can be refreshed at once.
        joinInteraction(interactive.getUserJoinLiveRoomId(), connectionController.getInteractionId());
        switchClientRole(true, connectionController.getVideoType());
        if (studentCameraContainer != null) {
            boolean isFind = false;
            int count = studentCameraContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                StudentCameraView child = (StudentCameraView) studentCameraContainer.getChildAt(i);
                // Appending "" turns a null le_id into the string "null" instead of throwing. A
                // tile with the same le_id is not added twice.
                if (child != null && child.studentInfo != null && child.studentInfo.le_id != null && (rtmStudentInfo.le_id + "").equals(child.studentInfo.le_id)) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                StudentCameraView studentCameraView = new StudentCameraView(this);
                studentCameraView.setRtmStudentInfo(rtmStudentInfo, rtmStudentInfo.le_id);
                if (topLayout != null) {
                    // The root width is only passed when topLayout exists. Otherwise the tile
                    // keeps its own default.
                    studentCameraView.setRootWidth(topLayout.getMeasuredWidth());
                }
                studentCameraView.refreshInfo();
                studentCameraView.setRtcSession(getRtcSession());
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
            
            // isChannelSwitched is set before the delayed switch is posted, so repeated logouts
            // schedule at most one switch to the teacher role.
            if (isChannelSwitched) {
                return;
            }

            if (userRole.equals("sub_class_manager")) {
                isChannelSwitched = true;
                // While connected to the microphone, the client role is switched with false first,
                // so the local user leaves the speaking role before the channel is rejoined.
                if (microPhoneView != null && microPhoneView.getHasConncetion()) {
                    switchClientRole(false, 0);
                }
                CourserApplication.getMainHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // userRole is assigned "teacher" before the checks below, so in this
                        // runnable the liveMode 5 branch loads lecturerUrl.
                        userRole = "teacher";
                        MyLogger.e(TAG, "switchChannel" + userRole);
                        joinRtcChannel(true, false);
                        if (interactive != null && interactive.getLiveMode() == 5) {
                            if (userRole.equals("teacher")) {
                                loadWebUrl(lecturerUrl);
                            } else if (userRole.equals("sub_class_manager")) {
                                loadWebUrl(subClassManagerId);
                            }
                        }
                    }
                }, (int) (Math.random() * 2000 + 1) + 1000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
        if (connectionController != null) {
            connectionController.clearStudents();
        }
        // maxRetry (10) is passed as the retry budget on every resume.
        refreshIdMark(maxRetry);
        // The audio route is re-read on each resume because the output device may have changed
        // while paused.
        int type = audioHelper.getOutputDeviceType();
        updateAudioRoute(type);
        RedPacketDialogManager.getInstance().hideNavigation();
        RedPacketDialogManager.getInstance().adjustOrientation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseTimers();
    }

    /**
     * Output types 1 and 2 go to the earpiece, and every other type to the speaker. The route only
     * switches when getState() differs from the value paired with it (1 or 0), so repeated calls
     * do not switch again.
     */
    private void updateAudioRoute(int type) {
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
        // A true event state is treated like output type 1 (earpiece), and false like type 0
        // (speaker).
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
        // Both id pairs toggle the right panel. A visible panel is hidden and the tab icon reset.
        // Otherwise the panel slides in unless locked, and the tab index is set even when locked.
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
        // runOnUiThread builds the dialog on the main thread, whichever thread delivers the
        // notice.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomDialog customDialog = DialogFactory.showStyledDialog(MultiLiveActivity.this, AppRes.getString(R.string.live_rong_im_login_error_msg),
                        Gravity.CENTER, AppRes.getString(R.string.live_rong_im_login_error_cancel), R.color.cl_666666,
                        AppRes.getString(R.string.live_rong_im_login_error_config), R.color.cl_007aff, new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                // Only the right button closes the activity. The dialog cannot be
                                // cancelled or dismissed by touching outside it, so a button must
                                // be pressed.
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
        // Type 10000 messages are not shown, and they leave the input as it is.
        if (bean != null && (10000 != bean.getType())) {
            chatRightView.addMessage(bean);
            inputView.clearText();
            inputView.hideInput();
        }
    }


    @Override
    public void addStyledDanmaku(NewDanmakuBean danmakuBean, int code, String memo) {
        // Codes 23408 and 23409 are handled as a ban, except for type 10000 messages. danmakuBean
        // is read without a null check in this branch.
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
        // Types 10000, 10001, 10005 and 10006 are not added to the chat list, but may still
        // trigger the praise animation.
        if (10001 != danmakuBean.getType() && 10000 != danmakuBean.getType() && 10005 != danmakuBean.getType() && 10006 != danmakuBean.getType()) {
            chatRightView.addMessage(danmakuBean);
        }
        if (danmakuBean.isPraise()) {
            // The rank view is hidden so it does not overlap the praise animation.
            if (studentRankView != null) {
                studentRankView.setVisibility(View.GONE);
            }
            showPraiseAnimation(danmakuBean);
        }
    }

    @Override
    public void showMessage(LXMessage<?> message) {
        if (message.getType() == null) {
            return;
        }
        // The first switch only records ban state on interactive. The second switch applies that
        // state to the chat input, with a toast only for the single-user cases.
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
                // An active answer keeps the chat input disabled even after the ban is lifted.
                // hideAnswer re-enables it later.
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
        if (answer != null) {
            currentMessage = new RtmMessageData();
            currentMessage.correct = answer.getCorrect();
            currentMessage.options = answer.getOptions();
            currentMessage.problemType = answer.getProblemType();
            currentMessage.problemId = answer.getProblemId();
            questionView.setData(currentMessage, 0);
            sendStatisticsEvent("video_answer_show", currentMessage);
            // answering stays true until hideAnswer. Meanwhile RELIEVE_* messages leave the input
            // disabled.
            answering = true;
            setChatInputEnabled(false, true);
            // 当答题器弹出时，隐藏排行榜
            if (studentRankView != null) {
                studentRankView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The answer argument is not read. Whether input comes back depends only on
     * chatPresenter.isMuted().
     */
    @Override
    public void hideAnswer(LXAnswer answer) {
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
        if (testPaperWebView != null) {
            // Margins are adjusted before the container becomes visible. testPaper must be
            // non-null.
            adjustBottomMargins(true);
            testPaperContainer.setVisibility(View.VISIBLE);
            testPaperWebView.startLiveTest(testPaper.getTestPaperId(), liveRoomId, subClassId);
        }
    }

    @Override
    public void hideTestPaper(LXTestPaper testPaper) {
        if (testPaperWebView != null) {
            testPaperWebView.submitPaper(testPaper);
        }
    }

    @Override
    public void updateTestPaper(LXTestPaper testPaper) {
        // This hides the paper container and restores the bottom margins. hideTestPaper only
        // submits the paper.
        if (testPaperWebView != null) {
            adjustBottomMargins(false);
            testPaperContainer.setVisibility(View.GONE);
            testPaperWebView.hide();
        }
    }

    @Override
    public void showSdkInfo(LiveSDKInfo sdkInfo) {
        if (sdkInfo != null && sdkInfo.extra != null && !TextUtils.isEmpty(sdkInfo.extra.rtcThirdConf)) {
            // Any non-empty provider other than "agora" brings up a dialog that cannot be
            // cancelled and leads back out. A missing or empty provider does nothing.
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
                    // The countdown is the time in seconds times 1000 plus 500 ms, ticking every
                    // second. For example, a time of 10 gives 10500 ms.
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
        // Type 3 envelopes are only handled in "lure" lessons, and any other category ignores
        // them. Long.parseLong throws if the leId is not numeric.
        if ("lure".equals(interactive.getLessonCategory())) {
            if (redEnvelopeStartMessage != null && redEnvelopeStartMessage.getContent().getType() == 3) {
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
        // Only the gold envelope view is closed here, and the toast shows only if it was still
        // visible. Random and rain envelopes are left as they are.
        if (goldRedPackageView.getVisibility() == View.VISIBLE) {
            goldRedPackageView.setVisibility(View.GONE);
            ToastManager.getInstance().showToast(this, getResources().getString(R.string.redpacket_is_snatched_up), Gravity.CENTER);
        }
    }

}
