/*
 * Hosts a live lesson screen: it reads a NormalLive from the launching intent, then wires together
 * the video control view, a chat fragment and, for "lure" lessons, a product overlay. Chat and
 * sign callbacks pass between these views and several presenters. onCreate runs initView before
 * initData, so views exist before the presenters are started. initData submits a sign and joins
 * the chat room. A handler task then requests video progress every 60 seconds, starting after 5
 * seconds, until onDestroy removes it. Ban flags live on the NormalLive, and setChatInputEnabled
 * mirrors the resulting input state into both the fragment and the full-screen inputs.
 */
package com.lorrorex.courser.live.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.bean.live.LiveRoomChatRoomConf;
import com.lorrorex.courser.bean.live.LiveRoomPullConf;
import com.lorrorex.courser.bean.studycenter.Teacher;
import com.lorrorex.courser.bean.threescreen.LureProductPayParam;
import com.lorrorex.courser.bean.threescreen.SignAward;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.chat.contract.ChatRoomContract;
import com.lorrorex.courser.chat.presenter.ChatRoomPresenter;
import com.lorrorex.courser.chat.view.ChatroomFragment;
import com.lorrorex.courser.common.NetWorkChangeReceiver;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.drainageredpacket.RedPacketDialog;
import com.lorrorex.courser.eventbus.credit.GetCreditEvent;
import com.lorrorex.courser.eventbus.player.PlayFinishEvent;
import com.lorrorex.courser.eventbus.player.ShowDanMuIconEvent;
import com.lorrorex.courser.live.contract.LiveRoomContract;
import com.lorrorex.courser.live.presenter.LiveRoomPresenter;
import com.lorrorex.courser.live.presenter.VideoProgressPresenterImpl;
import com.lorrorex.courser.live.widget.LiveControlView;
import com.lorrorex.courser.my.credit.utils.CreditTipsHelper;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.bean.NormalLive;
import com.lorrorex.courser.studycenter.presenter.FinishLessonPresenter;
import com.lorrorex.courser.threescreen.contract.SignContract;
import com.lorrorex.courser.threescreen.listener.RoomStateListener;
import com.lorrorex.courser.threescreen.presenter.SignPresenter;
import com.lorrorex.courser.threescreen.view.MultiLureProductView;
import com.lorrorex.courser.threescreen.widget.ItemClickListener;
import com.lorrorex.courser.threescreen.widget.LiveRoomInputView;
import com.lorrorex.im.model.LXAnswer;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXIMRank;
import com.lorrorex.im.model.LXTestPaper;
import com.lorrorex.im.model.LiveSDKInfo;
import com.lorrorex.im.model.product.LXIMProduct;
import com.lorrorex.im.msg.LXMessage;
import com.lorrorex.im.msg.LXRedEnvelopeEndMessage;
import com.lorrorex.im.msg.LXRedEnvelopeStartMessage;
import com.lorrorex.lx_gold.bean.UserSkinBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the view for both the chat room presenter and the sign presenter, so both kinds of
 * result arrive here; many of those callbacks have empty bodies in this class.
 */
public class LiveActivity extends BaseActivity implements ChatRoomContract.ChatRoomView, SignContract.View2 {


    /**
     * 数据Key
     */
    private static final String LIVE_DATA_KEY = "extra_key_live_data";

    /**
     * Created lazily on the first onResume and reused afterwards; it is acquired in onResume and
     * released in onPause, so the screen is held bright only while the activity is in the
     * foreground.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * ChatRoom聊天室
     */
    private ChatroomFragment chatroomFragment;

    /**
     * One listener instance is given to both the control view and the chat fragment in initView,
     * so text from either input reaches the same presenter calls.
     */
    public RoomStateListener chatroomListener = new RoomStateListener() {
        @Override
        public void onTextTripleUpdate(String msg, String msgId, String toAccount) {
            // A reply is sent only when both the original message id and the target account are
            // present.
            if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(toAccount)) {
                chatPresenter.sendReply(toAccount, msgId, msg);
            } else {
                chatPresenter.banUser(msg);
            }
        }

