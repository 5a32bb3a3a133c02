/*
 * Overlays a live-class video player with its controls, chat/danmaku, route picker, moving user
 * watermark and a screenshot-to-error-note flow. A host page inflates it, then calls setData,
 * setSendMessage, one of setupThreeScreen or setupTwoScreen, and setPullConfigs; setPullConfigs
 * picks a route and playback runs through requestPlay, switchPlayUrl and loadUrl on the
 * LiveVideoView. Player callbacks (prepared, info, error, completion) and live-status answers from
 * the presenter all funnel into applyPlayerState, which records playerState and drives the
 * VideoStatusView. The flags playRequested, prepared, switchingLoading, changingLine and
 * retriedOnError are shared by these paths and decide what each callback does. A 30-second timer,
 * EventBus events and the error-note presenter feed the same state, and release() must be called
 * at the end to stop the timer and unregister from EventBus.
 */
package com.lorrorex.courser.live.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lorrorex.base.adapter.recycler.ClickGuard;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.FilePathManager;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.bean.errorbook.ImageUploadedData;
import com.lorrorex.courser.bean.errorbook.WrongTopicLocationBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.bean.live.LiveRoomPullConf;
import com.lorrorex.courser.bean.live.MarkSign;
import com.lorrorex.courser.chat.widget.ChatFullscreenBottomView;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.interaction.SignPositionUtils;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.errorbook.view.SignView;
import com.lorrorex.courser.eventbus.base.NetWorkChangeEvent;
import com.lorrorex.courser.eventbus.player.ShowBarEvent;
import com.lorrorex.courser.eventbus.player.ShowDanMuIconEvent;
import com.lorrorex.courser.eventbus.player.ShowPlayBarEvent;
import com.lorrorex.courser.live.contract.WrongTopicContract;
import com.lorrorex.courser.live.listener.RefreshVideoListener;
import com.lorrorex.courser.live.presenter.WrongTopicPresenterImpl;
import com.lorrorex.courser.player.view.AutoMoveTextView;
import com.lorrorex.courser.player.view.MarkGridView;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.threescreen.contract.LiveStatusContract;
import com.lorrorex.courser.threescreen.listener.StatusListener;
import com.lorrorex.courser.threescreen.listener.MessageListener;
import com.lorrorex.courser.threescreen.listener.RoomStateListener;
import com.lorrorex.courser.threescreen.presenter.LiveStatusPresenter;
import com.lorrorex.courser.threescreen.widget.ItemClickListener;
import com.lorrorex.courser.threescreen.widget.ItemLongClickListener;
import com.lorrorex.courser.threescreen.widget.LorroRexDanmakuView;
import com.lorrorex.courser.threescreen.widget.LiveRoomInputView;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXIMQuoted;
import com.lorrorex.lx_gold.view.GoldCoinView;
import com.lorrorex.player.factory.MediaPlayerFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频控制组件
 */
