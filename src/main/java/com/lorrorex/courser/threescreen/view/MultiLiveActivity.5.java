package com.lorrorex.courser.threescreen.view;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.live.LiveRoomAnchorLiveInfo;
import com.lorrorex.courser.bean.live.LiveRoomConfStudent;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;
import com.lorrorex.courser.bean.threescreen.LiveRoomSkin;
import com.lorrorex.courser.bean.threescreen.RedPacketAward;
import com.lorrorex.courser.bean.threescreen.SetLiveRoomSkin;
import com.lorrorex.courser.bean.threescreen.SignAward;
import com.lorrorex.courser.chat.contract.ChatRoomContract;
import com.lorrorex.courser.common.base.AppActivity;
import com.lorrorex.courser.common.view.web.VideoEnabledWebView;
import com.lorrorex.courser.live.contract.WrongTopicContract;
import com.lorrorex.courser.live.presenter.VideoProgressPresenterImpl;
import com.lorrorex.courser.live.presenter.WrongTopicPresenterImpl;
import com.lorrorex.courser.my.credit.contract.MassMicContract;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.courser.studycenter.contract.VideoCommentCheckContract;
import com.lorrorex.courser.studycenter.presenter.FinishLessonPresenter;
import com.lorrorex.courser.threescreen.contract.LiveStatusContract;
import com.lorrorex.courser.threescreen.contract.RankContract;
import com.lorrorex.courser.threescreen.contract.RedPacketContract;
import com.lorrorex.courser.threescreen.contract.RtmContract;
import com.lorrorex.courser.threescreen.contract.SignContract;
import com.lorrorex.courser.threescreen.contract.SkinContract;
import com.lorrorex.courser.threescreen.contract.StudentContract;
import com.lorrorex.courser.threescreen.presenter.AwardRankPresenter;
import com.lorrorex.courser.threescreen.presenter.LiveStatusPresenter;
import com.lorrorex.courser.threescreen.presenter.SignPresenter;
import com.lorrorex.courser.threescreen.presenter.SkinPresenter;
import com.lorrorex.courser.threescreen.presenter.StudentTestPaperPresenter;
import com.lorrorex.courser.threescreen.rtc.RtcCallback;
import com.lorrorex.courser.threescreen.rtc.RtcConstants;
import com.lorrorex.courser.threescreen.widget.FullScreenLoadingProgress;
import com.lorrorex.courser.threescreen.widget.MultiLiveContainer;
import com.lorrorex.courser.threescreen.widget.StudentCameraView;
import com.lorrorex.lx_gold.bean.AwardRank;
import com.lorrorex.lx_gold.bean.ClassAwardRank;
import com.lorrorex.lx_gold.bean.UserSkinBean;
import com.lorrorex.lx_gold.view.ChatGoldContainView;
import com.lorrorex.lx_gold.view.GoldCoinView;
import com.lorrorex.lx_gold.view.GoldRedPackageView;
import io.agora.rtc.plugin.rawdata.MediaDataAudioObserver;
import io.agora.rtc.plugin.rawdata.MediaDataObserverPlugin;
import io.agora.rtc.plugin.rawdata.MediaDataVideoObserver;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for a multi-stream live lesson. RTC callbacks may arrive off the main thread, so each one
 * moves its view work into runOnUiThread.
 */