        @Override
        public void onFlagsUpdate(String msg, boolean isFastPost, boolean isModernRichSentance) {
            if (msg != null && controlView != null) {
                chatPresenter.banUser(msg);
            }
        }

        @Override
        public void onTextUpdate(String msg, String extra) {
            // Empty text is dropped here and never reaches the presenter.
            if (!TextUtils.isEmpty(msg)) {
                chatPresenter.sendMessage(msg, extra);
            }
        }

        @Override
        public void onToggle(boolean onlySeeTeacher) {
            // The toggle is ignored until the fragment exists; controlView is already set by then,
            // because initView assigns it before creating the fragment.
            if (chatroomFragment != null) {
                chatroomFragment.setTeacherOnly(onlySeeTeacher);
                controlView.setOnlySeeTeacherStatus(onlySeeTeacher);
            }
        }

    };

    /**
     * 视频控制界面
     */
    private LiveControlView controlView;


    /**
     * Used only in onDestroy, where it receives the lesson id as a decimal string.
     */
    private FinishLessonPresenter studyPresenter;

    /**
     * 聊天室信息
     */
    private LiveRoomChatRoomConf chatRoomConf;

    /**
     * chatPresenter and roomPresenter are created in initData; onDestroy calls them without null
     * checks, so initData must have run before the activity is destroyed.
     */
    private ChatRoomContract.ChatRoomPresenter chatPresenter;
    private LiveRoomContract.LiveRoomPresenter roomPresenter;

    /**
     * Drives the periodic video progress requests made by refreshTask.
     */
    private VideoProgressPresenterImpl liveRoomPresenter;


    /**
     * Chatroom fragment 容器
     */
    private FrameLayout chatContainer;

    /**
     * 刷新间隔，60秒
     */
    private int refreshIntervalMs = 60 * 1000;

    /**
     * Created while the activity is constructed on the main thread, so this handler uses the main
     * looper and refreshTask runs on the main thread.
     */
    private Handler refreshHandler = new Handler();
    /**
     * no matter activity is visible or not; we will refresh data
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // While no chat room id is known the request is skipped, but the task still
            // reschedules itself below.
            if (chatRoomConf != null && !TextUtils.isEmpty(chatRoomConf.getChatRoomId())) {
                liveRoomPresenter.requestVideoProgress(lessonId, productId, chatRoomConf.getChatRoomId(),
                        System.currentTimeMillis(), normalLive.getClassId());
            }
            // Reposting at the end makes the task repeat every refreshIntervalMs, so it first runs
            // at 5 s (posted by initData), then at 65 s, 125 s and so on, until onDestroy removes
            // it.
            refreshHandler.postDelayed(this, refreshIntervalMs);
        }
    };

    /**
     * Normal live data
     */
    private NormalLive normalLive;

    /**
     * 视频列表
     */
    private List<LiveRoomPullConf> pullConfList;

    /**
     * Keeps -1 when the intent carries no NormalLive; onCreate otherwise overwrites it.
     */
    private long lessonId = -1;

    private String subjectId = "";


    /**
     * Keeps -1 when the intent carries no NormalLive; it is passed unchanged to the control view
     * and to progress requests.
     */
    private long productId = -1;

    private String extraInfo = "";

    /**
     * Passed to the control view as a decimal string via concatenation.
     */
    private long liveStartTime;

    /**
     * 产品名称
     */
    private String productName;

    private String lessonName;

    /**
     * Receives this activity as its SignContract.View2, so its outcome comes back through
     * showSignAward or hideSignAward.
     */
    private SignPresenter threeScreenHelper;

    private RedPacketDialog redPacketHelper;

    /**
     * Created only for lessons whose category is "lure"; every use checks it for null.
     */
    private MultiLureProductView lureProductView;

    private RelativeLayout rootLayout;

    /**
     * Shows a tapped chat image full size; its tag holds the image URL, which the long-press
     * handler reads.
     */
    private SimpleDraweeView previewImage;

    /**
     * The NormalLive travels as a Serializable extra under LIVE_DATA_KEY, which onCreate reads
     * back with getSerializableExtra.
     */
    public static void start(Context context, NormalLive normalLive) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(LIVE_DATA_KEY, normalLive);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not itself an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives connectivity broadcasts
     * for the whole life of the activity.
     */
    private NetWorkChangeReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Paired with the unregister call at the end of onDestroy.
        EventBus.getDefault().register(this);
        registerNetworkReceiver();
        // The lesson fields are copied out here so that initView, initData and later callbacks can
        // read them directly.
        normalLive = (NormalLive) getIntent().getSerializableExtra(LIVE_DATA_KEY);
        if (normalLive != null) {
            productId = normalLive.getProductId();
            lessonId = normalLive.getLessonId();
            subjectId = normalLive.getSubjectId();
            lessonName = normalLive.getLessonName();
            extraInfo = normalLive.getRsturd();
            pullConfList = normalLive.getLiveRoomPullList();
            chatRoomConf = normalLive.getChatRoom();
            liveStartTime = normalLive.getLiveStartTime();
            productName = normalLive.getProductName();
        }
        // initView runs first because updatePullConfs and setChatInputEnabled below use
        // controlView and chatroomFragment, which initView creates.
        initView();
        initData();
        updatePullConfs(pullConfList);
        if (normalLive != null) {
            // The initial input state comes from the presenter's mute check, after initData has
            // passed it the three ban flags through setControls.
            setChatInputEnabled(!chatPresenter.isMuted());
        }
        // The guide flag stays true while this screen is open; the back paths, finish callbacks
        // and onDestroy set it back to false.
        AppState.getInstance().setGuideSecond(true);
        hideSystemUi();
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetWorkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION broadcasts go to NetWorkChangeReceiver while this registration
        // lasts.
        registerReceiver(networkReceiver, intentFilter);
    }

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while the lock is
            // held.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VideoPlayer");
        }
        // Acquired with no timeout, so the lock stays held until releaseWakeLock runs in onPause
        // or release.
        wakeLock.acquire();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    /**
     * Lets go of what the screen holds while it is shown: the screen-on wake lock.
     */
    @Override
    public void release() {
        releaseWakeLock();
    }

    private void releaseWakeLock() {
        // Releasing a wake lock that is not held throws, so the isHeld check guards onPause and
        // release, which can both run.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void initData() {
        threeScreenHelper = new SignPresenter(this);
        // The sign is submitted at once with the room id and the user's join id; the result
        // returns through showSignAward or hideSignAward.
        threeScreenHelper.submitSign(normalLive.getLiveRoomId(), normalLive.getUserJoinLiveRoomId());

        liveRoomPresenter = new VideoProgressPresenterImpl();
        chatPresenter = new ChatRoomPresenter(this);
        roomPresenter = new LiveRoomPresenter();
        liveRoomPresenter.stopProgressReport();
        // The first progress refresh runs 5000 ms after setup; later refreshes follow
        // refreshIntervalMs.
        refreshHandler.postDelayed(refreshTask, 5000);
        studyPresenter = new FinishLessonPresenter();
        // Chat setup runs only when the lesson carries a chat room configuration.
        if (normalLive != null && normalLive.getChatRoom() != null) {
            chatPresenter.loadCategory(normalLive.getLessonCategory());
            chatPresenter.joinRoom(normalLive.getLiveRoomId(), normalLive.getUserJoinLiveRoomId(),
                    normalLive.getUserJoinUuid(),
                    normalLive.getJoinChatTime(), normalLive.getRole(), normalLive.getChatRoom());
            // The lesson's three ban flags seed the mute state that isMuted later reports to
            // onCreate and showMessage.
            chatPresenter.setControls(normalLive.isLiveRoomIsBan(), normalLive.isClassRoomBan(), normalLive.isUserBan());
            chatPresenter.release();
        }
    }

    @Override
    public void initView() {
        controlView = (LiveControlView) findViewById(R.id.liveControlView);
        rootLayout = (RelativeLayout) findViewById(R.id.container);
        // The control view is set up from the lesson category and room id.
        controlView.setupTwoScreen(normalLive.getLessonCategory(), normalLive.getLiveRoomId());
        decorView = getWindow().getDecorView();
        chatContainer = (FrameLayout) findViewById(R.id.fl_chat);

        // Every screen-change request from the control view forces sensor landscape; the
        // isLandscape argument is not read.
        controlView.setOnScreenChangedListener(new LiveControlView.ScreenChangedListener() {
            @Override
            public void onScreenChanged(boolean isLandscape) {
                setLandscape();
            }
        });

        controlView.setSendMessage(chatroomListener);
        // Ids and the start time are turned into strings by concatenation; for example, lessonId
        // 42 becomes "42".
        controlView.setData(productId, lessonId + "", extraInfo, subjectId, lessonName, liveStartTime + "", productName);
        controlView.setOnBackPressedListener(new LiveControlView.BackPressedListener() {
            @Override
            public void onBackPressed() {
                // The guide flag is cleared before finish, matching the other exit paths.
                AppState.getInstance().setGuideSecond(false);
                finish();
            }
        });
        controlView.setInputViewVisibilityListener(new LiveRoomInputView.VisibilityListener() {
            @Override
            public void onShow() {
                // System bars are hidden again only in landscape; portrait keeps them, as
                // onConfigurationChanged does.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideSystemUi();
                }
            }
        });

        /**
         * 输入框呼出默认是禁止状态
         */
        controlView.setInputEnabled(false);

        /**
         * 横屏下关闭快速回复弹框后隐藏系统 UI
         */
        controlView.setOnFastReplyDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Same landscape-only rule as for the input view, applied after the quick-reply
                // popup closes.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideSystemUi();
                }
            }
        });

        controlView.setTitle(lessonName);
        controlView.setControlViewShowStateListener(new LiveControlView.ControlBarStateListener() {
            @Override
            public void onBarsStateChanged(boolean isControlBarVisible) {
                // The store icon of the lure overlay follows the visibility of the control bars.
                if (lureProductView != null) {
                    lureProductView.setStoreIconVisible(isControlBarVisible);
                }
            }
        });


        /**
         * 强制使用横屏播放设置
         */
        controlView.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        previewImage = (SimpleDraweeView) findViewById(R.id.iv_preview_chat_image);
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the preview dismisses it.
                previewImage.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        previewImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press does something only after the image click listener has stored a
                // URL string in the tag.
                Object tag = v.getTag();
                if (tag instanceof String) {
                    CustomDialog dialog = DialogFactory.showThreeLineDialog(LiveActivity.this, "是否保存图片", "", "", new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide btnSide) {
                            if (CustomDialog.ButtonSide.LEFT == btnSide) {
                                chatPresenter.cancelBan((String) tag);
                            }
                        }
                    });
                    if (dialog != null) {
                        // However the dialog closes, the preview is hidden with it.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                previewImage.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
        chatroomFragment = new ChatroomFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the same NormalLive, under its own "DATA_KEY" argument.
        bundle.putSerializable("DATA_KEY", normalLive);
        chatroomFragment.setArguments(bundle);
        // The commit is asynchronous, but the listener setters below act on the fragment object
        // directly, which exists before it is attached.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_chat, chatroomFragment)
                .commit();
        chatroomFragment.setSendListener(chatroomListener);
        chatroomFragment.setImageClickListener(new ItemClickListener<LXIMImage>() {
            @Override
            public void onItemClick(View view, LXIMImage data) {
                // Images with no URL are ignored and the preview stays hidden.
                if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                    ImageLoader.with(LiveActivity.this).url(data.getUrl()).scale(6).placeHolder(R.color.cl_f8f8f8, false).error(R.color.cl_f8f8f8)
                            .into(previewImage);
                    // The URL is stored in the tag for the long-press dialog.
                    previewImage.setTag(data.getUrl());
                    previewImage.setVisibility(View.VISIBLE);
                }
            }
        });

        // Called last, so the overlay is added after the other children of rootLayout and is drawn
        // above them.
        initLureProductView();
    }

    private void initLureProductView() {
        // The overlay exists only for lessons whose category is "lure"; otherwise lureProductView
        // stays null.
        if (normalLive != null && "lure".equals(normalLive.getLessonCategory())) {
            lureProductView = new MultiLureProductView(this);
            lureProductView.setLiveRoomGoodsId("" + normalLive.getProductId());
            lureProductView.setOnProductClickListener(new ItemClickListener<LureProductPayParam>() {
                @Override
                public void onItemClick(View view, LureProductPayParam pay) {
                    // Navigation needs a positive product id; a null or non-positive pay parameter
                    // is ignored.
                    if (pay != null && pay.getProductId() > 0 && normalLive != null) {
                        ActivityNavigator.openProductDetailBySales(LiveActivity.this, normalLive.getSubSellerId(), pay.getProductId(), pay.getTaskId());
                    }
                }
            });

            lureProductView.setProductListShowChangeListener(new MultiLureProductView.ProductListShowListener() {
                @Override
                public void onVisibilityChanged(boolean isVisible) {
                    // Any show or hide of the product list toggles the control bar; isVisible is
                    // not read.
                    controlView.toggleControlBar();
                }
            });

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lureProductView.setStoreIconVisible(true);
            // The overlay is added full size to the root layout.
            rootLayout.addView(lureProductView, params);

        }
    }

    @Override
    public void showSignAward(SignAward award) {

        String msg = "签到成功！奖励+" + String.valueOf(award.getData()) + "金币";

        Spannable builder = new SpannableString(msg);

        // The prefix "签到成功！奖励" is seven characters long, so index 7 is the "+" and the highlight
        // starts there.
        int start = 7;
        int digit = award.getData().intValue();
        // The end index is 12 or 11, depending on StringUtils.isBothDigits. If the amount prints
        // as "5", the message "签到成功！奖励+5金币" has length 11, and an end of 11 highlights "+5金币". A
        // shorter message than the end index would make setSpan throw.
        int end = StringUtils.isBothDigits(digit) ? 12 : 11;
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The highlighted text is shown through the control view's gold coin animation.
        controlView.showGoldCoinAnimation(builder, false, null);
    }

    @Override
    public void hideSignAward(SignAward award) {
        // A toast is shown only when the award carries a non-empty message.
        if (!TextUtils.isEmpty(award.getMessage())) {
            ToastManager.getInstance().showToast(this, award.getMessage());
        }

    }

    public void updatePullConfs(List<LiveRoomPullConf> pullConfs) {
        // A null list is ignored; after new configs are applied, the title is set again.
        if (pullConfs != null) {
            controlView.updatePullConfigs(pullConfs);
            controlView.setTitle(lessonName);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (controlView != null) {
            controlView.releaseVideoView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquired on every resume; onPause releases it, so the lock is held only while the screen
        // is in front.
        acquireWakeLock();

        if (controlView != null) {
            // Playback resumes and pauses in step with onResume and onPause.
            controlView.resumePlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
        if (controlView != null) {
            controlView.pausePlayback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (controlView != null) {
            // Video is stopped whenever the activity leaves the screen.
            controlView.stopVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            // Matches registerNetworkReceiver in onCreate.
            unregisterReceiver(networkReceiver);
        }
        controlView.release();
        // Removing the task stops the 60-second progress requests; otherwise the main handler
        // would keep rerunning it after the activity is gone.
        refreshHandler.removeCallbacks(refreshTask);
        // The lesson id is passed as a decimal string.
        studyPresenter.checkFinishLesson(lessonId + "");

        // The room is left only when a user join id is present.
        if (normalLive != null && !TextUtils.isEmpty(normalLive.getUserJoinLiveRoomId())) {
            roomPresenter.leaveRoom(normalLive.getUserJoinLiveRoomId());
        }

        chatPresenter.loadHistory();

        chatPresenter.destroy();
        roomPresenter.destroy();

        // The finish event is tagged with this class's simple name, "LiveActivity", and is posted
        // before this activity unregisters from the bus.
        EventBus.getDefault().post(PlayFinishEvent.build(LiveActivity.class.getSimpleName()));
        EventBus.getDefault().unregister(this);
        AppState.getInstance().setGuideSecond(false);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the flag reset and the "Live_Quit" event
        // follow it.
        super.onBackPressed();
        AppState.getInstance().setGuideSecond(false);
        CourserApplication.getInstance().onEvent("Live_Quit");
    }

    /**
     * 切换为横屏
     */
    private void setLandscape() {
        // Does nothing until initView has created controlView.
        if (controlView == null) {
            return;
        }
        // Sensor landscape allows either landscape direction, following the device's orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

    }

    /**
     * 切换为竖屏
     */
    private void setPortrait() {
        if (controlView == null) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Exceptions from the control view's orientation change are swallowed and printed only in
        // debug builds.
        try {
            if (controlView != null) {
                controlView.setOrientation(config.orientation);
            }
        } catch (Exception e) {
            if (MyLogger.isDebug) {
                e.printStackTrace();
            }
        }
        /**
         * 横竖屏切换需要手动保存当前快速回复输入框的状态。
         */
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Going to landscape, the fragment's unsent text is moved into the control view's
            // quick-reply input and then cleared from the fragment, so the text exists in one
            // place.
            if (controlView != null) {
                controlView.setMsg(chatroomFragment.getInputMsg());
            }
            chatroomFragment.clearInput();
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Going to portrait, the landscape input is hidden and its text is moved back into the
            // fragment.
            if (controlView != null) {
                controlView.hideInputView();
                chatroomFragment.setInputMsg(controlView.getMsg());
            }
        }

        // Landscape runs full screen without system bars; portrait shows them again.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUi();
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            DeviceUtils.showSystemUI(getWindow().getDecorView());
        }

    }

    @Override
    public void addTeacherDanmaku(@Nullable NewDanmakuBean danmakuBean) {
        // Null beans and beans of type 10000 are dropped.
        if (danmakuBean == null || 10000 == danmakuBean.getType()) {
            return;
        }
        // The same bean goes both to the chat list and to the on-screen danmaku layer.
        chatroomFragment.appendDanmaku(danmakuBean);
        chatroomFragment.clearInput();
        controlView.addDanmaku(danmakuBean);
    }

    @Override
    public void addStyledDanmaku(NewDanmakuBean bean, int errType, String errorMsg) {
        // Only these two error types produce feedback; other errors are ignored.
        if (errType == 23408 || errType == 23409) {
            if (10000 == bean.getType()) {
                return;
            }
            showToast(R.string.tx_live_room_teacher_ban_you, ToastManager.TOAST_TYPE.ATTENTION);
            chatroomFragment.clearInput();
        }

    }


    @Override
    public void removeDanmaku(NewDanmakuBean danmakuBean) {
        if (danmakuBean == null) {
            return;
        }
        // Beans of any of these four types are dropped; others are appended to the chat list and
        // to the danmaku layer.
        if (10001 == danmakuBean.getType() || 10000 == danmakuBean.getType() || 10005 == danmakuBean.getType() ||
                10006 == danmakuBean.getType()) {
            return;
        }
        chatroomFragment.appendDanmaku(danmakuBean);
        controlView.addDanmaku(danmakuBean);
    }

    @Override
    public void clearDanmaku() {
        AppState.getInstance().setGuideSecond(false);
        finish();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        String msg = AppRes.getString(R.string.live_account_login_other_device);
        CustomDialog dialog = DialogFactory.showMessageDialog(this,
                msg, "", new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide btnSide) {
                        if (btnSide == CustomDialog.ButtonSide.LEFT) {
                            AppState.getInstance().setGuideSecond(false);
                            finish();
                        }
                    }
                });
        if (dialog != null) {
            // The dialog cannot be closed by back or by an outside touch; only the left button
            // closes the screen.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private View decorView;

    @Subscribe
    public void onEvent(ShowDanMuIconEvent event) {
        // The tracked value depends on the danmu type: LEFT maps to "left", TOP to "rolling" and
        // CLOSE to "close".
        if (event != null && "ShowDanMuIconEvent".equals(event.getEventKey())) {
            if (event.danmuType.equals(ShowDanMuIconEvent.DanmuType.LEFT)) {
                trackChatRegion("left");
            } else if (event.danmuType.equals(ShowDanMuIconEvent.DanmuType.TOP)) {
                trackChatRegion("rolling");
            } else if (event.danmuType.equals(ShowDanMuIconEvent.DanmuType.CLOSE)) {
                trackChatRegion("close");
            }
        }
        // The system UI is reapplied for the current orientation on every event, even when the key
        // does not match.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUi();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            DeviceUtils.showSystemUI(getWindow().getDecorView());
        }
    }

    /**
     * Builds the analytics properties for a change of chat display type; exceptions during
     * building are printed and the event is not sent.
     */
    private void trackChatRegion(String liveChatDisplay) {
        try {
            // Nothing is tracked without lesson data.
            if (normalLive == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            StringBuilder sb = new StringBuilder();
            List<Teacher> tlist = normalLive.getTeacherList();
            if (tlist != null) {
                // Teacher names are joined with a trailing comma; for example, two teachers give
                // "A,B,".
                for (Teacher p : tlist) {
                    sb.append(p.getTnme()).append(",");
                }
            }
            String startTime = null;
            // The start time is formatted only when it is positive. Otherwise startTime stays
            // null, and JSONObject.put with a null value leaves "ClassStartTIme" out of the
            // properties.
            if (normalLive.getLiveStartTime() > 0) {
                startTime = DateTimeUtils.getCurrentTimeStr(normalLive.getLiveStartTime());
            }
            jsonObject.put("ClassId", normalLive.getLessonId());
            jsonObject.put("ClassName", normalLive.getLessonName());
            jsonObject.put("course_subject", normalLive.getSubjectName());
            jsonObject.put("product_id", normalLive.getProductId());
            jsonObject.put("product_name", normalLive.getProductName());
            jsonObject.put("is_success", true);
            jsonObject.put("fail_reason", "");
            jsonObject.put("ClassStartTIme", startTime);
            jsonObject.put("ClassType", "NoInteractive_TwoPointScreen_Live");
            jsonObject.put("TeacherName", sb.toString());
            jsonObject.put("TriggerTimePoint", DateTimeUtils.getCurrentTimeStr(System.currentTimeMillis()));
            jsonObject.put("type", liveChatDisplay);
            // Sent to the analytics helper under "video_ChatRegionType".
            SensorsDataHelper.trackWithProperties("video_ChatRegionType", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshChat() {

    }

    @Override
    public void showTestPaper(LXTestPaper testPaper) {
    }

    @Override
    public void updateTestPaper(LXTestPaper testPaper) {
    }

    @Override
    public void hideTestPaper(LXTestPaper testPaper) {

    }

    @Override
    public void showMessage(LXMessage<?> msg) {
        // A null type is returned early because a switch on a null String throws.
        if (msg.getType() == null) {
            return;
        }
        // The first pass only records the ban state on the NormalLive for each forbid or relieve
        // type.
        switch (msg.getType()) {
            case "FORBIDDEN_ALL":
                normalLive.setLiveRoomIsBan(true);
                break;
            case "FORBIDDEN_CLASSROOM":
                normalLive.setClassRoomBan(true);
                break;
            case "FORBIDDEN_USER":
                normalLive.setUserBan(true);
                break;
            case "RELIEVE_ALL":
                normalLive.setLiveRoomIsBan(false);
                break;
            case "RELIEVE_CLASSROOM":
                normalLive.setClassRoomBan(false);
                break;
            case "RELIEVE_USER":
                normalLive.setUserBan(false);
                break;
        }
        // The second pass updates the input. A relieve type turns the input back on only if
        // chatPresenter.isMuted() reports false, so the input stays disabled while the presenter
        // still reports a mute.
        switch (msg.getType()) {
            case "FORBIDDEN_ALL":
            case "FORBIDDEN_CLASSROOM":
                /* 全群禁言 */
                normalLive.setLiveRoomIsBan(true);
                setChatInputEnabled(false);
                break;
            case "FORBIDDEN_USER":
                /* 个人禁言 */
                showToast(R.string.tx_live_room_teacher_ban_you, ToastManager.TOAST_TYPE.ATTENTION);
                normalLive.setUserBan(true);
                setChatInputEnabled(false);
                break;
            case "RELIEVE_ALL":
            case "RELIEVE_CLASSROOM":
                /* 全群解禁 */
                normalLive.setLiveRoomIsBan(false);
                if (!chatPresenter.isMuted()) {
                    setChatInputEnabled(true);
                }
                break;
            case "RELIEVE_USER":
                /* 个人解禁 */
                showToast(R.string.tx_live_room_teacher_relive_you, ToastManager.TOAST_TYPE.ATTENTION);
                normalLive.setUserBan(false);
                if (!chatPresenter.isMuted()) {
                    setChatInputEnabled(true);
                }
                break;
        }
    }

    @Override
    public void showSdkInfo(LiveSDKInfo sdkInfo) {

    }


    @Override
    public void showRoomNotice(int type, String noticeContent) {

    }

    @Override
    public void showAnswer(LXAnswer lxAnswer) {

    }

    @Override
    public void hideAnswer(LXAnswer lxAnswer) {

    }

    @Override
    public void showRedEnvelopeEnd(LXRedEnvelopeEndMessage endMessage, boolean isRedEnvelopEnd) {

    }

    @Override
    public void showRedEnvelopeStart(LXRedEnvelopeStartMessage startMessage, boolean isRedEnvelopStart) {

    }

    @Override
    public void applySkin(UserSkinBean userSkinBean) {
    }

    @Override
    public void showRank(String memberId, List<LXIMRank> ranks) {
    }

    @Override
    public void setChatEnabled(boolean enabled) {
    }

    @Override
    public void showRoomError(int code, String errMsg) {
    }

    @Override
    public void addDanmaku(NewDanmakuBean danmakuBean) {
    }

    @Override
    public void showProduct(LXIMProduct lxImProduct) {
        // Products are shown only when the lure overlay exists; otherwise they are dropped.
        if (lureProductView != null) {
            lureProductView.showProduct(lxImProduct);
        }
    }

    private void hideSystemUi() {
        // Hides the system bars on the window's decor view, for the full-screen landscape layout.
        DeviceUtils.hideSystemUI(getWindow().getDecorView());
    }

    private void setChatInputEnabled(boolean enabled) {
        // The hint is chosen from the enabled state so that a disabled input explains why it is
        // off.
        String hint;
        if (enabled) {
            hint = AppRes.getString(R.string.interaction);
        } else {
            hint = AppRes.getString(R.string.tx_live_room_chat_disable_input);
        }
        /* fragment 和 fullScreenView 都需要设置输入状态 */
        chatroomFragment.setInputEnabled(enabled, hint);
        // The fragment input and the full-screen input must both be set, because either can be
        // visible depending on orientation.
        controlView.setFullScreenChatEnableInput(enabled, hint);

        /* 右侧面板快回 */
        String rightHint = enabled ?
                AppRes.getString(R.string.tx_live_room_chat_enable_input)
                : AppRes.getString(R.string.tx_live_room_chat_disable_input);
        // The right-side quick-reply panel uses its own hint when enabled but shares the disabled
        // hint.
        controlView.setRightChatEnableInput(enabled,rightHint);
    }


    /* 收到积分消息，显示积分提示 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCreditEvent(GetCreditEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so the tip can touch controlView
        // even when the event is posted from another thread.
        showCreditToast(event.title, event.point);
    }


    private void showCreditToast(String showTitle, int point) {
        // The 10 dp margin is converted to pixels for the current screen density before it is
        // passed to the tip helper.
        int margin = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(10.0F);
        // The credit tip is placed inside the control view, so it appears over the player.
        CreditTipsHelper.showTipsInPlayer(controlView, margin, showTitle, point);
    }
}
