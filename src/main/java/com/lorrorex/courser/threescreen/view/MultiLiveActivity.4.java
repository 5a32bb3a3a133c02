package com.lorrorex.courser.threescreen.view;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.live.MarkSign;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.chat.contract.ChatRoomContract;
import com.lorrorex.courser.coffee.interaction.SignPositionUtils;
import com.lorrorex.courser.common.base.AppActivity;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.web.VideoEnabledWebView;
import com.lorrorex.courser.eventbus.player.VideoStateChangeEvent;
import com.lorrorex.courser.live.contract.WrongTopicContract;
import com.lorrorex.courser.my.credit.contract.MassMicContract;
import com.lorrorex.courser.player.view.AutoMoveTextView;
import com.lorrorex.courser.player.view.MarkGridView;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.courser.threescreen.contract.LiveStatusContract;
import com.lorrorex.courser.threescreen.contract.RankContract;
import com.lorrorex.courser.threescreen.contract.RedPacketContract;
import com.lorrorex.courser.threescreen.contract.RtmContract;
import com.lorrorex.courser.threescreen.contract.SignContract;
import com.lorrorex.courser.threescreen.contract.SkinContract;
import com.lorrorex.courser.threescreen.contract.StudentContract;
import com.lorrorex.courser.threescreen.e.MicrophoneController;
import com.lorrorex.courser.threescreen.rtc.RtcCallback;
import com.lorrorex.courser.threescreen.rtc.RtcConstants;
import com.lorrorex.courser.threescreen.widget.ConnectionMicroPhoneView;
import com.lorrorex.courser.threescreen.widget.FullScreenLoadingProgress;
import com.lorrorex.courser.threescreen.widget.LiveRoomChatRightView;
import com.lorrorex.courser.threescreen.widget.LiveRoomInputView;
import com.lorrorex.courser.threescreen.widget.MultiLiveContainer;
import com.lorrorex.courser.threescreen.widget.StudentCameraView;
import com.lorrorex.lx_gold.bean.UserSkinBean;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.plugin.rawdata.MediaDataAudioObserver;
import io.agora.rtc.plugin.rawdata.MediaDataObserverPlugin;
import io.agora.rtc.plugin.rawdata.MediaDataVideoObserver;
import io.agora.rtc.video.VideoEncoderConfiguration;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Three-screen live classroom: web page, main and secondary video, student cameras, mic
 * connection, chat, ID watermark, and volume and brightness gestures.
 */