public class MultiLiveActivity extends AppActivity implements View.OnClickListener, ChatRoomContract.ChatRoomView,
        WrongTopicContract.WrongTopicView, MassMicContract, RedPacketContract.View2, RankContract.View2, LiveStatusContract.View2,
        SkinContract.View2, StudentContract.View2, RtmContract.View2, SignContract.View2, RtcCallback, MediaDataAudioObserver, MediaDataVideoObserver {

    private static final String TAG;
    public static final String EXTRA_KEY_LIVE = "extra_key_live";

    private static final int REQUEST_MIC_PERMISSION = 22;
    private static final String[] MIC_PERMISSIONS;
    private int teacherAnchorId;
    private int studentAnchorId;

    ImageView backgroundImage;
    WrongTopicContract.WrongTopicPresenter liveRoomPresenter;
    private VideoEncoderConfiguration.VideoDimensions videoDimensions;
    private MediaDataObserverPlugin mediaDataPlugin;
    private SelectSkinView skinSelectView;
    private SkinPresenter channelPresenter;
    private GoldRedPackageView goldRedPackageView;
    private UserSkinBean userSkin;
    private View loadingView;

    private TextView lessonNameText;
    TextView mainVideoStateText;
    LinearLayout cameraCoverLayout;
    SimpleDraweeView cameraCoverImage;

    private ChatRoomContract.ChatRoomPresenter chatPresenter;
    private RtmStudentInfo studentInfo;
    private SplitInteractive interactive;
    LinearLayout leftLayout2;
    LinearLayout rightLayout;
    LinearLayout bottomLayout;
    MultiLiveContainer multiLiveContainer;
    LinearLayout studentCameraContainer;
    RelativeLayout topLayout;
    private LinearLayout coinCommonLayout;
    private TextView classNameText;
    private TextView coinNumText;
    private TextView classAverageGoldText;
    private VideoProgressPresenterImpl classReporter;
    private VideoCommentCheckContract.Presenter interactivePresenter;
    private LiveStatusContract.Model awardPresenter;
    private GoldCoinView goldCoinView;
    private SignPresenter messageHandler;
    private AwardRankPresenter coinRankPresenter;
    private ChatGoldContainView chatGoldContainView;
    private ChatGoldContainView chatGoldContainSecondView;

    /**
     * Uid of the stream currently shown in multiLiveContainer; 0 means none.
     * onFirstRemoteVideoDecoded and onUserOffline compare incoming uids against it.
     */
    private int lessonStatus = 0;
    /**
     * Uid of the stream currently shown in secondaryLiveContainer; 0 means none. It pairs with
     * lessonStatus the same way.
     */
    private int retryIndex = 0;
    private AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
    private String subClassId = "";
    private String liveRoomId = "";
    RelativeLayout bottomContainer;
    FrameLayout webContainer;
    VideoEnabledWebView webView;
    ViewGroup fullVideoView;
    private boolean isChannelSwitched = false;
    /**
     * When true the two containers are swapped. Type 3/4 streams then go to secondaryLiveContainer
     * and type 2 streams to multiLiveContainer. Every bind and remove path checks this flag.
     */
    public boolean cameraSwitched = false;
    StudentTestPaperPresenter helper;
    private String userRole;
    ImageView collapseImage;
    MultiLiveContainer secondaryLiveContainer;
    FullScreenLoadingProgress loadingProgress;
    LinearLayout endLayout;
    SimpleDraweeView avatarImage;

    private Handler handler = new Handler();

    private void initData() {
        if (interactive != null && !TextUtils.isEmpty(interactive.getLessonName())) {
            lessonNameText.setText(interactive.getLessonName());
        }
        //设置视频画面的尺寸
        videoDimensions = RtcConstants.VIDEO_DIMENSIONS[getRtcManager().getVideoProfileIndex()];

        liveRoomPresenter = new WrongTopicPresenterImpl(this);
        liveRoomPresenter.loadTags();

        classReporter = new VideoProgressPresenterImpl();
        classReporter.stopProgressReport();
        // The first heartbeat runs 5000 ms after setup.
        handler.postDelayed(heartbeatRunnable, 5000L);

        interactivePresenter = new FinishLessonPresenter();
        awardPresenter = new LiveStatusPresenter(this);

        helper = new StudentTestPaperPresenter(this);
        helper.unbindStudent(liveRoomId, subClassId);
    }


    /**
     * Request code 22 identifies this request when the permission result comes back.
     */
    private void requestMicPermission() {
        EasyPermissions.requestPermissions(
                this,
                getString(R.string.three_screen_microphone_app_permission_remind),
                REQUEST_MIC_PERMISSION, MIC_PERMISSIONS);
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
        // Used for type 3/4 streams. The uid is recorded for whichever container receives the
        // view, so later decode and offline callbacks can find it.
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
     * Used for type 2 streams. The mirror of bindVideoToFirstSlot: the container chosen and the
     * uid field written are swapped.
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
        // Passing a null view detaches rendering. The remote canvas still needs the uid so the
        // engine knows which stream to detach.
        if (isLocal) {
            getRtcEngine().setupLocalVideo(null);
        } else {
            getRtcEngine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }


    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the stream in the main container clears the network-error view. A first
                // frame from the second container instead hides its camera cover.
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
        // This is reset on the callback thread, before the UI work is queued.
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
        // The field is reset immediately, so a repeated offline callback for the same uid matches
        // nothing.
        if (lessonStatus == uid) {
            lessonStatus = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeUserView(uid);

                    if (awardPresenter != null) {
                        awardPresenter.subscribeLiveStatus("" + interactive.getLessonId());

                        // This runs only for head_teacher lessons, when the local role is teacher
                        // and the offline reason is 0.
                        if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher") && userRole.equals("teacher") && reason == 0) {
                            // The delay is Math.random() * 3000 + 1, cast to long, so it falls
                            // between 1 and 3000 ms. This spreads the status updates sent by
                            // different clients over time.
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
                    cameraCoverLayout.setVisibility(View.VISIBLE);
                    // Without a skin the cover URL is empty, and the turnof_camera drawable is
                    // shown instead.
                    ImageLoader.with(MultiLiveActivity.this).a(R.drawable.turnof_camera, true).d(R.drawable.turnof_camera).a(userSkin == null ? "" : userSkin.getPlayerCameraCoverImage()).a(cameraCoverImage);
                }
            });
        }
    }

    private void removeUserView(int uid) {
        setupVideoCanvas(uid, false);
        boolean isStudent = true;
        // Matching users of type 3/4 or type 2 are removed from the container chosen by
        // cameraSwitched. Other types hit continue, so they leave isStudent true.
        for (List<LiveRoomAnchorLiveInfo> infoList : interactive.getLiveRoomStudent().getAnchorLiveInfos()) {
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

        // Users not found in the anchor lists are treated as student cameras and looked up by
        // le_id.
        if (isStudent) {
            for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                StudentCameraView cameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
                // le_id is compared with the decimal text of the uid, so it must hold exactly that
                // form to match.
                if (cameraView.studentInfo != null && cameraView.studentInfo.le_id.equals("" + uid)) {
                    // The second argument is true only when the leaving uid is the local student's
                    // own le_id. Only the first matching view is removed.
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
        // Posting with a delay of 0 on the main handler runs the swap on the UI thread. Calling
        // again with the mode already in effect does nothing.
        CourserApplication.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mode != cameraSwitched) {
                    loadingView.setVisibility(View.VISIBLE);
                    // The loading overlay fades out over 1000 ms and is set to GONE when the
                    // animation ends.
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

                    // Switching to swapped mode shows the camera cover over the main area until a
                    // stream is rebound.
                    if (mode) {
                        cameraCoverLayout.setVisibility(View.VISIBLE);
                        ImageLoader.with(MultiLiveActivity.this).a(R.drawable.turnof_camera, true).d(R.drawable.turnof_camera).a(userSkin == null ? "" : userSkin.getPlayerCameraCoverImage()).a(cameraCoverImage);
                        hideNetworkErrorView();
                    }

                    // Both uid lists are copied before removal, so the loops below never iterate a
                    // list that removeVideoView may change.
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
                        lessonStatus = uid;
                        multiLiveContainer.addVideoView(uid, surfaceView, false);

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

                    // The flag is updated only after both containers are rebuilt.
                    cameraSwitched = mode;
                }
            }
        }, 0);
    }

    //远端有新的用户加入频道
    @Override
    public void onUserJoined(final int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveRoomConfStudent liveRoomStudent = interactive.getLiveRoomStudent();
                boolean isStudent = true;
                // Teachers search the nested anchorLiveInfos lists. Other roles search only the
                // flat managerLiveInfos list.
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
                                    // A type 2 stream starts behind the camera cover, which its
                                    // first decoded frame hides.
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


                // A known student camera view is updated in place. Otherwise a new view is added.
                if (isStudent) {
                    boolean result = false;
                    for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                        StudentCameraView cameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
                        if (cameraView.studentInfo != null && cameraView.studentInfo.le_id.equals("" + uid)) {
                            result = true;
                            break;
                        }
                    }

                    // If no view matches, a new student camera is added.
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
        // The prefix "签到成功！奖励+" is 8 characters, so index 7 is "+". For a one-character amount
        // such as 5, span 7..11 covers "+5金币". A two-character amount needs end 12.
        String content = "签到成功！奖励+" + String.valueOf(award.getData()) + "金币";
        Spannable span = new SpannableString(content);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 7, StringUtils.isBothDigits(award.getData().intValue()) ? 12 : 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The coin animation targets coinCommonLayout in head_teacher lessons and
        // chatGoldContainView otherwise.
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
        // A count of 0 or less means nothing was won, so the "snatched up" toast is shown instead.
        if (award.getData().getCnt() > 0) {
            String content = "奖励+" + award.getData().getCnt() + "金币";
            Spannable span = new SpannableString(content);
            // "奖励+" puts "+" at index 2. For a one-character count the colored span 2..6 covers
            // "+N金币"; a two-character count needs end 7.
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
        // The red-packet view is hidden before the result is shown, whether or not a reward was
        // won.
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
        // In head_teacher lessons, the student's own coin count comes from the first entry marked
        // as self, and the list goes to the second container. Other lessons show the list in
        // chatGoldContainView.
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
        // There is no break here, so if several entries are marked as the own class, the last one
        // wins.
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
        chatPresenter.pauseChat();
    }

    @Override
    public void showSetRoomSkin(SetLiveRoomSkin skin) {
        // The server's error message is preferred. The no-internet text is the fallback when that
        // message is empty.
        if (!TextUtils.isEmpty(skin.getErrorMessage())) {
            ToastManager.getInstance().showToast(this, skin.getErrorMessage());
        } else {
            ToastManager.getInstance().showToast(this, getResources().getString(R.string.no_internet_available));
        }
    }

    /**
     * showLoading, showClassOver and showWaitingVideo each set the visibility of the progress,
     * avatar and state text together, so switching between them leaves nothing from the previous
     * state.
     */
    public void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        loadingProgress.bindController();
        avatarImage.setVisibility(View.GONE);
        mainVideoStateText.setVisibility(View.GONE);
        endLayout.setVisibility(View.VISIBLE);
    }

    public void showClassOver() {
        loadingProgress.setVisibility(View.GONE);
        ImageLoader.with(this).b(R.drawable.class_over).a(avatarImage);
        avatarImage.setVisibility(View.VISIBLE);
        mainVideoStateText.setVisibility(View.GONE);
        endLayout.setVisibility(View.VISIBLE);
    }

    public void showWaitingVideo() {
        loadingProgress.setVisibility(View.GONE);
        ImageLoader.with(this).b(R.drawable.videowaiting).a(avatarImage);
        avatarImage.setVisibility(View.VISIBLE);
        mainVideoStateText.setText("精彩内容即将呈现～");
        mainVideoStateText.setVisibility(View.VISIBLE);
        endLayout.setVisibility(View.VISIBLE);
    }

}
