package com.lorrorex.courser.threescreen.view;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.WrongTopicLocationBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.bean.live.TestPaperPublishResult;
import com.lorrorex.courser.bean.my.credit.MassMicResponse;
import com.lorrorex.courser.bean.rtm.RtmMessageData;
import com.lorrorex.courser.bean.rtm.RtmMessageType;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;
import com.lorrorex.courser.bean.threescreen.LianMaiAward;
import com.lorrorex.courser.bean.threescreen.LiveRoomRtmTeacherIdLiveInfo;
import com.lorrorex.courser.bean.threescreen.StudentBean;
import com.lorrorex.courser.chat.contract.ChatRoomContract;
import com.lorrorex.courser.common.base.AppActivity;
import com.lorrorex.courser.eventbus.credit.GetCreditEvent;
import com.lorrorex.courser.eventbus.question.QuestionSubmitEvent;
import com.lorrorex.courser.eventbus.question.QuestionTimeOutEvent;
import com.lorrorex.courser.live.contract.WrongTopicContract;
import com.lorrorex.courser.live.widget.TestPaperWebView;
import com.lorrorex.courser.my.credit.contract.MassMicContract;
import com.lorrorex.courser.my.credit.utils.CreditTipsHelper;
import com.lorrorex.courser.my.credit.utils.MassMicApi;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.courser.threescreen.contract.LiveStatusContract;
import com.lorrorex.courser.threescreen.contract.RankContract;
import com.lorrorex.courser.threescreen.contract.RedPacketContract;
import com.lorrorex.courser.threescreen.contract.RtmContract;
import com.lorrorex.courser.threescreen.contract.SignContract;
import com.lorrorex.courser.threescreen.contract.SkinContract;
import com.lorrorex.courser.threescreen.contract.StudentContract;
import com.lorrorex.courser.threescreen.e.MicrophoneController;
import com.lorrorex.courser.threescreen.presenter.StudentTestPaperPresenter;
import com.lorrorex.courser.threescreen.rtc.RtcCallback;
import com.lorrorex.courser.threescreen.widget.ConnectionMicroPhoneView;
import com.lorrorex.courser.threescreen.widget.MultiLiveContainer;
import com.lorrorex.courser.threescreen.widget.RtmDialog;
import com.lorrorex.courser.threescreen.widget.StudentCameraView;
import com.lorrorex.lx_gold.view.GoldCoinRankView;
import com.lorrorex.lx_gold.view.GoldCoinView;
import com.lorrorex.lx_gold.view.GoldRedPackageView;
import com.lorrorex.lx_gold.view.RandomRedPacketView;
import com.lorrorex.lx_gold.view.RedPacketRainContainView;
import com.lorrorex.lx_gold.view.StudentRankView;