public class MultiLiveActivity extends AppActivity implements View.OnClickListener, ChatRoomContract.ChatRoomView,
        WrongTopicContract.WrongTopicView, MassMicContract,
        RedPacketContract.View2, RankContract.View2, LiveStatusContract.View2, SkinContract.View2, StudentContract.View2, RtmContract.View2, SignContract.View2, RtcCallback, MediaDataAudioObserver, MediaDataVideoObserver {
    private static final String TAG;
    private static final int RETRY_LIMIT = 22;

    public static final String EXTRA_KEY_LIVE = "extra_key_live";

    RelativeLayout bottomContainer;
    LinearLayout bottomLayout;
    /**
     * 右侧聊天消息
     */
    LiveRoomChatRightView chatRightView;

    private boolean hasHandUp;

    /**
     * 主屏视频对应的uid
     */
    private int lessonStatus = 0;
    /**
     * 摄像头封面对应的uid
     */
    private int retryIndex = 0;
    /**
     * 当前是否加载错误
     */
    private boolean hasLoadError = false;
    public boolean isLiving = false;
    /**
     * 加载错误
     */
    DefaultErrorView errorView;
    /**
     * web容器布局
     */
    FrameLayout webContainer;
    /**
     * web页面
     */
    VideoEnabledWebView webView;
    /**
     * 底部icon
     */
    ImageView bottomIcon;
    /**
     * 收缩按钮
     */
    ImageView collapseImage;
    View dividerView;
    ImageView eyeIcon;
    /**
     * 小直播窗口
     */
    MultiLiveContainer secondaryLiveContainer;

    SimpleDraweeView avatarImage;

    /******************************************通信麦克***********************************/
    /**
     * 连麦
     */
    ConnectionMicroPhoneView microPhoneView;

    /******************************手势音量部分*****************************************/
    RelativeLayout gestureContainer;
    ImageView backgroundImage;
    TextView gestureTipText;

    private AudioManager audioManager;
    private int initialVolume;              //初始音量
    private int initialBrightness;          //初始亮度
    private GestureDetector gestureDetector;
    private int contentHeight;

    /**************************** ID水印**************************************/
    /* 用户ID水印 */
    MarkGridView markGridView;
    AutoMoveTextView autoMoveText;
    private Point idMarkOffset;         // idMark的偏移量

    private String interactionKey;

    FullScreenLoadingProgress loadingProgress;

    /*************************** 抽奖部分******************************/
    /*  抽奖产品部分的view  */
    private MultiLureProductView lureProductView;

    private MicrophoneController connectionController;

    LinearLayout leftLayout2;
    LinearLayout rightLayout;
    /**
     * 通信学生布局
     */
    LinearLayout studentCameraContainer;
    LinearLayout endLayout;
    RelativeLayout topLayout;
    MultiLiveContainer multiLiveContainer;
    private SplitInteractive interactive;

    /**
     * 学生实体
     */
    private RtmStudentInfo studentInfo;
    /**
     * 输入框
     */
    LiveRoomInputView inputView;

    /**
     * 处理声音的Raw数据
     */
    private MediaDataObserverPlugin mediaDataPlugin;

    private QuestionView questionView;

    /**
     * 动态皮肤
     */
    private UserSkinBean userSkin;

    LinearLayout cameraCoverLayout;

    SimpleDraweeView cameraCoverImage;

    TextView mainVideoStateText;

    /**
     * 弹框
     */
    private CustomDialog confirmDialog;

    public long joinTime;

    private void adjustBottomMargins(boolean hasShow) {
        if (hasShow) {
            if (collapseImage != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) collapseImage.getLayoutParams();
                // Showing raises the collapse button by x110 and pushes the bottom icon down by
                // the same amount.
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
            // Hiding puts the collapse button's bottom margin back to 0.
            params.setMargins(0, 0, 0, DisplayUtils.dip2px(this, 0));
            collapseImage.setLayoutParams(params);
            bottomIcon.setVisibility(View.GONE);
        }
    }

    private void onPageProgress(WebView view) {
        int currentProgress = view.getProgress();
        // Progress above 85 counts as loaded; the lure product is raised only for the "lure"
        // category.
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
            // Each parameter is added only when the original url lacks it. The "?" check runs on
            // the growing url, so "page" becomes "page?version=…&os=Android&client=gk".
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
            if (!NetworkUtils.isConnected(this)) {
                errorView.setVisibility(View.VISIBLE);
                errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
            } else {
                // The error view stays up in Loading state until onPageProgress passes 85 with no
                // load error and hides it.
                errorView.setVisibility(View.VISIBLE);
                errorView.setErrorType(BaseErrorView.ErrorType.Loading);
                webView.stopLoading();
                webView.loadUrl(url);
            }
        }
    }

    private void showIdMark() {
        markGridView.setVisibility(View.VISIBLE);
        // The grid is drawn at alpha 0.01, nearly invisible.
        markGridView.setMarkCount(7, 4);
        markGridView.setAlpha(0.01f);
        markGridView.refresh();
        autoMoveText.setIsStickyLine(false);
        autoMoveText.setVisibility(View.VISIBLE);
        // The offset must be measured before updateIdMotionRanges, which subtracts it from the
        // screen size.
        idMarkOffset = SignPositionUtils.getViewSize(autoMoveText);
        autoMoveText.setFirstDelay(0);
        // The text starts moving at once and moves every 60 s.
        autoMoveText.setInterval(60 * 1000);
        autoMoveText.setAlpha(0.2f);
        updateIdMotionRanges();
        autoMoveText.startMoving();
    }

    private void updateIdMotionRanges() {
        Point screenSize = DeviceUtils.getRealScreenSize(this);
        // The width range uses three quarters of the longer side whatever the orientation.
        // Example: 1920x1080 with a 200x50 mark gives x up to 1240 and y up to 1030.
        int xRangeMax = (Math.max(screenSize.x, screenSize.y) * 3) / 4 - idMarkOffset.x;
        int yRangeMax = Math.min(screenSize.x, screenSize.y) - idMarkOffset.y;
        autoMoveText.setMotionRanges(0, 0, xRangeMax, yRangeMax);
    }

    private void updateIdMotionRangesSmall() {
        Point screenSize = DeviceUtils.getRealScreenSize(this);
        // Small-window range: the shorter side for width and the x220 dimension for height, both
        // reduced by the mark's size.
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
        String result;
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        if (userInfoDetail != null) {
            result = userInfoDetail.leid;
        } else {
            result = "";
        }
        if (TextUtils.isEmpty(result)) {
            String deviceId = DeviceUtils.getDeviceId(this);
            // Keeps only the last `length` characters of the device id. Example: a 16-character id
            // with length 6 gives offset 10 and the final 6 characters; an id shorter than
            // `length` gives offset 0 and is used whole.
            int offset = deviceId.length() - length <= 0 ? 0 : deviceId.length() - length;
            result = deviceId.substring(offset, deviceId.length());
        } else if (TextUtils.isDigitsOnly(result)) {
            // A digits-only leid is reparsed to drop leading zeros, so "000123" becomes "123". A
            // value beyond int range makes Integer.valueOf throw NumberFormatException.
            result = String.valueOf(Integer.valueOf(result));
        }
        markGridView.setMarkCount(result.length(), 4);
        markGridView.refresh();
        autoMoveText.setText(result);
        if (!TextUtils.isEmpty(result)) {
            String[][] resultArray = StringUtils.lorrorexId2BinaryArray(result);
            List<MarkSign> markList = new LinkedList<>();
            for (String[] aResultArray : resultArray) {
                // Every row is read with the first row's length, so all rows of the binary array
                // must be the same length.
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
            String[] txtColors = {"#000000"};
            // Colors cycle by index; with one entry every mark gets black.
            for (int i = 0; i < markList.size(); i++) {
                markList.get(i).txtColor = txtColors[i % txtColors.length];
            }
            markGridView.setMarks(markList);
        } else {
            markGridView.setVisibility(View.GONE);
        }
        markGridView.refresh();
    }

    /**
     * Sticky subscription on the main thread, so the last posted event is delivered as soon as
     * this activity registers. The uid picks the branch: equal to lessonStatus is the main screen,
     * equal to retryIndex is the camera cover, anything else is a student camera.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VideoStateChangeEvent event) {
        if (event == null) return;
        MyLogger.e("dayin", "--event----" + event.uid + "---" + event.state + "---" + event.reason);
        /**
         * 主屏的播放流处理
         */
        if (event.uid == lessonStatus) {
            // Timers are paused for every main-screen event except state 0 with reason 5 or 7.
            if (!(event.state == 0 && event.reason == 5)) {
                if (!(event.state == 0 && event.reason == 7)) {
                    pauseTimers();
                }
            }
            // State 2 registers a decode buffer for this uid and state 0 removes it; other states
            // leave the buffers alone.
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
                for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                    StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
                    // Students are matched by comparing le_id with the uid written in decimal, so
                    // le_id must hold the same digits as the stream uid.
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
                        // Removing the child shifts later indexes, which is harmless only because
                        // the loop breaks right after.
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
            // Both reason 5 and reason 7 with state 0 show the cover; every other event hides it.
            if (event.state == 0 && (event.reason == 5 || event.reason == 7)) {
                cameraCoverLayout.setVisibility(View.VISIBLE);
                ImageLoader.a(this).a(R.drawable.turnof_camera, true).d(R.drawable.turnof_camera).a(userSkin == null ? "" : userSkin.getPlayerCameraCoverImage()).a(cameraCoverImage);
            } else {
                cameraCoverLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示眼睛icon
     */
    public void showEyeIcon() {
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
        // Back is ignored entirely while a question is being answered.
        if (questionView == null || (questionView != null && !questionView.isAnswering())) {
            if (inputView.isInputShowing()) {
                inputView.hideInput();
            } else {
                if (microPhoneView != null && microPhoneView.getHasConncetion()) {
                    // Any earlier dialog is dismissed first so only one confirmation is open at a
                    // time.
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                        confirmDialog = null;
                    }
                    confirmDialog = DialogFactory.showCommunityAuthorityDialog(this, getResources().getString(R.string.three_screen_microphone_app_quit_class_room),
                            getResources().getString(R.string.cancel_text),
                            getResources().getString(R.string.ok_text), new CustomDialog.CustomDialogListener() {

                                @Override
                                public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                    // Only the right button leaves the room: mute, drop back to
                                    // audience, then finish. The dialog is dismissed for either
                                    // button.
                                    if (buttonSide == CustomDialog.ButtonSide.RIGHT) {
                                        if (connectionController != null)
                                            connectionController.onStudentMute(studentInfo);
                                        switchClientRole(false, 0);
                                        AppState.getInstance().setGuideFirst(false);
                                        // MultiLiveActivity.super is needed to reach the
                                        // activity's own super method from inside the anonymous
                                        // listener.
                                        MultiLiveActivity.super.onBackPressed();
                                    }
                                    confirmDialog.dismiss();
                                }
                            });
                } else {
                    // A raised hand is withdrawn before leaving so the controller sees the student
                    // leave.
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
        // The gradient is 100 px narrower than the bottom container, which has its real width only
        // once the window has focus.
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
        // The volume and brightness overlay is hidden when the finger lifts or the gesture is
        // cancelled, before the detector sees the event.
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
        // Returns early when either divisor would be zero or negative.
        if (height <= 0 || maxSystemVolume <= 0) {
            return;
        }
        gestureContainer.setVisibility(View.VISIBLE);
        gestureContainer.bringToFront();
        // A positive move lowers the volume. Example: max 15, height 1000, initial 8, move 200
        // gives 8 - 3 = 5, shown as 33 %.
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

        // Example: height 1000, initial 128, move -500 gives 128 + 127 = 255, shown as 100 %. The
        // result is clamped to 0..255.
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
        int nowBrightnessValue = 0;
        ContentResolver resolver = getContentResolver();
        try {
            // Returns 0 when the setting cannot be read, so a brightness gesture would then start
            // from dark.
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
        // -1 hands brightness back to the system setting.
        if (brightness == -1) {
            lp.screenBrightness = -1f;
        } else {
            // A request of 0 or less is raised to 1, so the window gets 1/255 instead of 0. Every
            // value other than -1 also becomes the starting point for the next gesture.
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
        // From API 17, getRealSize includes the system bars; older versions fall back to getSize,
        // which excludes them.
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

        // The role is set before local media is enabled or disabled. Only type 2 turns on the
        // camera; the audience role stops both local video and local audio.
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
        if (enabled) {
            VideoEncoderConfiguration videoEncoderConfiguration = new VideoEncoderConfiguration();
            // Local video is encoded at 160x120 while the camera is on.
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
        getRtcEventHandler().addEventHandler(listener);
    }

    private void updateVideoEncoderConfig() {
        // The dimension comes from the profile index at 15 fps with fixed portrait orientation;
        // the index must stay within VIDEO_DIMENSIONS.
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
        // When switching channels, live state is reset and the controller leaves its channel
        // before the new one is chosen.
        if (!connectionReset) {
            resetLiveState();
            if (connectionController != null)
                connectionController.leaveChannel();
        }
        if (isMainTeacher) {
            // Channel and token are overwritten only when non-null; otherwise the previous values
            // are reused.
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

        if (interactive.getUserJoinLiveRoomId() != null) {
            studentInfo.unifiedId = interactive.getUserJoinLiveRoomId();
        }

        if (getRtcEngine() != null) {
            // An empty token only shows a toast; the join or switch still goes ahead.
            if (TextUtils.isEmpty(interactionKey)) {
                showToast("直播token为空", ToastManager.TOAST_TYPE.ATTENTION);
            }
            // A reset joins with the student's user id; otherwise switchChannel moves the existing
            // connection to the new channel.
            if (connectionReset) {
                getRtcEngine().joinChannel(interactionKey, getRtcManager().getChannel(), "", interactive.getLiveRoomStudent().getUserId());
            } else {
                getRtcEngine().switchChannel(interactionKey, getRtcManager().getChannel());
            }
        }
        // RTM setup runs even when the RTC engine is null.
        initRtmClient(isMainTeacher, connectionReset);
    }
}