public class LiveControlView extends RelativeLayout implements View.OnClickListener,
        WrongTopicContract.WrongTopicView, LiveStatusContract.View2 {

    private static final int MARK_DEFAULT_SIZE = 20;
    /**
     * Height-to-width ratio for the windowed layout, read by onMeasure and
     * computeVideoLayoutParams; a 1080 px wide view gets (int)(1080 * 0.5625) = 607 px of height.
     */
    private static final double DEFAULT_ASPECT_RATIO = 0.5625;
    /**
     * One minute in milliseconds, passed to the watermark sign as the pause between its moves.
     */
    private static final int SIGN_MOVE_INTERVAL = 1 * 60 * 1000;
    private static int sharedCount;

    /**
     * Stored in screenType; code elsewhere also compares screenType to the literals 1 and 2, so
     * these values must stay 2 for two-screen and 1 for three-screen.
     */
    public static final int TWO_SCREEN_TYPE = 2;                     //两点分屏
    public static final int THREE_SCREEN_TYPE = 1;                    //三点分屏

    private ImageView cutImage;
    private MarkGridView markGridView;
    private AutoMoveTextView studentSignView;

    /**
     * Measured size of the watermark text, subtracted from the screen bounds so the moving sign
     * stays fully on screen; re-measured on each orientation change.
     */
    private Point signSize;

    /**
     * Each value except Pause maps to a VideoStatusView state in applyPlayerState; Pause only
     * updates playerState and leaves the status view as it was.
     */
    public enum PlayerState {Init, Loading, Playing, Pause, Finished, Class_Over, No_Course, No_Video_Stream, No_Net}   //播放状态

    private BackPressedListener backPressedListener;
    private ScreenChangedListener screenChangedListener;

    private Context appContext;
    private InputMethodManager inputMethodManager;

    private View watermarkView;
    private View bottomView;
    private View centerView;
    private View headView;

    /**
     * Set to null by releasePlayer and looked up again from the layout by prepareVideoPlayer, so
     * every use outside those two has to cope with null.
     */
    @Nullable
    private LiveVideoView videoView;
    private ChatFullscreenBottomView fullscreenChatBottom;

    private LinearLayout fullBottomLayout;      //全屏下方栏
    private LinearLayout editBottomLayout;      //全屏编辑下方栏

    /**
     * Stays null until setPullConfigs runs; the route button and setOrientation check for that.
     */
    private LiveSourcePopup liveSourcePopup;
    private LiveRoomInputView inputView;    // 输入文字View

    private master.flame.danmaku.danmaku.model.android.DanmakuContext danmakuContext;
    private LorroRexDanmakuView danmakuView;
    private Button changeDataSourceButton;
    private ImageView danmakuImageView;            //弹幕

    private ImageView fullBackButton;
    private ImageView backButton;
    private ImageView smallScreenButton;
    private View filterMsgContainer;
    private View fullScreenRightContainer;

    private TextView fullTitleView;
    private TextView titleView;
    private TextView gestureTipView;
    ImageView gestureIcon;
    private View changeLineView;
    private View changeLineLoadingView;

    private TextView titleTextView;
    private TextView fullTitleTextView;

    /**
     * List order is the switching order used by switchToNextLine, which wraps from the last entry
     * back to the first.
     */
    private List<LiveRoomPullConf> pullConfigs;
    private int screenHeight;
    private int screenWidth;

    /**
     * Receives every chat message sent from the input view and from the danmaku fast reply; it
     * must be set through setSendMessage before the user can send.
     */
    private RoomStateListener messageSender;

    private VideoStatusView statusView;

    private ControlBarStateListener controlBarStateListener;

    private LiveRoomInputView.VisibilityListener inputVisibilityListener;

    private ShowDanMuIconEvent.DanmuType danmuType;

    String liveId;

    private String className;
    private String classStartTime;

    private String currentUrl;

    private String productName;

    /**
     * 商品id
     */
    long productId;

    ImageView eyeCareButton;
    ImageView eyeCareHeadButton;
    View eyeCareView;
    ImageView danmakuButton;

    private GoldCoinView goldCoinView;
    private ItemLongClickListener<LXIMQuoted> msgBubbleLongClickListener;

    /**
     * screenType must be set before configureDanmaku, which switches on it. Three-screen mode is
     * always landscape and hides the bottom bars and danmaku button. initRefreshHandler is created
     * here, so timer ticks from onFinishInflate do nothing before this call.
     */
    public void setupThreeScreen(String liveId, String classId) {
        screenType = THREE_SCREEN_TYPE;
        configureDanmaku(liveId, classId);
        setOrientation(Configuration.ORIENTATION_LANDSCAPE);

        fullBottomLayout.setVisibility(GONE);
        danmakuButton.setVisibility(GONE);
        editBottomLayout.setVisibility(GONE);
        smallScreenButton.setVisibility(GONE);

        applyPlayerState(PlayerState.Init);
        initRefreshHandler();
        statusView.setOrientation(Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Same order as setupThreeScreen, with a landscape status view, no screenshot button, top
     * danmaku and no forced orientation.
     */
    public void setupTwoScreen(String liveId, String classId) {
        screenType = TWO_SCREEN_TYPE;
        statusView.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        smallScreenButton.setVisibility(GONE);
        cutImage.setVisibility(GONE);
        configureDanmaku(liveId, classId);

        applyPlayerState(PlayerState.Init);
        initRefreshHandler();
    }

    /**
     * Handles only events keyed "ShowDanMuIconEvent": LEFT and TOP mark the danmaku button
     * selected, CLOSE clears it, and the type is kept in danmuType.
     */
    @Subscribe
    public void onEvent(ShowDanMuIconEvent event) {
        if (event != null && "ShowDanMuIconEvent".equals(event.getEventKey())) {
            if (event.danmuType.equals(ShowDanMuIconEvent.DanmuType.LEFT)) {
                danmakuButton.setSelected(true);
                danmuType = ShowDanMuIconEvent.DanmuType.LEFT;
            } else if (event.danmuType.equals(ShowDanMuIconEvent.DanmuType.TOP)) {
                danmakuButton.setSelected(true);
                danmuType = ShowDanMuIconEvent.DanmuType.TOP;
            } else if (event.danmuType.equals(ShowDanMuIconEvent.DanmuType.CLOSE)) {
                danmakuButton.setSelected(false);
                danmuType = ShowDanMuIconEvent.DanmuType.CLOSE;
            }
        }
    }

    /**
     * Starts with a 7 by 4 grid at 0.01 alpha and a sign at 0.2 alpha; the portrait motion range
     * has to be set before startMoving so the first move uses valid bounds.
     */
    public void initMarkViews() {
        markGridView = (MarkGridView) findViewById(R.id.mgv_mark);
        markGridView.setVisibility(VISIBLE);
        markGridView.setMarkCount(7, 4);
        markGridView.setAlpha(0.01f);
        markGridView.refresh();

        studentSignView = (AutoMoveTextView) findViewById(R.id.tv_student_sign);
        studentSignView.setIsStickyLine(false);
        studentSignView.setVisibility(VISIBLE);
        signSize = SignPositionUtils.measureSize(studentSignView);
        studentSignView.setFirstDelay(0);
        studentSignView.setAlpha(0.2f);
        studentSignView.setInterval(SIGN_MOVE_INTERVAL);
        updatePortraitMotionRange();
        studentSignView.startMoving();
    }

    /**
     * Builds the watermark from the logged-in user's leid, or from the last xor characters of the
     * device id when there is none. The grid is sized from the id length and 4, the sign text
     * shows the id, and each binary cell becomes a red or transparent mark. Does nothing when
     * markEnabled is false.
     */
    private void setMarkStr(int xor) {
        if (!markEnabled) {
            return;
        }
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        String userLeId = null;
        if (userInfoDetail != null) {
            userLeId = userInfoDetail.leid;
        }

        if (!TextUtils.isEmpty(userLeId)) {
            // A digits-only id goes through BigInteger and back, which drops leading zeros:
            // "00123" becomes "123".
            if (TextUtils.isDigitsOnly(userLeId)) {
                BigInteger leId = new BigInteger(userLeId);
                userLeId = String.valueOf(leId);
            }
        } else {
            // Fallback id from the device: with xor 10 and a 16-character id, characters 6 to 15
            // are kept. The device id must be at least xor characters long for substring to
            // succeed.
            String deviceId = DeviceUtils.getDeviceId(getContext());
            userLeId = deviceId.substring(deviceId.length() - xor, deviceId.length());
        }
        markGridView.setMarkCount(userLeId.length(), 4);
        markGridView.refresh();

        studentSignView.setText(userLeId);
        if (!TextUtils.isEmpty(userLeId)) {
            String[][] strings = StringUtils.lorrorexId2BinaryArray(userLeId);
            List<MarkSign> signs = new LinkedList<>();
            // Each row from lorrorexId2BinaryArray becomes grid cells. "1" gives a red cell with the
            // sign character; anything else gives a transparent, empty cell. Every row is read to
            // the length of the first row, so all rows must be that long.
            for (String[] binaryArray : strings) {
                for (int i = 0; i < strings[0].length; i++) {
                    MarkSign sign = new MarkSign();
                    if ("1".equals(binaryArray[i])) {
                        sign.backgroundColor = "#ff0000";
                        sign.sign = "\u4e50";
                    } else {
                        sign.backgroundColor = "#00000000";
                        sign.sign = "";
                    }
                    signs.add(sign);
                }
            }

            // With one color, i % 1 is always 0, so every cell gets black text.
            String[] colors = {"#000000"};
            for (int i = 0; i < signs.size(); ++i) {
                signs.get(i).txtColor = colors[i % colors.length];
            }
            markGridView.setMarks(signs);
        } else {
            // An empty id leaves nothing to encode, so the grid is hidden instead.
            markGridView.setVisibility(GONE);
        }

        markGridView.refresh();
    }

    /**
     * Portrait bounds: x up to the shorter screen side minus the sign width, y up to the x220
     * dimension minus the sign height. A 1080 px short side and a 200 px wide sign give maxX 880.
     */
    private void updatePortraitMotionRange() {
        Point screenSize = DeviceUtils.getRealScreenSize(getContext());
        int minSize = Math.min(screenSize.x, screenSize.y);
        int maxX = minSize - signSize.x;
        int maxY = getResources().getDimensionPixelSize(R.dimen.x220) - signSize.y;
        studentSignView.setMotionRanges(0, 0, maxX, maxY);
    }

    /**
     * Landscape bounds span the whole screen: on 2340 by 1080 with a 200 by 60 sign, maxX is 2140
     * and maxY 1020.
     */
    private void updateLandscapeMotionRange() {
        Point screenSize = DeviceUtils.getRealScreenSize(getContext());
        int maxSize = Math.max(screenSize.x, screenSize.y);
        int minSize = Math.min(screenSize.x, screenSize.y);
        int maxX = maxSize - signSize.x;
        int maxY = minSize - signSize.y;
        studentSignView.setMotionRanges(0, 0, maxX, maxY);
    }

    /**
     * 隐藏菜单,显示退出全屏按钮
     */
    private void showFullScreenLayout() {
        // Also shows the head view again, undoing hideHeadView; showSmallScreenLayout sets the
        // same six views to the opposite visibility.
        headView.setVisibility(VISIBLE);
        filterMsgContainer.setVisibility(GONE);
        backButton.setVisibility(GONE);
        titleView.setVisibility(GONE);
        fullScreenRightContainer.setVisibility(VISIBLE);
        fullTitleView.setVisibility(VISIBLE);
        fullBackButton.setVisibility(VISIBLE);
    }

    /**
     * 显示菜单,隐藏退出全屏按钮
     */
    private void showSmallScreenLayout() {
        headView.setVisibility(VISIBLE);
        filterMsgContainer.setVisibility(VISIBLE);
        backButton.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        fullScreenRightContainer.setVisibility(GONE);
        fullTitleView.setVisibility(GONE);
        fullBackButton.setVisibility(GONE);
    }

    /**
     * 隐藏头
     */
    public void hideHeadView() {
        headView.setVisibility(GONE);
    }

    /**
     * 改变链接箭头方向
     */
    private void setChangeUrlBtnDrawableRight(boolean isUp) {
        // isUp is true when the route popup opens from the route button and false when the popup
        // is dismissed.
        Drawable drawableRight;
        if (isUp) {
            drawableRight = getContext().getResources().getDrawable(R.drawable.videolive_routesexpand_normal);
        } else {
            drawableRight = getContext().getResources().getDrawable(R.drawable.videolive_routesfold_normal);
        }
        changeDataSourceButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
    }

    /**
     * 初始化服务器地址
     */
    private void initRouteSelector(List<LiveRoomPullConf> pullConfigs) {
        // Builds a new popup on every call, replacing the old one. A picked route is posted to the
        // view's handler so the switch runs after the popup callback returns; getHandler() is only
        // non-null while the view is attached.
        liveSourcePopup = new LiveSourcePopup(getContext(), pullConfigs);
        liveSourcePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setChangeUrlBtnDrawableRight(false);
            }
        });
        liveSourcePopup.setOnSourceSelectedListener(new LiveSourcePopup.OnSourceSelectedListener() {
            @Override
            public void onSourceSelected(final LiveRoomPullConf sourceObject) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        playRequested = true;
                        switchPlayUrl(sourceObject.getRtmpUrl());
                    }
                });
            }
        });
    }

    /**
     * 设置线路列表,选中最可靠的线路并开始播放
     */
    public void setPullConfigs(List<LiveRoomPullConf> livePullConfig) {
        // Needs a non-empty list, since Collections.max throws on an empty one; updatePullConfigs
        // checks that. The comparator ranks by getReliable(), so reliabilities 3, 7 and 5 select
        // the second entry. Only the winner is marked selected here, and its URL plays through
        // requestPlay(true).
        pullConfigs = livePullConfig;
        LiveRoomPullConf mostReliable = Collections.max(pullConfigs, new Comparator<LiveRoomPullConf>() {
            @Override
            public int compare(LiveRoomPullConf first, LiveRoomPullConf second) {
                return first.getReliable() - second.getReliable();
            }
        });
        if (mostReliable == null) {
            return;
        }
        mostReliable.setSelected(true);
        initRouteSelector(pullConfigs);
        currentUrl = mostReliable.getRtmpUrl();
        requestPlay(true);
    }

    /**
     * The view is reset even when url is null; currentUrl is only updated when both url and
     * videoView are present.
     */
    private void loadUrl(String url) {
        if (videoView != null) {
            videoView.reset();
        }
        if (url != null && videoView != null) {
            currentUrl = url;
            videoView.setVideoPath(url);
            videoView.start();
        }
    }

    /**
     * 检查网络后播放,非wifi时按设置弹窗确认
     */
    private void requestPlay(final boolean autoPlay) {
        if (!NetworkUtils.isConnected(getContext())) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.no_internet_available,
                    ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if (NetworkUtils.isWifiConnected(getContext())) {
            if (autoPlay) {
                playRequested = true;
                loadUrl(currentUrl);
            } else {
                togglePlayPause();
            }
        } else if (!(Boolean) SharedPrefUtil.getValue(getContext(), "wifi_switch", false)) {
            if (!AppState.getInstance().isWifiSwitchOn(getContext())) {
                DialogFactory.showThreeLineDialog(getContext(),
                        getResources().getString(R.string.course_main_dialog_play_non_wifi_title),
                        getResources().getString(R.string.course_main_dialog_non_wifi_left),
                        getResources().getString(R.string.course_main_dialog_play_non_wifi_ok),
                        new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                if (buttonSide.equals(CustomDialog.ButtonSide.RIGHT)) {
                                    AppState.getInstance().setWifiOverride(true);
                                    if (autoPlay) {
                                        playRequested = true;
                                        loadUrl(currentUrl);
                                    } else {
                                        togglePlayPause();
                                    }
                                } else {
                                    playRequested = false;
                                    if (videoView.isPlaying()) {
                                        videoView.pause();
                                    }
                                    applyPlayerState(PlayerState.Pause);
                                }
                            }
                        });
            } else if (autoPlay) {
                playRequested = true;
                loadUrl(currentUrl);
            } else {
                togglePlayPause();
            }
        } else if (autoPlay) {
            playRequested = true;
            loadUrl(currentUrl);
        } else {
            togglePlayPause();
        }
    }

    /**
     * 弹幕开启方法
     */
    public void configureDanmaku(String liveId, String classId) {
        // Works only after screenType is set; with the default -1 neither branch runs and the
        // danmaku view stays uninitialised. Three-screen mode shows danmaku on the right with fast
        // replies and an input trigger, two-screen mode shows it on top with a filter.
        switch (screenType) {
            case THREE_SCREEN_TYPE:
                danmakuView.initDanmaku(LorroRexDanmakuView.DanmakuType.right, true, liveId, classId);
                danmakuView.setFastReplyMsgListenr(new MessageListener() {
                    @Override
                    public void onMessage(String string) {
                        // Fast replies are sent without sender or quoted ids, then reported to
                        // analytics; is_success is always 0 here.
                        messageSender.onTextTripleUpdate(string, null, null);

                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("ClassId", LiveControlView.this.classId);
                            jsonObject.put("ClassName", className);
                            jsonObject.put("course_subject", courseSubject);
                            jsonObject.put("product_id", productId);
                            jsonObject.put("product_name", productName);
                            jsonObject.put("is_success", 0);
                            jsonObject.put("ClassStartTIme", classStartTime);
                            jsonObject.put("EnterContent", string);

                            // 1 is THREE_SCREEN_TYPE.
                            if (screenType == 1) {
                                jsonObject.put("ClassType", "NoInteractive_ThreePointScreen_Live");
                            }
                            // Records the local clock time of the send, e.g. "14:05:09".
                            SimpleDateFormat formatter = new SimpleDateFormat();
                            formatter.applyPattern("HH:mm:ss");
                            jsonObject.put("TriggerTimePoint", formatter.format(new Date()));
                            SensorsDataHelper.trackWithProperties("video_chat_FastEnter", jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                danmakuView.setInputClickListner(new LorroRexDanmakuView.InputClickListener() {
                    @Override
                    public void onInputClick() {
                        // If the bars are showing they are toggled off first, then the input view
                        // opens; nothing happens if the fullscreen chat bar was never found.
                        if (fullscreenChatBottom != null) {
                            if (barsVisible) {
                                toggleControlBar();
                            }
                            inputView.show();
                        }
                    }
                });
                break;
            case TWO_SCREEN_TYPE:
                danmakuView.initDanmaku(LorroRexDanmakuView.DanmakuType.top, true, liveId, classId);
                danmakuView.addDanmakuFilter();
                break;
        }


    }

    /**
     * 点击事件
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Dispatches by view id; trackViewOnClick at the end runs for every click, including cases
        // that leave early with break.
        switch (v.getId()) {
            case R.id.video_player_back:      //竖屏返回键
                if (backPressedListener != null) {
                    backPressedListener.onBackPressed();
                    CourserApplication.getAnalytics().onEvent("Live_Quit");
                }
                break;
            case R.id.video_player_full_back_btn:     // 横屏返回键
                switch (screenType) {
                    case THREE_SCREEN_TYPE:
                        backPressedListener.onBackPressed();
                        break;
                    case TWO_SCREEN_TYPE:
                        if (backPressedListener != null) {
                            backPressedListener.onBackPressed();
                            CourserApplication.getAnalytics().onEvent("Live_Quit");
                        }
                        break;
                }
                break;
            case R.id.video_player_controll_play_btn:     //播放/暂停
                // A reload started by reloadCurrentUrl is still pending, so play taps are ignored
                // until onPrepared or restartPlayback clears the flag.
                if (switchingLoading) {
                    break;
                }
                // While playback is wanted, requestPlay(false) reaches togglePlayPause and pauses;
                // otherwise refreshVideo reloads the stream instead of resuming the old one.
                if (playRequested) {
                    CourserApplication.getAnalytics().onEvent("Live_Pause");
                    requestPlay(false);
                } else {
                    CourserApplication.getAnalytics().onEvent("Live_Continue");
                    refreshVideo();
                }
                break;

            case R.id.btn_change_data_source: // 切换线路
                // 没有网络的时候不响应点击事件
                if (!NetworkUtils.isConnected(getContext())) {
                    break;
                }
                // The popup exists only after setPullConfigs; the arrow icon is turned up before
                // showing and turned back down by the popup's dismiss listener.
                if (liveSourcePopup != null) {
                    if (liveSourcePopup.isShowing()) {
                        liveSourcePopup.dismiss();
                    } else {
                        setChangeUrlBtnDrawableRight(true);
                        liveSourcePopup.showAt(changeDataSourceButton);
                    }
                }
                CourserApplication.getAnalytics().onEvent("Live_SwitchingRoute");
                break;
            case R.id.video_player_controll_full_screen_container:     //播放页面切换屏幕状态
                if (screenChangedListener != null) {
                    screenChangedListener.onScreenChanged(true);
                    CourserApplication.getAnalytics().onEvent("Live_SwitchFullScreen");
                }
                break;
            case R.id.video_player_refresh_button_container:        //刷新
                refreshVideo();
                CourserApplication.getAnalytics().onEvent("Live_Refresh");
                break;
            case R.id.ll_to_change_line://切换线路
                // changingLine makes onPrepared hide the loading view once the next route has
                // started.
                changingLine = true;
                switchToNextLine();
                hideStutterTip();
                changeLineLoadingView.setVisibility(VISIBLE);
                break;
            case R.id.imgCut:  //截屏
                // Screenshots are refused before class and after class, and for logged-out users;
                // only in the Playing state is the class location requested, and the answer
                // continues in onLocationLoaded. Other states do nothing.
                if (playerState == PlayerState.No_Course || playerState == PlayerState.Class_Over) {
                    ToastManager.getInstance().showToastCenter(getContext(), "只有上课期间才可以截屏哦", ToastManager.TOAST_TYPE.ATTENTION);
                    break;
                }
                if (!Session.initInstance().isLogin()) {
                    ToastManager.getInstance().showToastCenter(getContext(), "请先登录", ToastManager.TOAST_TYPE.ATTENTION);
                    break;
                }
                if (playerState == PlayerState.Playing) {
                    noteController.loadLocation(classId);
                }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 刷新视频控制
     */
    public void refreshVideo() {
        // Shows Loading at once and posts the URL switch to a new Handler on the current thread,
        // so it runs after this call returns. playRequested is set here, and switchPlayUrl sets it
        // again after releasePlayer clears it.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastManager.getInstance().showToastCenter(appContext, "请检查网络连接", ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        applyPlayerState(PlayerState.Loading);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                switchPlayUrl(currentUrl);
            }
        });
        playRequested = true;


        //刷新神策上报
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ClassId", classId);
            jsonObject.put("ClassName", className);
            jsonObject.put("course_subject", courseSubject);
            jsonObject.put("product_id", productId);
            jsonObject.put("product_name", productName);
            jsonObject.put("is_success", 0);
            jsonObject.put("ClassStartTIme", classStartTime);
            if (screenType == 1) {
                jsonObject.put("ClassType", "NoInteractive_ThreePointScreen_Live");
            }
            if (screenType == 2) {
                jsonObject.put("ClassType", "NoInteractive_TwoPointScreen_Live");
            }

            SimpleDateFormat formatter = new SimpleDateFormat();
            formatter.applyPattern("HH:mm:ss");
            jsonObject.put("TriggerTimePoint", formatter.format(new Date()));
            SensorsDataHelper.trackWithProperties("video_refresh", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 重新请求当前的URL
     */
    public void reloadCurrentUrl() {
        // switchingLoading blocks repeated reloads while one is pending; onPrepared or
        // restartPlayback clears it. Called from showLiveStatusCode for the no-class and no-stream
        // codes.
        if (switchingLoading) {
            return;
        }

        switchingLoading = true;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                switchPlayUrl(currentUrl);
            }
        });
        playRequested = true;
    }

    /**
     * Does not reload by itself: with a connection it shows Loading, asks the presenter for the
     * live status and releases the player, and the reload follows from showLiveStatusCode. Without
     * a connection it shows No_Net and releases the player.
     */
    private void restartPlayback() {
        switchingLoading = false;
        if (!NetworkUtils.isConnected(appContext)) {
            applyPlayerState(PlayerState.No_Net);
            releasePlayer();
        } else {
            applyPlayerState(PlayerState.Loading);
            livePresenter.subscribeLiveStatus(classId);
            bufferCount = 0;
            releasePlayer();
        }
    }

    /**
     * A null url is ignored. The order matters: releasePlayer clears the listeners and nulls
     * videoView, prepareVideoPlayer finds the view again and reattaches listeners, and only then
     * is the new URL loaded.
     */
    private void switchPlayUrl(String url) {
        if (url == null) {
            return;
        }

        releasePlayer();
        currentUrl = url;
        prepareVideoPlayer();
        loadUrl(currentUrl);
        playRequested = true;
    }

    /**
     * Pauses only a prepared player and swallows any exception from that. Listeners are removed
     * before release so the old player can no longer call back into this view. Afterwards
     * videoView is null and both flags are false, so playback needs prepareVideoPlayer again.
     */
    private void releasePlayer() {
        if (videoView != null) {
            try {
                if (prepared) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                }
            } catch (Exception e) {
                if (MyLogger.isDebug) {
                    e.printStackTrace();
                }
            }
            clearPlayerListeners();
            if (videoView != null) {
                videoView.release(true);
                videoView = null;
            }
        }
        prepared = false;
        playRequested = false;
        videoView = null;
    }

    private void clearPlayerListeners() {
        if (videoView == null) {
            return;
        }

        videoView.setOnPreparedListener(null);
        videoView.setOnCompletionListener(null);
        videoView.setOnErrorListener(null);
        videoView.setOnInfoListener(null);
        videoView.setOnSeimessageListener(null);
    }

    private void attachPlayerListeners() {
        if (videoView == null) {
            return;
        }

        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnInfoListener(infoListener);
    }

    /**
     * Flips playRequested: true pauses the player, false starts it.
     */
    private void togglePlayPause() {
        if (playRequested) {
            playRequested = false;
            pausePlayer();
            return;
        }

        // 点击播放
        playRequested = true;
        startPlayback();
    }

    /**
     * A prepared player is simply started if it is not playing. An unprepared one is prepared and
     * the URL loaded on the next handler pass; a failure there falls back to restartPlayback. With
     * no view but a URL, the view is prepared and Loading shown. With no URL, only the network
     * check runs.
     */
    private void startPlayback() {
        if (videoView != null && !TextUtils.isEmpty(currentUrl)) {
            if (!prepared) {
                try {
                    prepareVideoPlayer();
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            loadUrl(currentUrl);
                        }
                    });
                    playRequested = true;
                } catch (Exception ex) {
                    if (MyLogger.isDebug) {
                        ex.printStackTrace();
                    }
                    restartPlayback();
                }
            } else if (!videoView.isPlaying()) {
                videoView.start();
            }
        } else if (!TextUtils.isEmpty(currentUrl)) {
            prepareVideoPlayer();
            applyPlayerState(PlayerState.Loading);
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(currentUrl);
                }
            });

            playRequested = true;
        } else if (!isNetworkConnected()) {
            return;
        }
    }

    /**
     * Besides the check, going offline while playback is wanted clears playRequested and shows
     * No_Net.
     */
    private boolean isNetworkConnected() {
        boolean isConnected = NetworkUtils.isConnected(getContext());
        if (!isConnected) {
            if (playRequested) {
                playRequested = false;
                applyPlayerState(PlayerState.No_Net);
            }
            return false;
        }
        return true;
    }

    /**
     * Needs a non-null videoView; the Pause state is applied even if the player was not playing.
     */
    private void pausePlayer() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        applyPlayerState(PlayerState.Pause);
    }

    /**
     * 增加弹幕
     */
    public void addDanmaku(NewDanmakuBean message) {
        // Null messages are dropped; a praise aimed at this user also shows the praise animation.
        if (message == null) {
            return;
        }
        if (danmakuView != null) {
            if (message.isPraiseMine()) {
                showPraise();
            }

            danmakuView.addDanmaku(message);
        }
    }

    public void setOnlySeeTeacherStatus(boolean isOnlySeeTeacher) {
        fullscreenChatBottom.setSeeTeacherStatus(isOnlySeeTeacher);
        danmakuView.setOnlyShowTeacher(isOnlySeeTeacher);
    }

    PraiseView praiseView = null;

    /**
     * Creates the PraiseView once, centred in this layout; later praises reuse it and only refresh
     * its user list.
     */
    private void showPraise() {
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        if (praiseView == null) {
            praiseView = new PraiseView(appContext);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(praiseView, layoutParams);
            praiseView.updatePraiseUsers();
        } else {
            praiseView.updatePraiseUsers();
        }
    }

    public void hideInputView() {
        inputView.hideInput();
    }

    /**
     * 当前状态
     */
    private PlayerState playerState = PlayerState.Init;

    /**
     * Finished and Class_Over both show CLASS_OVER. fullScreen is passed along so the status view
     * can choose its layout.
     */
    private void applyPlayerState(PlayerState state) {
        playerState = state;

        switch (state) {
            case Init: {
                statusView.showState(fullScreen, VideoStatusView.PlayState.PREPAREING);
                break;
            }
            case Loading:
                statusView.showState(fullScreen, VideoStatusView.PlayState.LOADING);
                break;
            case Playing: {
                statusView.showState(fullScreen, VideoStatusView.PlayState.HIDDEN);
                break;
            }
            case Finished: {
                statusView.showState(fullScreen, VideoStatusView.PlayState.CLASS_OVER);
                break;
            }
            case Class_Over:
                statusView.showState(fullScreen, VideoStatusView.PlayState.CLASS_OVER);
                break;

            case No_Course:
                statusView.showState(fullScreen, VideoStatusView.PlayState.NO_COURSE);
                break;
            case No_Video_Stream:
                statusView.showState(fullScreen, VideoStatusView.PlayState.NO_VIDEO_STREAME);
                break;

            case No_Net: {
                statusView.showState(fullScreen, VideoStatusView.PlayState.NO_NET);
                break;
            }
        }
    }

    /**
     * appContext is used for toasts and for creating the PraiseView.
     */
    public LiveControlView(Context context) {
        super(context);
        appContext = context;
    }


    public LiveControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
    }

    public LiveControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LiveControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * initView must run first because it binds every child view and prepares the player. The
     * refresh timer starts here, but its ticks do nothing until a setup method creates
     * refreshHandler.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();

        initMarkViewsEntry();
        noteController = new WrongTopicPresenterImpl(this);
        noteController.loadTags();

        livePresenter = new LiveStatusPresenter(this);
        startRefreshTimer();
    }

    private void initMarkViewsEntry() {
        initMarkViews();
    }

    /**
     * The control view is part of the page's layout and has none of its own.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Loads the error-note tags for the screenshot marks.
     */
    @Override
    public void initData() {
        if (noteController != null) {
            noteController.loadTags();
        }
    }

    /**
     * prepareVideoPlayer runs first because setGesture and setOrientation at the end need
     * videoView. The EventBus registration made here is undone in release().
     */
    @Override
    public void initView() {
        prepareVideoPlayer();

        goldCoinView = (GoldCoinView) findViewById(R.id.signGoldCoinView);

        inputView = (LiveRoomInputView) findViewById(R.id.soft_show_input);
        inputView.setChangeWithKeyboard(true);
        // Quoted replies go out with their sender and quoted message ids, plain messages with only
        // the sender; both clear and close the input afterwards.
        inputView.setClickSendListener(new LiveRoomInputView.SendListener() {
            @Override
            public void onSendQuoted(String content, String senderId, String quotedMsgId) {
                messageSender.onTextTripleUpdate(content, senderId, quotedMsgId);
                inputView.clearText();
                inputView.hideInput();
            }

            @Override
            public void onSend(String content, String senderId) {
                messageSender.onTextUpdate(content, senderId);
                inputView.clearText();
                inputView.hideInput();
            }
        });
        inputView.setOnShowListener(new LiveRoomInputView.VisibilityListener() {
            @Override
            public void onShow() {
                // Copies the draft into the fullscreen chat bar so both show the same text.
                fullscreenChatBottom.setText(inputView.getText());
                if (inputVisibilityListener != null) {
                    inputVisibilityListener.onShow();
                }
            }

            @Override
            public void onHide() {
                if (inputVisibilityListener != null) {
                    inputVisibilityListener.onHide();
                }
            }
        });
        eyeCareButton = (ImageView) findViewById(R.id.btEyesCare);
        fullBottomLayout = (LinearLayout) findViewById(R.id.ll_full_bottom);
        editBottomLayout = (LinearLayout) findViewById(R.id.ll_edit_bottom);
        smallScreenButton = (ImageView) findViewById(R.id.small_screen);
        smallScreenButton.setOnClickListener(this);
        danmakuButton = (ImageView) findViewById(R.id.video_player_dammun_image);
        changeDataSourceButton = (Button) findViewById(R.id.btn_change_data_source);
        // Starts selected; ShowDanMuIconEvent updates this state later.
        danmakuButton.setSelected(true);

        danmakuButton.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // 弹出快捷回复框并切换控制栏
                if (ClickGuard.shouldHandleClick(v.getId())) {
                    danmakuView.showFastReplyPopup();
                    toggleControlBar();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        danmakuView = (LorroRexDanmakuView) findViewById(R.id.video_player_live_danmaku);
        danmakuView.setOnMsgBubbleLongClickListener(new ItemLongClickListener<LXIMQuoted>() {
            @Override
            public void onItemLongClick(View v, LXIMQuoted lXIMQuoted) {
                // A message is quoted only when both its content and sender name are non-empty.
                if (lXIMQuoted != null && !TextUtils.isEmpty(lXIMQuoted.getContent()) && !TextUtils.isEmpty
                        (lXIMQuoted.getName())) {
                    LiveRoomInputView.QuotedInfo quotedInfo = new LiveRoomInputView.QuotedInfo();
                    quotedInfo.content = lXIMQuoted.getContent();
                    quotedInfo.senderName = lXIMQuoted.getName();
                    inputView.show(quotedInfo);
                }
            }
        });

        danmakuView.setOnMsgBubbleImageClickListener(new ItemClickListener<LXIMImage>() {
            @Override
            public void onItemClick(View v, LXIMImage lXIMImage) {
            }
        });

        eyeCareView = findViewById(R.id.vEyesCare);
        eyeCareButton.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // When eye-care mode is on in the saved preferences, only a toast is shown.
                // Otherwise the overlay toggles and both eye-care buttons switch icons together.
                boolean eyeSwitch = (Boolean) SharedPrefUtil.getValue(getContext(), "eye_care_switch", false);
                if (eyeSwitch) {
                    ToastManager.getInstance().showLongToast(getContext(), "已经开启护眼模式");
                } else {
                    if (eyeCareView.getVisibility() == GONE) {
                        eyeCareView.setVisibility(VISIBLE);
                        eyeCareButton.setImageResource(R.drawable.eye_p);
                        eyeCareHeadButton.setImageResource(R.drawable.eye_p);
                    } else {
                        eyeCareView.setVisibility(GONE);
                        eyeCareButton.setImageResource(R.drawable.eye_n);
                        eyeCareHeadButton.setImageResource(R.drawable.eye_n);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        eyeCareHeadButton = (ImageView) findViewById(R.id.btEyesCareHead);
        eyeCareHeadButton.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Same toggle as the bar button, so either button keeps both icons in step.
                boolean eyeSwitch = (Boolean) SharedPrefUtil.getValue(getContext(), "eye_care_switch", false);
                if (eyeSwitch) {
                    ToastManager.getInstance().showLongToast(getContext(), "已经开启护眼模式");
                } else {
                    if (eyeCareView.getVisibility() == GONE) {
                        eyeCareView.setVisibility(VISIBLE);
                        eyeCareButton.setImageResource(R.drawable.eye_p);
                        eyeCareHeadButton.setImageResource(R.drawable.eye_p);
                    } else {
                        eyeCareView.setVisibility(GONE);
                        eyeCareButton.setImageResource(R.drawable.eye_n);
                        eyeCareHeadButton.setImageResource(R.drawable.eye_n);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        watermarkView = findViewById(R.id.liveControlWatermark);
        bottomView = findViewById(R.id.liveControlBottom);

        fullscreenChatBottom = (ChatFullscreenBottomView) findViewById(R.id.fragment_chat_fullscreenbottom);
        // Opening the fullscreen chat refreshes the video; closing it opens the input view.
        fullscreenChatBottom.setFullPlayOperation(fullPlayOperation);

        headView = findViewById(R.id.liveControlHead);
        centerView = findViewById(R.id.liveControlCenter);

        cutImage = (ImageView) findViewById(R.id.imgCut);
        cutImage.setOnClickListener(this);

        statusView = (VideoStatusView) findViewById(R.id.video_status_view);
        statusView.setRefreshVideoListener(new RefreshVideoListener() {
            @Override
            public void onRefresh() {
                // When connected, refreshVideo shows Loading and the next line switches to Init,
                // so the status view ends up in its preparing state.
                if (!NetworkUtils.isConnected(getContext())) {
                    ToastManager.getInstance().showToastCenter(appContext, "请检查网络连接", ToastManager.TOAST_TYPE.ERROR);
                    applyPlayerState(PlayerState.No_Net);
                } else {
                    refreshVideo();
                    applyPlayerState(PlayerState.Init);
                }
            }
        });

        findViewById(R.id.video_player_controll_full_screen_container).setOnClickListener(this);
        findViewById(R.id.video_player_refresh_button_container).setOnClickListener(this);
        changeLineView = findViewById(R.id.ll_to_change_line);
        changeLineLoadingView = findViewById(R.id.ll_change_line_loading);
        changeLineView.setOnClickListener(this);

        filterMsgContainer = findViewById(R.id.video_player_filter_msg_container);
        fullScreenRightContainer = findViewById(R.id.video_player_full_screen_right_container);
        titleView = (TextView) findViewById(R.id.video_player_title);
        fullTitleView = (TextView) findViewById(R.id.video_player_title_full);
        backButton = (ImageView) findViewById(R.id.video_player_back);
        fullBackButton = (ImageView) findViewById(R.id.video_player_full_back_btn);
        backButton.setOnClickListener(this);
        fullBackButton.setOnClickListener(this);
        findViewById(R.id.video_player_filter_msg_container).setOnClickListener(this);
        fullTitleTextView = (TextView) findViewById(R.id.video_player_title_full);
        titleTextView = (TextView) findViewById(R.id.video_player_title);
        danmakuView = (LorroRexDanmakuView) findViewById(R.id.video_player_live_danmaku);
        danmakuImageView = (ImageView) findViewById(R.id.video_player_dammun_image);
        findViewById(R.id.video_player_dammun_container).setOnClickListener(this);

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        gestureContainer = (RelativeLayout) findViewById(R.id.video_player_gesture_container);
        gestureIcon = (ImageView) findViewById(R.id.video_player_gesture_type_icon);
        gestureTipView = (TextView) findViewById(R.id.video_player_gesture_type_tip);
        videoView.setGesture(gestureContainer, gestureIcon, gestureTipView);

        videoView.setOrientation(Configuration.ORIENTATION_PORTRAIT);

        EventBus.getDefault().register(this);
    }

    public void clearDanmakuView() {
        danmakuView.dismissFastReplyPopup();
    }

    public void showEyeCare() {
        if (eyeCareView != null && eyeCareButton != null && eyeCareHeadButton != null) {
            eyeCareView.setVisibility(VISIBLE);
            eyeCareButton.setImageResource(R.drawable.eye_p);
            eyeCareHeadButton.setImageResource(R.drawable.eye_p);
        }
    }

    /**
     * 准备视频播放
     */
    private void prepareVideoPlayer() {
        // The first call finds the view and gives it a player agent that creates players through
        // MediaPlayerFactory. Later calls stop a prepared player and mark it unprepared. Every
        // call ends by attaching the listeners again.
        if (this.videoView == null) {
            this.videoView = (LiveVideoView) findViewById(R.id.liveVideoView);

            this.videoView.setPlayerAgent(new LiveVideoView.PlayerAgent() {
                @Override
                protected IMediaPlayer createPlayer() {
                    return MediaPlayerFactory.createPlayer(true);
                }
            });
        } else if (prepared) {
            if (this.videoView.isPlaying()) {
                this.videoView.stopPlayback();
            }
            prepared = false;
        }

        showNonWifiTip();
        attachPlayerListeners();
    }

    private void showNonWifiTip() {
        // The toast shows only on mobile data with the AppState switch off; the override is then
        // set.
        if (AppState.getInstance().isWifiSwitchOn(getContext())) {
            return;
        }
        if (!NetworkUtils.isWifiConnected(getContext())) {
            if (NetworkUtils.isConnected(getContext())) {
                ToastManager.getInstance()
                        .showToastCenter(getContext(), getContext().getResources().getString(R.string
                                .non_wifi_tip), ToastManager.TOAST_TYPE.ATTENTION);
                AppState.getInstance().setWifiOverride(true);
            }
        }
    }

    /**
     * 消息处理接口
     */
    public void setSendMessage(RoomStateListener sender) {
        // A null sender is stored but not passed on to the fullscreen chat bar.
        messageSender = sender;
        if (sender != null && fullscreenChatBottom != null) {
            fullscreenChatBottom.setSendMessage(sender);
        }
    }


    /**
     * 数据初始化
     */
    public void setData(long productId, String classId, String liveId, String courseSubjectId, String courseName,
                        String
                                classStartTime, String productName) {
        // These ids feed the analytics events, live-status queries and error-note creation.
        this.productId = productId;
        this.classId = classId;
        this.courseSubject = courseSubjectId;
        this.liveId = liveId;
        this.className = courseName;
        this.classStartTime = classStartTime;
        this.productName = productName;

        ChatFullscreenBottomView group = fullscreenChatBottom;
    }

    public void setTitle(String title) {
        if (title != null) {
            fullTitleTextView.setText(title);
            titleTextView.setText(title);
        }
    }

    public void updatePullConfigs(List<LiveRoomPullConf> livePullConfig) {
        // Empty or null lists are ignored, since setPullConfigs needs at least one entry.
        if (livePullConfig == null || livePullConfig.size() <= 0) {
            return;
        } else {
            setPullConfigs(livePullConfig);
        }
    }

    public void releaseVideoView() {
        LiveVideoView view = videoView;
    }

    /**
     * 恢复播放
     */
    public void resumePlayback() {
        // Resets and resumes the view, starts it if needed, resumes paused danmaku and rebuilds
        // the watermark from markDigitCount trailing device-id characters.
        if (videoView != null) {
            videoView.reset();
            videoView.resume();
            if (!videoView.isPlaying()) {
                videoView.start();
            }
            playRequested = true;
        }
        if (danmakuView != null && danmakuView.isPrepared()) {
            if (danmakuView.isPaused()) {
                danmakuView.resume();
            }
        }
        setMarkStr(markDigitCount);
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * 停止播放
     */
    public void stopVideo() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Stops the refresh timer and unregisters from EventBus; danmakuView is null afterwards.
        if (videoView != null) {
            videoView.release(true);
            videoView.stopPlayback();
        }
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
        stopRefreshTimer();
        EventBus.getDefault().unregister(this);
    }

    private StatusListener fullPlayOperation = new StatusListener() {
        @Override
        public void onOpen() {
            refreshVideo();
        }

        @Override
        public void onClose() {
            inputView.show();
        }
    };

    /**
     * Answers status queries through showLiveStatusCode.
     */
    private LiveStatusContract.Model livePresenter;

    /**
     * 课程id
     */
    String classId;

    /**
     * 科目id
     */
    String courseSubject;

    WrongTopicTagsBean topicTags;

    WrongTopicContract.WrongTopicPresenter noteController;

    /**
     * -1 until a setup method picks the two- or three-screen mode.
     */
    public int screenType = -1;

    /**
     * Set by onLocationLoaded and sent with the error note in onImagesUploaded.
     */
    public long topicResultId;

    @Override
    public void onNoteCreated(ErrorNoteDetailResponseData data) {
        // Restores the screenshot button hidden during capture: in full screen it follows the chat
        // bar's visibility, in windowed mode it stays hidden.
        if (fullScreen) {
            cutImage.setVisibility(fullscreenChatBottom.getVisibility());
        } else {
            cutImage.setVisibility(GONE);
        }
    }

    @Override
    public void onNoteCreateFailed(ErrorNoteDetailResponseData data) {
        if (fullScreen) {
            cutImage.setVisibility(fullscreenChatBottom.getVisibility());
        } else {
            cutImage.setVisibility(GONE);
        }
    }

    public static File saveScreenshot(Bitmap bitmap, String filePath) {
        // The bitmap is first compressed by CoffeeUtils; a null result gives null. It is written
        // as JPEG at quality 100, and either I/O exception returns null.
        bitmap = CoffeeUtils.compressBitmap(bitmap);
        if (bitmap == null) {
            return null;
        }
        File imagePath = new File(filePath);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return imagePath;
    }

    @Override
    public void onTagsLoaded(WrongTopicTagsBean data) {
        // Incomplete data keeps the tags loaded earlier.
        if (data == null || data.rpbd == null || data.rpbd.types == null) {
            return;
        } else {
            topicTags = data;
        }
    }

    @Override
    public void onTagsFailed(WrongTopicTagsBean data) {

    }

    @Override
    public void onImagesUploaded(List<WrongTopicTagsBean.Types> noteTypes, ErrorNoteUploadedFile data) {
        if (fullScreen) {
            cutImage.setVisibility(fullscreenChatBottom.getVisibility());
        } else {
            cutImage.setVisibility(GONE);
        }
        // Only the first uploaded file is used, as shot index 1 with its URL and thumbnail; the
        // note uses the stored live, class, subject, product and topicResultId values.
        if (data != null && data.getRpbd() != null && data.getRpbd().size() > 0) {
            ToastManager.getInstance().showToast(getContext(), "标记成功");
            ErrorNoteCreateRequestBean.ScreenshotsBean bean = new ErrorNoteCreateRequestBean.ScreenshotsBean();
            bean.setImageUrl(data.getRpbd().get(0).getUrl());
            bean.setShotIndex(1);
            bean.setThumbnailUrl(data.getRpbd().get(0).getThumbnailUrl());
            noteController.createErrorNote(false,
                    liveId,
                    "1",
                    courseSubject,
                    classId,
                    "LIVE",
                    "",
                    topicResultId,
                    "0",
                    noteTypes,
                    "",
                    "1",
                    productId + "",
                    bean);
        }
    }

    @Override
    public void onImagesUploadFailed(List<WrongTopicTagsBean.Types> noteTypes, ErrorNoteUploadedFile data) {
        if (fullScreen) {
            cutImage.setVisibility(fullscreenChatBottom.getVisibility());
        } else {
            cutImage.setVisibility(GONE);
        }
    }

    @Override
    public void showLiveStatusMessage(String message) {
    }

    @Override
    public void showLiveStatusCode(int statusCode) {
        // Status codes are only applied before the player is prepared: 0 shows No_Course and 1
        // No_Video_Stream, both followed by a reload; 2 shows Class_Over with no reload; other
        // codes are ignored. Once prepared, any code just shows Playing.
        if (!prepared) {
            switch (statusCode) {
                case 0:
                    applyPlayerState(PlayerState.No_Course);
                    reloadCurrentUrl();
                    MyLogger.d("tag", "getCurrentLiveStatus:开始播放了+ 播放发生错误+" + "未上课");
                    break;
                case 1:
                    applyPlayerState(PlayerState.No_Video_Stream);
                    reloadCurrentUrl();
                    MyLogger.d("tag", "getCurrentLiveStatus: 开始播放了+播放发生错误+" + "已上课");
                    break;
                case 2:
                    applyPlayerState(PlayerState.Class_Over);
                    MyLogger.d("tag", "getCurrentLiveStatus: 开始播放了+播放发生错误+" + "已下课");
                    break;
            }
        } else {
            applyPlayerState(PlayerState.Playing);
        }
    }

    @Override
    public void onLocationLoaded(WrongTopicLocationBean data) {
        // A location is valid only with response code 200 and a positive intRes; anything else
        // shows the class-time toast.
        if (data == null || data.rpbd == null || data.rpbd.intRes <= 0L || data.rpco != 200) {
            ToastManager.getInstance().showToastCenter(getContext(), "只有上课期间才可以截屏哦", ToastManager
                    .TOAST_TYPE.ATTENTION);
            return;
        } else {
            topicResultId = data.rpbd.intRes;
        }
        // In full screen with loaded tags a tag dialog comes first; otherwise the screenshot is
        // uploaded without tags.
        if (fullScreen && topicTags != null && topicTags.rpbd != null && topicTags.rpbd.types != null) {
            (DialogFactory.showSignDialog(topicTags, getContext(), new SignView.OnTagSelectListener() {

                @Override
                public void onTagSelected(int ind1, String tags) {
                    List<WrongTopicTagsBean.Types> noteTypes = new ArrayList<>();
                    // ind1 is used only when it indexes an existing tag; otherwise the upload goes
                    // without one.
                    if (topicTags != null && topicTags.rpbd != null && topicTags.rpbd.types != null && topicTags
                            .rpbd.types
                            .size() > ind1) {
                        noteTypes.add(topicTags.rpbd.types.get(ind1));
                    }

                    List<File> files = new ArrayList<File>();
                    if (videoView != null) {
                        Bitmap bitmap = videoView.getScreenshot();
                        // The file is named by the current time in milliseconds. The upload runs
                        // whenever a bitmap exists, even if saving failed and the list is empty.
                        if (bitmap != null) {
                            File f = saveScreenshot(bitmap, FilePathManager.getImagePath() + System.currentTimeMillis
                                    () + ".jpg");
                            if (f != null) {
                                files.add(f);
                            }
                            noteController.uploadImages(noteTypes, files);
                        }
                        cutImage.setVisibility(GONE);
                    }
                }

                @Override
                public void onCancel() {
                    // Cancelling still uploads the screenshot, with no tags.
                    List<WrongTopicTagsBean.Types> noteTypes = new ArrayList<>();
                    List<File> files = new ArrayList<File>();
                    if (videoView != null) {
                        Bitmap bitmap = videoView.getScreenshot();
                        if (bitmap != null) {
                            File f = saveScreenshot(bitmap, FilePathManager.getImagePath() + System.currentTimeMillis
                                    () + ".jpg");
                            if (f != null) {
                                files.add(f);
                            }
                            noteController.uploadImages(noteTypes, files);
                        }
                        cutImage.setVisibility(GONE);
                    }
                }
            })).show();
        } else {
            List<WrongTopicTagsBean.Types> noteTypes = new ArrayList<>();
            List<File> files = new ArrayList<File>();
            if (videoView != null) {
                Bitmap bitmap = videoView.getScreenshot();
                if (bitmap != null) {
                    File f = saveScreenshot(bitmap, FilePathManager.getImagePath() + System.currentTimeMillis() +
                            ".jpg");
                    if (f != null) {
                        files.add(f);
                    }
                    noteController.uploadImages(noteTypes, files);
                } else if (fullScreen) {
                    cutImage.setVisibility(fullscreenChatBottom.getVisibility());
                } else {
                    cutImage.setVisibility(GONE);
                }
                cutImage.setVisibility(GONE);
            }

        }
    }

    /**
     * Null data shows no toast.
     */
    @Override
    public void onLocationFailed(WrongTopicLocationBean data) {
        if (data != null) {
            ToastManager.getInstance().showToastCenter(getContext(), "只有上课期间才可以截屏哦", ToastManager
                    .TOAST_TYPE.ATTENTION);
        }
    }

    /**
     * 确保直播状态正确的定时器
     */
    private Handler refreshHandler;
    private CountDownTimer refreshTimer;
    /**
     * Keeps startRefreshTimer from starting a second timer.
     */
    boolean refreshTimerRunning = false;
    /**
     * Whether playback is wanted; togglePlayPause flips it and releasePlayer and errors clear it.
     */
    private boolean playRequested = false;
    /**
     * Set in onPrepared; cleared by releasePlayer, prepareVideoPlayer and errors.
     */
    boolean prepared = false;

    /**
     * Each 30-second tick either queries the status or increments bufferCount. While unprepared,
     * queries alternate with increments: tick 1 raises the count to 1 and tick 2 queries and
     * resets it, so a query goes out every 60 s. While prepared, the count only grows.
     */
    private void initRefreshHandler() {
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (!prepared && livePresenter != null && bufferCount > 0) {
                        livePresenter.subscribeLiveStatus(classId);
                        bufferCount = 0;
                    } else {
                        bufferCount++;
                    }
                } catch (Exception ex) {
                    if (MyLogger.isDebug) {
                        ex.printStackTrace();
                    }
                }
            }
        };
    }

    private void startRefreshTimer() {
        if (refreshTimerRunning) {
            return;
        }

        // Integer.MAX_VALUE ms is about 24.8 days, so the timer runs for the page's life, ticking
        // every 30 s.
        refreshTimer = new CountDownTimer(Integer.MAX_VALUE, 30000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (refreshHandler != null) {
                    refreshHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        refreshTimer.start();
        refreshTimerRunning = true;
    }

    /**
     * Clears pending ticks and the running flag so startRefreshTimer can start again.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshHandler != null) {
            refreshHandler.removeMessages(0);
        }

        refreshTimerRunning = false;
    }

    IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                // 704 is only logged.
                case 704: // 缓冲停顿
                    MyLogger
                            .d("ijkmedia", String.format(Locale.getDefault(), "MEDIA_INFO_BUFFERING_HALT (%d " +
                                    ", %d)", what, extra));
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    MyLogger
                            .d("ijkmedia", String.format(Locale.getDefault(), "MEDIA_INFO_BUFFERING_START (%d " +
                                    ", %d)", what, extra));
                    // Buffering hides the screenshot button, asks for the live status, resets
                    // bufferCount and shows Loading.
                    cutImage.setVisibility(GONE);
                    if (livePresenter != null) {
                        livePresenter.subscribeLiveStatus(classId);
                        bufferCount = 0;
                    }

                    applyPlayerState(PlayerState.Loading);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
                    MyLogger
                            .d("ijkmedia", String.format(Locale.getDefault(), "MEDIA_INFO_BUFFERING_END (%d " +
                                    ", %d)", what, extra));
                    // After buffering, the button returns in full screen only, following the chat
                    // bar.
                    if (fullScreen) {
                        cutImage.setVisibility(fullscreenChatBottom.getVisibility());
                    } else {
                        cutImage.setVisibility(GONE);
                    }
                    applyPlayerState(PlayerState.Playing);

                    break;
                }
                case 705:
                    applyPlayerState(PlayerState.Init);
                    break;
                case 706: // 卡顿提示
                    showStutterTip();
                    break;
            }

            // Returning true marks every info event as handled.
            return true;
        }
    };
    IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Clears a pending reload and hides the route-change loading view if a line change
            // started this load.
            prepared = true;
            switchingLoading = false;

            if (changingLine) {
                changeLineLoadingView.setVisibility(GONE);
                changingLine = false;
            }

            applyPlayerState(PlayerState.Playing);
        }
    };

    IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, final int extra) {
            MyLogger.d("ijkmedia", String.format(Locale.getDefault(), "error (%d , %d)", what, extra));
            // Waits 30 s before acting; if the player has become prepared by then, nothing
            // happens.
            prepared = false;
            playRequested = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (prepared) {
                        // 已准备 不走这里
                        return;
                    }

                    boolean fatal = false;
                    // Only the listed extra codes count as fatal.
                    switch (extra) {
                        case -10000:
                        case 400:
                        case 401:
                        case 403:
                        case 404:
                        case 410:
                        case 500:
                            fatal = true;
                            break;
                    }
                    // The first fatal error switches to the next route. retriedOnError is never
                    // cleared afterwards, so every later error goes to restartPlayback.
                    if (!retriedOnError && fatal) {
                        // 视频流出错 只切换一次线路
                        switchToNextLine();
                        retriedOnError = true;
                    } else {
                        restartPlayback();
                    }
                }
            }, 30000);

            // Returning false leaves the error unhandled for the player.
            return false;
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // End of stream releases the danmaku, starts a status query through restartPlayback
            // and stops the moving watermark.
            if (danmakuView != null && danmakuView.isPrepared()) {
                danmakuView.release();
            }
            playRequested = false;
            restartPlayback();
            if (markEnabled) {
                studentSignView.stopMoving();
            }
        }
    };

    /**
     * Set by reloadCurrentUrl; cleared in onPrepared and restartPlayback.
     */
    private boolean switchingLoading;
    /**
     * Set by the route-change tip; cleared in onPrepared.
     */
    private boolean changingLine;

    private Runnable hideChangeLineRunnable = new Runnable() {
        @Override
        public void run() {
            changeLineView.setVisibility(GONE);
        }
    };

    RelativeLayout gestureContainer;

    /**
     * Changed by setOrientation and notifyScreenChanged; read by layout, measuring and status
     * display.
     */
    public boolean fullScreen;                               //是否是全屏
    private boolean retriedOnError;                            //是否已切换过线路
    String netStatus = null;

    boolean barsVisible = true; //底栏是否显示

    private boolean showMarkFlag = true;
    /**
     * Number of trailing device-id characters used for the watermark when no leid is present.
     */
    private int markDigitCount = 10;

    /**
     * When false, setMarkStr does nothing and orientation changes leave the watermark alone.
     */
    private boolean markEnabled = true;

    /**
     * Counts refresh ticks since the last status query.
     */
    public int bufferCount = 0;       // 异常直播状态计数

    /**
     * Removing any pending hide first restarts the 8-second window: tips at 0 s and 5 s hide the
     * view at 13 s.
     */
    private void showStutterTip() {
        changeLineView.setVisibility(VISIBLE);
        removeCallbacks(hideChangeLineRunnable);
        postDelayed(hideChangeLineRunnable, 8000);
        CourserApplication.getAnalytics().onEvent("Live_Carton");
    }

    private void hideStutterTip() {
        // Hides the tip on the next message-loop pass.
        post(hideChangeLineRunnable);
    }

    /**
     * Finds the entry playing currentUrl, selects the next one and switches to it, wrapping
     * around: with three routes, index 2 moves to index 0. A currentUrl not in the list changes
     * nothing. currentUrl must not be null.
     */
    private void switchToNextLine() {
        if (pullConfigs == null) {
            return;
        }
        for (int i = 0; i < pullConfigs.size(); i++) {
            LiveRoomPullConf conf = pullConfigs.get(i);
            if (currentUrl.equals(conf.getRtmpUrl())) {
                String url;
                if (i < pullConfigs.size() - 1) {
                    url = pullConfigs.get(i + 1).getRtmpUrl();

                    // 切换高亮
                    pullConfigs.get(i + 1).setSelected(true);
                } else {
                    url = pullConfigs.get(0).getRtmpUrl();

                    // 切换高亮
                    pullConfigs.get(0).setSelected(true);
                }

                // 取消自己高亮
                conf.setSelected(false);
                switchPlayUrl(url);
                break;
            }
        }
    }

    /**
     * 课程页面基础事件处理函数
     */
    @Subscribe
    public void onEvent(ShowBarEvent event) {
        // Only events keyed "LiveControlView" toggle the bars.
        if (event != null && "LiveControlView".equals(event.getEventKey())) {
            toggleControlBar();
        }
    }

    /**
     * 课程页面基础事件处理函数
     */
    @Subscribe
    public void onEvent(ShowPlayBarEvent event) {

    }

    @Subscribe
    public void onEvent(NetWorkChangeEvent event) {
        if (event != null) {
            // A repeated status is ignored; statuses other than "4g" and "wifi" are only recorded.
            if (event.netStatus != null && event.netStatus.equals(netStatus)) {
                return;
            }
            netStatus = event.netStatus;
            // On mobile data it refreshes if the preference, a Wi-Fi connection or the AppState
            // switch allows it. Otherwise it asks first: LEFT sets the override and refreshes,
            // RIGHT closes the activity. The button sides are the reverse of requestPlay's dialog.
            if ("4g".equals(event.netStatus)) {
                boolean wifiSwitch = (Boolean) SharedPrefUtil.getValue(getContext(), "wifi_switch", false);
                if (wifiSwitch) {
                    refreshVideo();
                } else if (NetworkUtils.isWifiConnected(getContext()) || AppState.getInstance().isWifiSwitchOn(getContext())) {
                    refreshVideo();
                } else {
                    if (NetworkUtils.isConnected(getContext())) {
                        DialogFactory.showThreeLineDialog(getContext(), getResources().getString(R.string
                                        .course_main_dialog_play_non_wifi_title), "任性观看", "先不观看",
                                new CustomDialog.CustomDialogListener() {
                                    @Override
                                    public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                        switch (buttonSide) {
                                            case LEFT:
                                                AppState.getInstance().setWifiOverride(true);
                                                refreshVideo();
                                                break;
                                            case RIGHT:
                                                ((Activity) getContext()).finish();
                                                break;
                                        }
                                    }
                                });
                    }
                }
            } else if ("wifi".equals(event.netStatus)) {
                refreshVideo();
            }
        }
    }

    /**
     * 切换控制栏的显示状态
     */
    public void toggleControlBar() {
        // Hidden bars come back in the layout for the current mode; visible ones are hidden,
        // closing the input in full screen. The listener receives the new visibility.
        if (!barsVisible) {
            if (fullScreen) {
                bottomView.setVisibility(GONE);//隐藏底部 视频控制器
                fullscreenChatBottom.showChatContent();
                fullscreenChatBottom.setVisibility(VISIBLE);
                cutImage.setVisibility(fullscreenChatBottom.getVisibility());
                showFullScreenLayout();

            } else {
                bottomView.setVisibility(VISIBLE);
                cutImage.setVisibility(GONE);
                fullscreenChatBottom.setVisibility(GONE);
                showSmallScreenLayout();

            }
            barsVisible = true;
        } else {
            hideHeadView();
            bottomView.setVisibility(GONE);
            cutImage.setVisibility(GONE);
            if (fullScreen) {
                inputView.hideInput();
                fullscreenChatBottom.setVisibility(GONE);
            } else {
                fullscreenChatBottom.setVisibility(GONE);
            }
            barsVisible = false;
        }
        if (controlBarStateListener != null) {
            controlBarStateListener.onBarsStateChanged(barsVisible);
        }

    }

    /**
     * 进入或退出全屏
     */
    private void toggleFullScreen() {
        // Acts only while fullScreen is true, so it only exits full screen.
        if (fullScreen) {
            notifyScreenChanged();
        }
    }

    private void notifyScreenChanged() {
        if (screenChangedListener != null) {
            // The listener is told the target state before the flag flips.
            screenChangedListener.onScreenChanged(!fullScreen);
        }

        fullScreen = !fullScreen;
    }

    public void setOnBackPressedListener(BackPressedListener listener) {
        backPressedListener = listener;
    }

    public void setOnScreenChangedListener(ScreenChangedListener listener) {
        screenChangedListener = listener;
    }

    /**
     * 全屏 || 窗口
     */
    public void setOrientation(int screenMode) {
        // Landscape shows the fullscreen chrome and chat bar; portrait shows the windowed chrome
        // and hides the danmaku list. Other values only re-apply playerState, which redraws the
        // status view for the current mode.
        if (videoView != null) {
            videoView.setOrientation(screenMode);
        }
        switch (screenMode) {
            case Configuration.ORIENTATION_LANDSCAPE:       //全屏
                fullScreen = true;
                showFullScreenLayout();
                bottomView.setVisibility(GONE);             //底部控制栏
                fullscreenChatBottom.setVisibility(VISIBLE);
                cutImage.setVisibility(fullscreenChatBottom.getVisibility());
                if (screenType == TWO_SCREEN_TYPE) {
                    smallScreenButton.setVisibility(View.GONE);
                }
                danmakuView.refreshDanmakuMode();
                break;
            case Configuration.ORIENTATION_PORTRAIT:        //窗口
                fullScreen = false;
                showSmallScreenLayout();
                stopDanmaku();
                bottomView.setVisibility(VISIBLE);
                fullscreenChatBottom.setVisibility(GONE);
                cutImage.setVisibility(fullscreenChatBottom.getVisibility());

                backButton.setVisibility(VISIBLE);
                fullBackButton.setVisibility(GONE);
                smallScreenButton.setVisibility(View.GONE);
                break;
        }
        applyPlayerState(playerState);

        // The sign is re-measured and its bounds recomputed for the new orientation, then moved at
        // once.
        if (markEnabled) {
            signSize = SignPositionUtils.measureSize(studentSignView);
            if (fullScreen) {
                updateLandscapeMotionRange();

            } else {
                updatePortraitMotionRange();
            }
            studentSignView.moveNow();
        }

        // Any open route popup is closed, and the watermark grid margins follow the new mode.
        if (liveSourcePopup != null) {
            liveSourcePopup.dismiss();
        }
        if (markEnabled) {
            markGridView.applyMargins(fullScreen);
        }
    }

    /**
     * 为video_view 属性赋值
     *
     * @param specifyRole 是否指定屏幕的长和宽进行布局 true：以长边为width，false：以短边为width
     */
    private FrameLayout.LayoutParams computeVideoLayoutParams(int height, boolean specifyRole) {
        // Starts from a box: with specifyRole, the long screen side by the short one; without it,
        // the short side by aspectRatio, or the x404 dimension when the ratio is not positive. The
        // video is then scaled to fit that box with its own proportions. On a 1080 by 2340 screen
        // without specifyRole the box is 1080 by 607, and both a 1920 by 1080 and a 640 by 360
        // video come out at about 1080 by 607.
        int layoutWidth = 0;
        int layoutHeight = 0;

        layoutWidth = specifyRole ? Math.max(screenWidth, screenHeight) : Math.min(screenWidth, screenHeight);
        layoutHeight = specifyRole ? Math.min(screenWidth, screenHeight) : aspectRatio > 0.0 ? (int) (layoutWidth *
                aspectRatio) :
                getContext().getResources().getDimensionPixelSize(R.dimen.x404);

        try {
            if (videoView != null && videoView.getMediaPlayer() != null && layoutWidth > 0 && layoutHeight > 0) {
                int videoWidth = videoView.getMediaPlayer().getVideoWidth();
                int videoHeight = videoView.getMediaPlayer().getVideoHeight();

                if (MyLogger.isDebug) {
                    MyLogger.d("getScreenSizeParams", "video width=" + videoWidth + "; height=" + videoHeight);
                }

                if (videoWidth > layoutWidth || videoHeight > layoutHeight) {
                    float wr = (float) videoWidth / (float) layoutWidth;
                    float hr = (float) videoHeight / (float) layoutHeight;
                    float ar = Math.max(wr, hr);
                    if (ar > 0) {
                        layoutWidth = (int) Math.ceil((float) videoWidth / ar);
                        layoutHeight = (int) Math.ceil((float) videoHeight / ar);
                    }
                } else if (videoWidth > 0 && videoHeight > 0) {
                    float wr = (float) layoutWidth / (float) videoWidth;
                    float hr = (float) layoutHeight / (float) videoHeight;
                    float ar = Math.min(wr, hr);
                    layoutWidth = (int) Math.ceil((float) videoWidth * ar);
                    layoutHeight = (int) Math.ceil((float) videoHeight * ar);
                }
            }
        } catch (Exception e) {
        }

        return new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
    }


    private double aspectRatio = DEFAULT_ASPECT_RATIO;               //长宽比

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In windowed mode the height is forced to width times aspectRatio: 1080 gives 607. Full
        // screen keeps the parent's specs.
        if (aspectRatio > 0.0) {
            if (!fullScreen) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = (int) (aspectRatio * width);

                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 停止弹幕
     */
    private void stopDanmaku() {
        // Hides the danmaku list; the danmaku view is not released.
        danmakuView.hideDanmakuList();
    }


    /**
     * 视频资源释放
     */
    public void releaseVideoOutput() {
        if (videoView != null) {
            videoView.releaseOutput();
        }
    }

    public void setMediaHudView(TableLayout mTableLayout) {
        if (videoView != null) {
            videoView.setHudView(mTableLayout);
        }
    }

    public void setFullScreenChatEnableInput(boolean canEnableInput, String tip) {
        // Disabling input also clears and closes an open input view.
        fullscreenChatBottom.setEnableInput(canEnableInput, tip);
        if (!canEnableInput)
            if (inputView.isInputVisible()) {
                inputView.clearText();
                inputView.hideInput();
            }
    }

    public void setRightChatEnableInput(boolean canEnableInput, String tip) {
        danmakuView.setEnableInput(canEnableInput, tip);
    }

    public void setMsg(@Nullable String message) {
        // Keeps the input view and fullscreen chat bar on the same draft.
        inputView.setText(message);
        fullscreenChatBottom.setText(message);
    }

    @Nullable
    public String getMsg() {
        return inputView.getText();
    }

    /**
     * 同步输入框显示关闭事件
     */
    public void setInputViewVisibilityListener(LiveRoomInputView.VisibilityListener listener) {
        inputVisibilityListener = listener;
    }

    public void setOnFastReplyDismissListener(PopupWindow.OnDismissListener listener) {
        fullscreenChatBottom.setOnFastReplyDismissListener(listener);
        danmakuView.setFastDismissListener(listener);
    }

    public void showGoldCoinAnimation(Spannable content, boolean isAlone, View lastAnchor) {
        goldCoinView.show(false, false, isAlone, 2000, content, lastAnchor, false);
    }

    public void setInputEnabled(boolean isEnabled) {
        // Only shows or hides the sticker toggle of the input view.
        inputView.setStickerToggleVisible(isEnabled);
    }

    public void setControlViewShowStateListener(ControlBarStateListener
                                                        controlViewShowStateListener) {
        controlBarStateListener = controlViewShowStateListener;
    }

    /**
     * 播放器的控制栏显隐状态监听器
     */
    public interface ControlBarStateListener {
        /**
         * Receives the new bar visibility after each toggleControlBar.
         */
        void onBarsStateChanged(boolean show);
    }

    /**
     * Controller的全屏按钮监听器
     */
    public interface ScreenChangedListener {
        /**
         * Gets true from the full-screen button and the target state from notifyScreenChanged.
         */
        void onScreenChanged(boolean fullScreen);
    }

    /**
     * Controller Back 按钮监听器
     */
    public interface BackPressedListener {
        /**
         * Called by both back buttons.
         */
        void onBackPressed();
    }
}