import io.agora.rtc.IMetadataObserver;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.plugin.rawdata.MediaDataAudioObserver;
import io.agora.rtc.plugin.rawdata.MediaDataVideoObserver;
import io.agora.rtc.video.VideoCanvas;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiLiveActivity extends AppActivity implements View.OnClickListener,
        ChatRoomContract.ChatRoomView,
        WrongTopicContract.WrongTopicView,
        MassMicContract,
        RedPacketContract.View2,
        RankContract.View2,
        LiveStatusContract.View2,
        SkinContract.View2,
        StudentContract.View2,
        RtmContract.View2,
        SignContract.View2,
        RtcCallback,
        MediaDataAudioObserver,
        MediaDataVideoObserver {

    private RtmDialog connectionDialog;
    private MicrophoneController connectionController;

    private static final String TAG;

    StudentTestPaperPresenter helper;

    public static final String EXTRA_KEY_LIVE = "extra_key_live";
    MultiLiveContainer multiLiveContainer;

    private QuestionView questionView;

    LinearLayout studentCameraContainer;

    private StudentRankView studentRankView;
    private GoldRedPackageView goldRedPackageView;

    WrongTopicTagsBean wrongTopicTags;

    FrameLayout webContainer;

    LinearLayout leftContainer;
    LinearLayout rightContainer;
    RelativeLayout topLayout;
    RelativeLayout bottomLayout;

    private boolean hasHandUp;

    ConnectionMicroPhoneView microPhoneView;

    private RtmStudentInfo studentInfo;
    private SplitInteractive interactive;

    private FrameLayout testPaperContainer;
    private TestPaperWebView testPaperWebView;

    RtmMessageData currentMessage;
    public long joinTime;

    private RedPacketRainContainView redPacketRainView;

    private RandomRedPacketView randomRedPacketView;
    private GoldCoinView goldCoinView;
    private GoldCoinRankView goldCoinRankPanel;

    /**
     * The SWITCH_CHANNEL handler calls equals on this, so it must be set before such metadata can
     * arrive.
     */
    private String userRole;
    private String lecturerUrl = "";
    private String subClassManagerId = "";

    private String channelName = "";
    private String subClassId = "";
    private String liveRoomId = "";
    private boolean isChannelSwitched = false;
    public boolean cameraSwitched = false;


    ImageView backgroundImage;

    @Override
    public void showLiveStatusMessage(String message) {
        // Only head_teacher lessons react to live-status roles.
        if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher")) {
            if (!TextUtils.isEmpty(message)) {
                // The message equal to the current role means no change is needed.
                if (message.equals(userRole)) {
                    return;
                } else {
                    // Only a sub_class_manager message starts a switch; other role names are
                    // ignored.
                    if (message.equals("sub_class_manager")) {
                        // Set before the delayed rejoin, so that while it is true the metadata
                        // handler ignores SWITCH_CHANNEL and a second switch cannot start.
                        isChannelSwitched = true;
                        // The mic link is dropped only while one is active, before the channel is
                        // left.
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
                                        loadWebUrl(subClassManagerId);
                                    }
                                }

                            }
                        }, (int) (1 + Math.random() * (2000 - 1 + 1)) + 1000);
                    }
                }
            }
        }

    }



    private void sendStatisticsEvent(String event, RtmMessageData rtmMessageData) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("ClassId", interactive.getLessonId());
            properties.put("ClassName", interactive.getLessonName());
            properties.put("course_subject", interactive.getSubjectName());
            properties.put("product_id", interactive.getProductId());
            properties.put("product_name", interactive.getProductName());
            // currentMessage may be null, for example before any question; then QuestionId is
            // simply left out.
            if (rtmMessageData != null) {
                properties.put("QuestionId", rtmMessageData.problemId);
            }
            properties.put("is_success", 0);
            properties.put("fail_reason", "");
            properties.put("ClassStartTIme", "");
            properties.put("ClassType", "Interactive_ThreePointScreen_Live");

            StringBuffer stringBuffer = new StringBuffer();
            // Teacher names are comma-joined, so two teachers A and B give "A,B", and an empty or
            // null list gives "".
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
            // The elapsed milliseconds since live start. The field is omitted when the value is
            // zero or negative, for example before the start time.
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
        // Both question events record the message last stored in currentMessage, not data carried
        // by the event.
        if (event == null) {
            return;
        }
        sendStatisticsEvent("video_answer_submit", currentMessage);

    }

    @Subscribe()
    public void onEvent(QuestionTimeOutEvent event) {
        if (event == null) {
            return;
        }
        sendStatisticsEvent("video_answer_timeout", currentMessage);

    }


    /**
     * 根据学生id 刷新对应的加入连麦的学生视频窗口显示
     *
     * @param studentId
     * @param streamStatus 为 2 时隐藏学生头像
     */
    private void refreshStudentVideo(int studentId, int streamStatus) {
        // The container holds only StudentCameraView children, because addStudentCamera is the
        // only code shown adding to it; the cast relies on this.
        for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
            StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals("" + studentId)) {
                // local is true, so the surface shows this device's camera with uid 0. studentId
                // is used only to pick the matching tile.
                studentCameraView.showStream(studentId, createVideoView(studentId, true, true), true);
                // streamStatus 2 hides the head overlay; any other value shows it.
                if (streamStatus == 2) {
                    studentCameraView.setLlStudentHeadVisibility(View.GONE);
                } else {
                    studentCameraView.setLlStudentHeadVisibility(View.VISIBLE);
                }
            }
        }
    }

    private SurfaceView createVideoView(int uid, boolean local, boolean onTop) {

        SurfaceView surfaceView = RtcEngine.CreateRendererView(getApplicationContext());
        if (onTop) {
            // Draws this surface above another SurfaceView, such as the main video, while staying
            // below the window's normal views.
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

    private void updateRemoteVideo(int studentId) {
        for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
            StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals("" + studentId)) {
                // Every call creates a new surface and rebinds the remote uid to it.
                SurfaceView sv = createVideoView(studentId, false, true);
                studentCameraView.showStream(studentId, sv, false);
            }
        }
    }

    private void addStudentCamera(int addStudentId) {
        if (studentCameraContainer == null) {
            return;
        }
        boolean isChildExist = false;
        // Tiles are deduplicated by le_id. For example, id 1234 matches a tile whose le_id is
        // "1234", so the same student is never added twice.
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
        // The viewer's own le_id is passed alongside, so this.studentInfo must be non-null.
        studentCameraView.setRtmStudentInfo(studentInfo, this.studentInfo.le_id);

        if (topLayout != null) {
            studentCameraView.setRootWidth(topLayout.getMeasuredWidth());
        }
        studentCameraView.refreshInfo();
        studentCameraView.setRtcSession(getRtcSession());
        studentCameraContainer.addView(studentCameraView);
        // bindStudent's result arrives in showStudent, which finds the tile by le_id, so the tile
        // must already be in the container. new Handler() binds to the calling thread's Looper, so
        // this must run on a Looper thread.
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
            // Only the first entry of bean.data is used; it must exist, and its le_id must parse
            // as an int.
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
        // An empty publish id or a missing web view ignores the publish. Margins are adjusted
        // before the container becomes visible.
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
    public void showLoading() {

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
        int topOffset = com.scwang.smartrefresh.layout.e.c.a(10.0F);
        CreditTipsHelper.showTipsInPlayer(topLayout, topOffset, title, point);
    }

    /**
     * Delivered on the main thread because it draws into topLayout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreditEvent(GetCreditEvent event) {
        showCreditToast(event.title, event.point);
    }



    /*------------------大班课连麦---------------------*/

    @Override
    public void sendMassMicBody(String baseUrl, String body, String applyJoinTime, String role, String teacherUid, LoginCheckCallbackV2<MassMicResponse> callback) {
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
                // The bytes are decoded with the platform default charset.
                String metadata = new String(bytes);  //metadata中包含了用户自定义的数据
                // SWITCH_CAMERA is detected by matching the exact JSON text with no spaces around
                // the colon. It returns before the lesson-category check, so it applies to every
                // lesson category.
                if (metadata.contains("\"type\":\"SWITCH_CAMERA\"")) {
                    // Only a change of state calls switchLayoutMode; a repeated true or false
                    // matching cameraSwitched does nothing.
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
                if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher")) {
                    // A switch is already pending or done, so further channel messages are
                    // dropped.
                    if (isChannelSwitched) {
                        return;
                    } else {

                        if (null != bytes) {
                            String str1 = new String(bytes);
                            JsonParser parser = new JsonParser();
                            JsonObject jasonObject = parser.parse(str1).getAsJsonObject();
                            if (str1.contains("type")) {
                                // The contains("type") test is a plain substring match that a
                                // value could also satisfy. If the object has no "type" key, get
                                // returns null, and the NullPointerException is caught and logged.
                                try {
                                    String messageType = jasonObject.get("type").getAsString();
                                    if (!TextUtils.isEmpty(messageType)) {
                                        if (messageType.equals("SWITCH_CHANNEL")) {
                                            // Only a client currently in the sub_class_manager
                                            // role moves to the teacher channel; a client already
                                            // in the teacher role ignores SWITCH_CHANNEL.
                                            if (userRole.equals("sub_class_manager")) {
                                                isChannelSwitched = true;
                                                if (null != microPhoneView && microPhoneView.getHasConncetion()) {
                                                    switchClientRole(false, 0);
                                                }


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
                                                                loadWebUrl(subClassManagerId);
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

    private void initRtmClient(boolean isLecturerRole, boolean needConnect) {
        String consultPeerId = "";
        if (isLecturerRole) {
            if (null != interactive.getLiveRoomStudent() &&
                    null != interactive.getLiveRoomStudent().getTeacherNoticeInfos()) {
                Iterator<List<LiveRoomRtmTeacherIdLiveInfo>> iterator =
                        interactive.getLiveRoomStudent().getTeacherNoticeInfos().iterator();
                while (iterator.hasNext()) {
                    // break leaves only this inner list. The outer loop goes on, so a later list
                    // with a type-1 entry overwrites consultPeerId: the last list that has one
                    // wins, and the first entry within that list.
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

                    // Here the first type-1 manager wins. If there is no match or the config is
                    // null, consultPeerId stays "".
                    LiveRoomRtmTeacherIdLiveInfo info = iterator.next();
                    if (null != info && info.getUserId() != null && info.getType() == 1) {
                        consultPeerId = info.getUserId();
                        break;
                    }

                }
            }
        }
        // A new controller is built only when the notice config has a token; otherwise any earlier
        // controller is kept unchanged. studentInfo must be non-null here.
        if (needConnect) {
            if (null != interactive.getNoticeConf()) {
                if (null != interactive.getNoticeConf().getToken()) {
                    connectionController = new MicrophoneController(this, this, studentInfo.unifiedId,
                            getRtcManager().getChannelName(), interactive.getNoticeConf().getToken(), studentInfo.le_id,
                            consultPeerId, channelName,
                            subClassId);
                }

            }

        } else {
            // Reuses the existing controller, repoints it at the current channel and peer, then
            // rejoins. Nothing happens if no controller was ever created.
            if (null != connectionController) {
                connectionController.setChannelName(getRtcManager().getChannelName());
                connectionController.setPeerId(consultPeerId);
                connectionController.joinChannel();
            }
        }

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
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
        // The question is dismissed only while one is being answered, and the dialog only while it
        // is showing.
        if (questionView != null && questionView.isAnswering()) {
            dismissQuestion();
        }
        if (connectionDialog != null && connectionDialog.isShowing()) {
            connectionDialog.dismiss();
        }
        // Streams are switched while the tiles are still reachable, before removeAllViews. The
        // viewer's le_id must parse as an int.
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

        // Cleared before the call below, so the mic view is told the hand is down.
        hasHandUp = false;
        // END_ALL is sent only when the view has a connection or a raised hand.
        if (microPhoneView != null && (microPhoneView.getHasConncetion() || microPhoneView.getHasHnadUp())) {
            microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_END_ALL, null, hasHandUp);

        }
    }

}
