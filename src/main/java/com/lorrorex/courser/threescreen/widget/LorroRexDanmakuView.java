/*
 * Builds a landscape 16:9 overlay sized from the display. It holds a scrolling danmaku layer, a
 * left message list and a right chat column with gold-coin ranking and a red-packet entry. The
 * constructor runs initView, which sizes the container, wires the scrolling view and list, finds
 * the right-column views and creates the mode popup. danmakuType stays null until initDanmaku or a
 * popup choice sets it, and addDanmaku and addDanmakuList switch on it, so initDanmaku must run
 * before messages arrive. The popup callbacks and refreshDanmakuMode share danmakuType and
 * rightPanelShown to decide which layer is visible.
 */
package com.lorrorex.courser.threescreen.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.span.CusGradientSpan;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.drainageredpacket.RedPacketDialog;
import com.lorrorex.courser.drainageredpacket.RedPacketDialogManager;
import com.lorrorex.courser.live.widget.DamakuViewChangeView;
import com.lorrorex.courser.threescreen.adapter.LeftDanmakuAdapter;
import com.lorrorex.courser.threescreen.listener.MessageListener;
import com.lorrorex.courser.threescreen.listener.ProductPanelListener;
import com.lorrorex.im.model.LXIMColorFont;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXIMQuoted;
import com.lorrorex.lx_gold.callback.ActionCallback;
import com.lorrorex.lx_gold.bean.AwardRank;
import com.lorrorex.lx_gold.bean.ClassAwardRank;
import com.lorrorex.lx_gold.bean.UserSkinBean;
import com.lorrorex.lx_gold.view.ChatGoldContainView;
import com.lorrorex.lx_gold.view.GoldCoinRankView;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 定制弹幕View，包含顶部滚动弹幕、左侧弹幕列表和右侧聊天栏（含金币排行与红包入口）
 */

public class LorroRexDanmakuView extends FrameLayout {
    private static final String TAG = "lorrorex_danmaku";
    /**
     * Maximum characters per line of a scrolling danmaku; addScrollDanmaku splits longer messages
     * into lines of this many characters.
     */
    private static final int MAX_LINE_LENGTH = 20;
    private ViewGroup rootView;
    private LinearLayout danmakuLayout;
    private RecyclerView leftDanmakuRecycler;
    private LeftDanmakuAdapter leftDanmakuAdapter;
    private LiveRoomChatRightView rightChatView;
    private DanmakuView danmakuView;
    /**
     * Set true by the prepared callback registered in initDanmakuView and reset by release;
     * addDanmakuFilter only prepares the view while it is false.
     */
    private boolean danmakuReady;

    /**
     * Passed to the chat view; initDanmaku also uses its value to decide whether the left list can
     * scroll.
     */
    private boolean isLive = false;

    //是否只显示老师发言
    private boolean onlyShowTeacher = false;
    /**
     * Pixel size of the centered 16:9 container computed in initView; realWidth is also the chat
     * view's gradient width.
     */
    private int realWidth;
    private int realHeight;
    /**
     * Width of the 4:3 video area inside the container; the right gold column takes realWidth
     * minus this.
     */
    private int videoWidth;
    private PopupWindow popupWindow;
    private DamakuViewChangeView danmuTypeView;
    private master.flame.danmaku.danmaku.model.android.DanmakuContext danmakuContext;
    private InputClickListener inputClickListener;
    private DanmakuType danmakuType;
    /**
     * True after the popup's close option; refreshDanmakuMode then hides both danmaku layers
     * whatever danmakuType is, and the show and hide options reset it to false.
     */
    private boolean rightPanelShown = false;
    /**
     * After initView this holds the shorter display side, because portrait sizes are swapped to
     * landscape first.
     */
    private int screenHeight;

    private RelativeLayout goldContainView;
    private ImageView chatBg;
    private ChatGoldContainView chatGoldContainView;
    private RedPacketDialog drainageRedPacketHelper;
    private LinearLayout groupGoldContain;
    private TextView className;
    private TextView myGoldCount;
    private TextView classAverageGoldCount;
    private GoldCoinRankView goldCoinRankView;
    private OnGoldRankRefreshListener goldRankRefreshListener;
    private LinearLayout llGoldGroup;
    private LinearLayout llGoldCount;
    private PopupWindow.OnDismissListener fastDismissListener;
    private ItemLongClickListener<LXIMQuoted> msgBubbleLongClickListener;
    private ItemClickListener<LXIMImage> imageClickListener;

    public LorroRexDanmakuView(@NonNull Context context) {
        this(context, null);
    }

    public LorroRexDanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LorroRexDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        //竖屏状态  w16:h9 宽度为屏幕宽度，高度由16:9计算所得
        //横屏状态  h16:w9 高度为屏幕宽度，宽度由16:9计算所得
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        if (width < screenHeight) {
            //竖屏时交换宽高，按横屏尺寸计算
            int r = width;
            width = screenHeight;
            screenHeight = r;
        }
        // The container is the largest 16:9 area in the landscape display. For 2048x1536 the ratio
        // 1.33 is below 16/9, so the width is kept: realHeight 2048/16*9 = 1152 and videoWidth
        // 2048/4*3 = 1536. For 2340x1080 the height is kept: realWidth 1080/9*16 = 1920 and
        // videoWidth 1080/3*4 = 1440. An exact 1920x1080 ratio is not below 16/9, so it also takes
        // the height branch.
        float w_h = width * 1.0f / screenHeight;
        if (w_h < 16f / 9f) {
            realWidth = width;
            realHeight = (int) (width / 16. * 9);
            videoWidth = (int) (width / 4. * 3);
        } else {
            realHeight = screenHeight;
            realWidth = (int) (screenHeight / 9. * 16.);

            videoWidth = (int) (screenHeight / 3. * 4.);
        }

        MyLogger.i("Alex_lin", "" +
                "ignore:\n\n" +
                "w_h:" + w_h + "\n" +
                "width:" + width + "\n" +
                "height:" + screenHeight + "\n" +
                "realWidth:" + realWidth + "\n" +
                "realHeight:" + realHeight + "\n" +
                "videoWidth:" + videoWidth);
        // Inflated unattached so the container can be sized and wired first; rootView is added as
        // this view's child at the end of initView.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_lorrorex_danmaku, this, false);
        danmakuLayout = (LinearLayout) rootView.findViewById(R.id.danmaku_layout);

        //设置容器尺寸
        FrameLayout.LayoutParams layoutParams = (LayoutParams) danmakuLayout.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = realWidth;
        layoutParams.height = realHeight;
        danmakuLayout.setLayoutParams(layoutParams);
        initDanmakuView();
        bindViews();

        //弹幕显示/隐藏弹窗
        initDanmakuTypePopup();

        addView(rootView);
    }

    /**
     * 绑定右侧Tab类型的IM
     */
    private void bindViews() {
        goldContainView = (RelativeLayout) rootView.findViewById(R.id.goldContainView);
        chatBg = (ImageView) rootView.findViewById(R.id.chatBg);
        chatGoldContainView = (ChatGoldContainView) rootView.findViewById(R.id.chatGoldContainView);
        groupGoldContain = (LinearLayout) rootView.findViewById(R.id.group_gold_contain);
        llGoldGroup = (LinearLayout) rootView.findViewById(R.id.ll_gold_group);
        llGoldCount = (LinearLayout) rootView.findViewById(R.id.ll_gold_count);
        className = (TextView) rootView.findViewById(R.id.class_name);
        myGoldCount = (TextView) rootView.findViewById(R.id.my_gold_count);
        classAverageGoldCount = (TextView) rootView.findViewById(R.id.class_average_gold_count);

        // Created in code rather than found in the layout; setRightDanmaku adds it as the second
        // tab for channels other than lure and head_teacher.
        goldCoinRankView = new GoldCoinRankView(getContext());

        // Chat view built in code; setRightDanmaku places it into chatGoldContainView for every
        // channel.
        rightChatView = new LiveRoomChatRightView(getContext(), false);
        rightChatView.setGradientWidth(realWidth);
        // This runs inside the constructor, so these listener fields and inputClickListener are
        // still null here; the public setters forward later values straight to rightChatView.
        rightChatView.setOnMsgBubbleLongClickListener(msgBubbleLongClickListener);
        rightChatView.setOnMsgBubbleImageClickListener(imageClickListener);

        chatGoldContainView.setOnTabClickListener(new ChatGoldContainView.OnTabClickListener() {
            @Override
            public void onTabClick(int index, View view) {
                // Index 1 is the gold-rank tab in the two-tab layout set by setRightDanmaku, so
                // selecting it asks the outer listener for fresh ranking data.
                if (index == 1) {
                    //刷新
                    if (goldRankRefreshListener != null) {
                        goldRankRefreshListener.onRefresh();
                    }
                }
            }
        });
        rightChatView.setInputClickListener(inputClickListener);
        // The gold column sits to the right of the video. Its width is realWidth - videoWidth, its
        // top margin is the height of a 4:3 box of that width, and it fills the remaining height.
        // With 1920x1080 and a 1440 video: width 480, top margin 480/4*3 = 360, height 1080 - 360
        // = 720.
        LinearLayout.LayoutParams goldContainLayoutParams = (LinearLayout.LayoutParams) goldContainView.getLayoutParams();
        goldContainLayoutParams.width = realWidth - videoWidth;
        goldContainLayoutParams.height = (int) (realHeight - (double) (realWidth - videoWidth) / 4 * 3);
        goldContainLayoutParams.topMargin = (int) ((double) (realWidth - videoWidth) / 4 * 3);
        goldContainView.setLayoutParams(goldContainLayoutParams);
        // isLive still holds its default false here; initDanmaku updates the chat view later.
        rightChatView.setIsLive(isLive);
        rightChatView.setFastReplyDismissListener(fastDismissListener);
    }

    /**
     * 设置右侧tab聊天栏
     */
    private void setRightDanmaku(String channel) {
        // Three layouts by channel. lure shows only chat, with no header and no top margin.
        // head_teacher shows the class gold header above a single chat content. Any other value,
        // including null, shows chat and gold-rank tabs with the chat tab selected.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatBg.getLayoutParams();
        //lure 渠道不显示tab分类和金币排行
        if (TextUtils.equals(channel, "lure")) {
            groupGoldContain.setVisibility(GONE);
            chatGoldContainView.setTabs(null);
            chatGoldContainView.addContentView(rightChatView);
            layoutParams.topMargin = 0;
        } else if (TextUtils.equals(channel, "head_teacher")) {
            groupGoldContain.setVisibility(VISIBLE);
            chatGoldContainView.setTabs(null);
            chatGoldContainView.addContentView(rightChatView);
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.y46);
        } else {
            groupGoldContain.setVisibility(GONE);
            chatGoldContainView.setTabs(new String[]{"聊天", "金币（0）"});
            chatGoldContainView.addContentView(rightChatView);
            chatGoldContainView.addContentView(goldCoinRankView);
            chatGoldContainView.setCurrentIndex(0);
            // The rank view's own refresh goes to the same outer listener as the tab click wired
            // in bindViews.
            goldCoinRankView.setOnGoldRankRefreshListener(new GoldCoinRankView.OnGoldRankRefreshListener() {
                @Override
                public void onRefresh() {
                    //刷新
                    if (goldRankRefreshListener != null) {
                        goldRankRefreshListener.onRefresh();
                    }
                }
            });
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.y46);
        }
        chatBg.setLayoutParams(layoutParams);
    }

    private void initDanmakuTypePopup() {
        // Built once; the null check keeps repeated calls from replacing the popup and its
        // listener.
        if (null == popupWindow) {
            danmuTypeView = new DamakuViewChangeView(getContext());
            // Fixed width from x380 at full height; being focusable and outside-touchable lets a
            // tap outside close it.
            popupWindow = new PopupWindow(danmuTypeView, (int) AppRes.getDimension(R.dimen.x380), ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            danmuTypeView.setDanMuTypeClickListener(new ProductPanelListener() {
                @Override
                public void onShow() {
                    // Show selects the top scrolling layer and hide selects the left list; both
                    // clear the closed state, apply it through refreshDanmakuMode and close the
                    // popup.
                    danmakuType = DanmakuType.top;
                    rightPanelShown = false;
                    refreshDanmakuMode();
                    dismissFastReplyPopup();
                }

                @Override
                public void onHide() {
                    danmakuType = DanmakuType.left;
                    rightPanelShown = false;
                    refreshDanmakuMode();
                    dismissFastReplyPopup();
                }

                @Override
                public void onClear() {
                    // 关闭弹幕
                    if (danmakuType == DanmakuType.left) {
                        leftDanmakuRecycler.setVisibility(View.GONE);
                    } else {
                        danmakuView.hide();
                    }
                    rightPanelShown = true;
                    refreshDanmakuMode();
                    dismissFastReplyPopup();
                }
            });
        }
    }

    /**
     * 弹幕显示模式切换和初始化
     *
     * @param danmakuType
     * @param isLive
     */
    public void initDanmaku(DanmakuType danmakuType, boolean isLive, String channel, String liveRoomId) {
        MyLogger.i(TAG, "弹幕初始化:" +
                "type - " + danmakuType.toString() +
                "  isLive - " + isLive);
        // Runs first so the right column content is in place before the mode is applied.
        setRightDanmaku(channel);
        this.danmakuType = danmakuType;
        this.isLive = isLive;
        // Both views exist after the constructor unless release has cleared danmakuView, in which
        // case mode switching is skipped.
        if (leftDanmakuRecycler != null && danmakuView != null) {
            refreshDanmakuMode();
        }

        if (leftDanmakuRecycler != null) {
            // The anonymous manager returns the isLive parameter captured from this call, so
            // replays keep vertical scrolling locked until initDanmaku is called again with a new
            // value.
            leftDanmakuRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    //回放模式禁止滚动
                    return isLive;
                }
            });
        }

        if (rightChatView != null) {
            rightChatView.setIsLive(isLive);
        }

        // Only right mode wires the red-packet entry; the bubble layout is enabled for every
        // channel except lure.
        bindLiveRoomData(danmakuType, isLive, channel, liveRoomId);
        rightChatView.setBubbleLayoutEnabled(!"lure".equals(channel));

    }

    /**
     * 绑定右侧聊天栏的红包入口
     *
     * @param danmakuType
     * @param isLive      是否直播
     */
    private void bindLiveRoomData(DanmakuType danmakuType, boolean isLive, String channel, final String liveRoomId) {
        // For top and left modes nothing is bound, so those modes never register the red-packet
        // callback.
        if (DanmakuType.right == danmakuType) {
            chatGoldContainView.setLiveRoomData(isLive, channel, new ActionCallback() {
                @Override
                public void onAction() {
                    // An offline tap only shows a toast. An online tap builds a dialog spec from
                    // the room id, fixed dimension resources and style value 5, and passes it to
                    // the shared dialog manager.
                    if (!NetworkUtils.isConnected(getContext())) {
                        ToastManager.getInstance().showToast(getContext(), AppRes.getString(R.string.base_no_internet_available));
                        return;
                    }

                    RedPacketBaseBean redPacketBaseBean = new RedPacketBaseBean.Builder()
                            .liveRoomId(liveRoomId)
                            .dialogWidth(R.dimen.x532)
                            .dialogHeight(R.dimen.y706)
                            .dialogViewStype(5)
                            .build();
                    RedPacketDialogManager.getInstance().showDialog(getContext(), redPacketBaseBean);

                }
            });
        }
    }

    /**
     * 刷新弹幕显示模式
     */
    public void refreshDanmakuMode() {
        // All three views come from the constructor; after release has nulled danmakuView this
        // returns without changes.
        if (danmakuView == null || leftDanmakuRecycler == null || danmuTypeView == null) {
            return;
        }

        // The gold column is visible only in right mode; this runs before the closed-state check,
        // so it also applies when closed.
        if (danmakuType == DanmakuType.right) {
            goldContainView.setVisibility(VISIBLE);
        } else {
            goldContainView.setVisibility(GONE);
        }

        if (rightPanelShown) {
            danmakuView.hide();
            leftDanmakuRecycler.setVisibility(View.INVISIBLE);
            danmuTypeView.selectCloseDanmu();
            return;
        }

        // Top mode clears on-screen and pending live items before showing, so the layer restarts
        // empty.
        if (danmakuType == DanmakuType.top) {
            danmakuView.clearDanmakusOnScreen();
            danmakuView.removeAllLiveDanmakus();
            danmakuView.show();
            danmakuView.setVisibility(View.VISIBLE);
            leftDanmakuRecycler.setVisibility(View.INVISIBLE);
        } else if (danmakuType == DanmakuType.right) {
            danmakuView.hide();
            danmakuView.setVisibility(View.GONE);
            leftDanmakuRecycler.setVisibility(View.INVISIBLE);
        } else {
            danmakuView.hide();
            danmakuView.setVisibility(View.GONE);
            leftDanmakuRecycler.setVisibility(View.VISIBLE);
        }

        // Right mode has no popup option, so only top and left update the selection.
        switch (danmakuType) {
            case top:
                danmuTypeView.selectTopDanmu();
                break;
            case left:
                danmuTypeView.selectLeftDanmu();
                break;
        }
    }

    /**
     * 添加弹幕数据
     *
     * @param danmakuBeans
     */
    public void addDanmakuList(List<NewDanmakuBean> danmakuBeans) {
        MyLogger.i(TAG, "ignore" + "\n" +
                "当前添加数据:" + danmakuBeans + "\n" +
                "当前弹幕模式:" + danmakuType);
        // Top and left go item by item through addDanmaku; right hands the whole batch to the chat
        // view and scrolls once to the newest message.
        switch (danmakuType) {
            case top:
            case left:
                for (NewDanmakuBean msg : danmakuBeans) {
                    addDanmaku(msg);
                }
                break;
            case right:
                if (rightChatView != null) {
                    rightChatView.addMessages(danmakuBeans);
                    rightChatView.scrollToBottom();
                }
                break;
        }
    }

    /**
     * 添加弹幕数据
     *
     * @param msg
     */
    public void addDanmaku(final NewDanmakuBean msg) {
        MyLogger.i(TAG, "ignore" + "\n" +
                "当前添加数据:" + msg + "\n" +
                "当前弹幕模式:" + danmakuType);
        if (msg == null) {
            return;
        }
        // In both top and left modes every message goes to the left list adapter, so switching to
        // left shows the history gathered while in top mode.
        switch (danmakuType) {
            case top:
            case left:
                if (leftDanmakuAdapter != null) {
                    leftDanmakuAdapter.addMessage(msg);
                    leftDanmakuRecycler.scrollToPosition(leftDanmakuAdapter.getItemCount() - 1);
                }
                // The scrolling layer is fed only while this view is visible and its width differs
                // from the shorter display side stored in screenHeight. On a 1080x2340 display, a
                // view 1080 wide gets no scrolling items. With onlyShowTeacher set, only teacher
                // messages scroll, though every message still enters the list.
                if (danmakuView != null && getVisibility() != View.INVISIBLE && getVisibility() != View.GONE && getWidth() != screenHeight) {
                    MyLogger.i("addData", msg.toString());
                    if (onlyShowTeacher) {
                        if (msg.isTeacher()) {
                            addScrollDanmaku(msg);
                        }
                    } else {
                        addScrollDanmaku(msg);
                    }
                }

                break;
            case right:
                if (rightChatView != null) {
                    // Right mode adds a single message without scrolling, unlike addDanmakuList.
                    rightChatView.addMessage(msg);
                }
                break;
        }
    }

    public void setInputClickListner(InputClickListener listener) {
        // Stored and forwarded; the stored value is only read by bindViews, which has already run
        // in the constructor.
        this.inputClickListener = listener;
        if (rightChatView != null) {
            rightChatView.setInputClickListener(inputClickListener);
        }
    }

    public void seekTo(long time) {
        if (danmakuView != null) {
            //seek方法 传入的是Long
            danmakuView.seekTo(Long.valueOf(time));
        }
    }

    public boolean isPrepared() {
        // Reports true when there is no scrolling view, for example after release.
        return danmakuView != null ? danmakuView.isPrepared() : true;
    }

    public void resume() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    public long getCurrentTime() {
        if (danmakuView != null) {
            return danmakuView.getCurrentTime();
        }
        return 0;
    }

    public void pauseIfRunning() {
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    public void setCallback(master.flame.danmaku.controller.DrawHandler.Callback callback) {
        if (danmakuView != null) {
            danmakuView.setCallback(callback);
        }
    }

    public void release() {
        // After this, every method that guards on danmakuView does nothing; the view is not
        // recreated, because initDanmakuView is called only from the constructor.
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
            danmakuReady = false;
        }
    }

    public void addDanmakuFilter() {
        // Prepares the scrolling view with a parser that yields an empty collection, so all
        // content arrives later through addScrollDanmaku. The prepared callback from
        // initDanmakuView then sets danmakuReady and starts playback.
        if (danmakuView != null && !danmakuReady) {
            danmakuView.prepare(new master.flame.danmaku.danmaku.parser.BaseDanmakuParser() {
                @Override
                protected IDanmakus parse() {
                    return emptyDanmakus();
                }

                protected master.flame.danmaku.danmaku.model.android.Danmakus emptyDanmakus() {
                    return new master.flame.danmaku.danmaku.model.android.Danmakus();
                }
            }, danmakuContext);
        }
    }

    public boolean pauseDanmaku() {
        if (danmakuView != null) {
            danmakuView.isPaused();
        }
        return false;
    }

    public void showDanmakuList() {
        if (leftDanmakuRecycler != null) {
            leftDanmakuRecycler.setVisibility(VISIBLE);
        }
    }

    public void startDanmaku() {
        if (danmakuView != null) {
            danmakuView.show();
        }
    }

    public void hideDanmakuList() {
        // Unlike the closed state in refreshDanmakuMode, this also drops on-screen and queued
        // scrolling items, and it leaves danmakuType and rightPanelShown unchanged.
        if (leftDanmakuRecycler != null) {
            leftDanmakuRecycler.setVisibility(GONE);
        }
        if (danmakuView != null) {
            danmakuView.hide();
            danmakuView.clearDanmakusOnScreen();
            danmakuView.removeAllLiveDanmakus();
        }
    }

    public void showFastReplyPopup() {
        // The mode popup is not offered in right mode; otherwise it opens against the right edge
        // of this view if it is not already showing.
        if (danmakuType == DanmakuType.right) {
            return;
        }

        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(LorroRexDanmakuView.this, Gravity.RIGHT, 0, 0);
        }

    }

    public void setFastReplyMsgListenr(MessageListener listener) {
        if (rightChatView != null) {
            rightChatView.setFastReplyMsgListener(listener);
        }
    }

    /**
     * 设置是否只显示老师发言
     *
     * @param onlyShowTeacher
     */
    public void setOnlyShowTeacher(boolean onlyShowTeacher) {
        // The field also filters the scrolling layer in addDanmaku. The list adapter filters
        // itself through teacher mode, and turning the filter off jumps to the newest item. In
        // right mode only the chat view's teacher icon is updated.
        this.onlyShowTeacher = onlyShowTeacher;
        if (danmakuType == DanmakuType.left || danmakuType == DanmakuType.top) {
            leftDanmakuAdapter.setTeacherMode(onlyShowTeacher);
            if (!onlyShowTeacher) {
                leftDanmakuRecycler.scrollToPosition(leftDanmakuAdapter.getItemCount() - 1);
            }
        }
        if (danmakuType == DanmakuType.right) {
            rightChatView.setOnlyShowTeacherIv(onlyShowTeacher);
            rightChatView.updateTeacherIcon();
        }
    }

    /**
     * 设置是否允许输入IM消息
     *
     * @param enable
     * @param hint
     */
    public void setEnableInput(boolean enable, String hint) {
        if (rightChatView != null) {
            rightChatView.setEnableInput(enable, hint);
        }
    }

    /**
     * 设置快速回复弹窗的隐藏监听器
     *
     * @param listener
     */
    public void setFastDismissListener(PopupWindow.OnDismissListener listener) {
        // Stored because bindViews passes fastDismissListener on; forwarded at once when the chat
        // view exists.
        this.fastDismissListener = listener;
        if (rightChatView != null) {
            rightChatView.setFastReplyDismissListener(listener);
        }
    }


    public enum DanmakuType {
        left,
        right,
        top;

        @Override
        public String toString() {
            // Returns the lowercase constant names, which initDanmaku logs; all three constants
            // are matched before the default branch.
            switch (this) {
                case top:
                    return "top";
                case left:
                    return "left";
                case right:
                    return "right";
                default:
                    return "";
            }
        }
    }

    public DanmakuType getDanmakuType() {
        return danmakuType;
    }

    public interface InputClickListener {
        void onInputClick();
    }

    public void destroyDanmaku(boolean show) {
        // Removes every item before releasing and dropping the scrolling view; afterwards the
        // guarded methods do nothing.
        if (danmakuView != null) {
            danmakuView.removeAllDanmakus(true);
            danmakuView.release();
            danmakuView = null;
        }
    }

    public void setDanmakuSpeed(int speed) {
        if (danmakuView != null) {
            danmakuView.a(speed);
        }
    }

    public void dismissFastReplyPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setSkin(String pageUri, UserSkinBean userSkinBean) {
        // A null skin leaves the chat background image unchanged and falls back to the default
        // color resources for the gold header and count background.
        chatGoldContainView.setSkin(userSkinBean);
        rightChatView.setSkin(userSkinBean);
        String selectedColor = null;
        String coinBgColor = null;
        if (userSkinBean != null) {
            ImageLoader.with(getContext()).url(userSkinBean.getCrChatRoomImage()).into(chatBg);
            // Skin colors pass through completeColor before parsing; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            selectedColor = StringUtils.completeColor(userSkinBean.getItemSelectedBGColor());
            coinBgColor = StringUtils.completeColor(userSkinBean.getCoinCommonItemBGColor());
        }

        llGoldGroup.setBackgroundColor(!TextUtils.isEmpty(selectedColor) ? Color.parseColor(selectedColor) : AppRes.getColor(R.color.cl_ff0082f5));
        // The cast requires ll_gold_count's background to be a GradientDrawable, such as a shape
        // drawable from the layout; setColor changes its fill and keeps its shape.
        GradientDrawable backgroundDrable = (GradientDrawable) llGoldCount.getBackground();
        backgroundDrable.setColor(!TextUtils.isEmpty(coinBgColor) ? Color.parseColor(coinBgColor) : AppRes.getColor(R.color.cl_cc0082f5));

        if (goldCoinRankView != null) {
            goldCoinRankView.setSkin(pageUri, userSkinBean);
        }
    }

    private void initDanmakuView() {
        // Skips a second setup once both views exist; in the shown code this runs only from
        // initView.
        if (null != danmakuView && leftDanmakuRecycler != null) {
            return;
        }
        leftDanmakuRecycler = (RecyclerView) rootView.findViewById(R.id.left_danmaku);
        leftDanmakuAdapter = new LeftDanmakuAdapter(getContext());
        leftDanmakuAdapter.setCornerRadius((int) getResources().getDimension(R.dimen.x370));//圆角弧度
        leftDanmakuRecycler.setAdapter(leftDanmakuAdapter);

        //滚动弹幕View
        danmakuView = (DanmakuView) rootView.findViewById(R.id.danmaku_view);

        // 弹幕最大显示行数
        HashMap<Integer, Integer> maxLines = new HashMap<>();
        // Key 1 is the danmaku type passed to createDanmaku(1) in addScrollDanmaku.
        maxLines.put(1, 8);

        // 设置防弹幕重叠， 设置是否防滚动弹幕（上下左右定位弹幕）重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Overlap prevention is turned on for type codes 1 and 5, and code 1 is the only type this
        // class creates.
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        // The stuffer is registered with this do-nothing proxy, so no per-item preparation or
        // cleanup happens.
        master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy callback = new master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy() {
            @Override
            public void prepareDrawing(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, boolean fromWorkerThread) {

            }

            @Override
            public void releaseResource(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {

            }
        };
        danmakuContext = master.flame.danmaku.danmaku.model.android.DanmakuContext.create();
        // Scrolling runs with speed factor 3 and text at 1.2x scale, and SpannedCacheStuffer is
        // used so the gradient spans from appendSpannedText are drawn. Style code 1 gets one
        // value, twice 1dp in pixels truncated to int; on a display where 1dp is 3px that value is
        // 6.
        danmakuContext.setDuplicateMergingEnabled(false)
                .setDanmakuStyle(1, new float[]{(int) (DisplayUtils.dpToPx(getContext(), 1) * 2.0f)})
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(3f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), callback)
                .setMaximumLines(maxLines)
                .preventOverlapping(overlappingEnablePair);

        danmakuContext.getDisplayer().setSize(0, 0);
        danmakuView.showFPS(false);

        danmakuView.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Marks readiness for addDanmakuFilter and starts playback as soon as preparation
                // ends; the other callbacks are left empty.
                danmakuReady = true;
                danmakuView.start();
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {

            }

            @Override
            public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer danmakuTimer) {
            }
        });
        danmakuView.enableDanmakuDrawingCache(true);
    }

    /**
     * 新增方向弹幕
     *
     * @param bean
     */
    public void addScrollDanmaku(NewDanmakuBean bean) {
        // Empty text is dropped; bean must be non-null, which addDanmaku already checks.
        if (danmakuContext == null || danmakuView == null || TextUtils.isEmpty(bean.getMsg())) {
            return;
        }
        // Type code 1 matches the maxLines and overlap keys set in initDanmakuView; a null result
        // from the factory drops the message.
        master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku == null) {
            return;
        }
        CharSequence danmakuSpanContent;
        SpannableStringBuilder danmakuContentBuilder = new SpannableStringBuilder();
        //先按照20个字一行输出
        if (bean.getMsg().length() > MAX_LINE_LENGTH) {
            int group;
            // The line count is the length divided by 20, rounded up. For 45 characters, 45 % 20 =
            // 5, so there are 3 groups covering 0-20, 20-40 and 40-45, with newlines between them
            // but none after the last. Exactly 40 gives 2 full groups; 20 or fewer characters skip
            // splitting entirely.
            if (bean.getMsg().length() % MAX_LINE_LENGTH == 0) {
                group = bean.getMsg().length() / MAX_LINE_LENGTH;
            } else {
                group = bean.getMsg().length() / MAX_LINE_LENGTH + 1;
            }
            for (int i = 0; i < group; i++) {
                if (i < group - 1) {
                    // Each segment gets its own gradient span from appendSpannedText.
                    appendSpannedText(bean, danmakuContentBuilder, bean.getMsg().substring(i * MAX_LINE_LENGTH, (i + 1) * MAX_LINE_LENGTH));
                    danmakuContentBuilder.append("\n");
                } else {
                    appendSpannedText(bean, danmakuContentBuilder, bean.getMsg().substring(i * MAX_LINE_LENGTH, bean.getMsg().length()));
                }
            }
            danmakuSpanContent = danmakuContentBuilder;
        } else {
            //一行输出，只需要应用颜色
            appendSpannedText(bean, danmakuContentBuilder, bean.getMsg());
            danmakuSpanContent = danmakuContentBuilder;
        }

        danmaku.text = danmakuSpanContent;// CharSequence text;
        danmaku.padding = 10;//int padding;
        danmaku.priority = 1;//byte priority;
        danmaku.isLive = true;//boolean isLive;
        // The start time is the current danmaku time plus a random 0 to 887, which spreads out
        // messages that arrive together.
        danmaku.setTime(danmakuView.getCurrentTime() + new Random().nextInt(888));//long time; 当前时间
        danmaku.textSize = AppRes.getDimension(R.dimen.x26);//float textSize;
        // Red for teachers and white otherwise, the same colors as the fallback spans; the shadow
        // 0xcc000000 is translucent black.
        danmaku.textColor = bean.isTeacher() ? Color.RED : Color.WHITE;//int textColor;
        danmaku.textShadowColor = 0xcc000000;//int textShadowColor;
        if (bean.isMineMessage()) {
            //自己发的弹幕加边框
            danmaku.borderColor = getResources().getColor(R.color.white);//int borderColor;
        }
        MyLogger.i(TAG, "添加横向弹幕:" + danmaku.text);
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * 按弹幕的颜色配置为文本添加渐变色
     *
     * @param bean
     * @param danmakuContentBuilder
     * @param content
     */
    private void appendSpannedText(NewDanmakuBean bean, SpannableStringBuilder danmakuContentBuilder, String content) {
        SpannableString sp = new SpannableString(content);
        //自定义弹幕颜色
        LXIMColorFont colorFont = bean.getColorFont();
        // A custom gradient is used only when both color strings are present; a missing '#' is
        // added, so ff8800 becomes #ff8800.
        if (null != colorFont && colorFont.getStartColorValue() != null && colorFont.getEndColorValue() != null) {
            String startColor = colorFont.getStartColorValue();
            String endColor = colorFont.getEndColorValue();
            if (!startColor.startsWith("#")) {
                startColor = "#" + startColor;
            }
            if (!endColor.startsWith("#")) {
                endColor = "#" + endColor;
            }
            // The gradient span length is the x26 dimension, which is also the danmaku text size,
            // times 20, matching the 20-character line limit.
            CusGradientSpan gradientSpan = new CusGradientSpan(Color.parseColor(startColor),
                    Color.parseColor(endColor),
                    (int) (AppRes.getDimension(R.dimen.x26) * 20.0f));
            sp.setSpan(gradientSpan, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without a custom gradient, the same span type is used with equal start and end
            // colors, giving solid red for teachers and white otherwise.
            CusGradientSpan gradientSpan = new CusGradientSpan((bean.isTeacher() ? Color.RED : Color.WHITE), (bean.isTeacher() ? Color.RED : Color.WHITE),
                    (int) (AppRes.getDimension(R.dimen.x26) * 20.0f));
            sp.setSpan(gradientSpan, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        danmakuContentBuilder.append(sp);
    }


    public void pauseWhenPlaying() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            if (danmakuView.isPaused()) {
                danmakuView.resume();
            }
        }
    }

    /**
     * Prepared but not running: paused, or not yet started.
     */
    public boolean isPaused() {
        return danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused();
    }

    public void resumeIfPrepared() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    public void clearDanmaku() {
        // Empties all three displays: the scrolling items including live ones, the left list and
        // the right chat history.
        if (danmakuView != null) {
            danmakuView.removeAllDanmakus(true);
            danmakuView.removeAllLiveDanmakus();
        }
        if (leftDanmakuAdapter != null) {
            //清空左侧列表数据
            leftDanmakuAdapter.clearMessages();
        }

        if (rightChatView != null) {
            rightChatView.clearMessages();
        }
    }

    public void setPersonGoldCount(List<AwardRank.DataBean> personGoldCount) {
        // Shows the coin count of the first entry flagged as the current student; later entries
        // are ignored, and if none is flagged the text stays as it was.
        for (AwardRank.DataBean data : personGoldCount) {
            if (data.isStudentSelf()) {
                myGoldCount.setText(data.getCoinNum());
                break;
            }
        }
    }

    public void setClassGoldCount(List<ClassAwardRank.DataBean> classGoldCount) {
        // Shows the name and formatted coin number of the first class flagged as the student's
        // own.
        for (ClassAwardRank.DataBean data : classGoldCount) {
            if (data.isClassSelf()) {
                className.setText(data.getSubClassName());
                String d = StringUtils.convertDoubleToString(data.getCoinNum());
                classAverageGoldCount.setText(d);
                break;
            }
        }
    }

    public void setData(String channel, boolean isReplay, List<AwardRank.DataBean> awardRankList) {
        // Updates the header count from the student's own entry, then passes the list to the
        // container's rank display, even when it is null or empty.
        if (awardRankList != null && awardRankList.size() > 0) {
            for (AwardRank.DataBean dataBean : awardRankList) {
                if (dataBean.isStudentSelf()) {
                    myGoldCount.setText(String.valueOf(dataBean.getCoinNum()));
                    break;
                }
            }
        }
        chatGoldContainView.setData(channel, isReplay, awardRankList);
    }

    public interface OnGoldRankRefreshListener {
        void onRefresh();
    }

    public void setOnGoldRankRefreshListener(OnGoldRankRefreshListener listener) {
        this.goldRankRefreshListener = listener;
    }

    public void setOnMsgBubbleLongClickListener(ItemLongClickListener<LXIMQuoted> listener) {
        // Forwarded right away; the stored copy is only read by bindViews during construction,
        // which is also true of the image click listener below.
        if (this.rightChatView != null) {
            this.rightChatView.setOnMsgBubbleLongClickListener(listener);
        }
        this.msgBubbleLongClickListener = listener;
    }

    public void setOnMsgBubbleImageClickListener(ItemClickListener<LXIMImage> listener) {
        if (this.rightChatView != null) {
            this.rightChatView.setOnMsgBubbleImageClickListener(listener);
        }
        this.imageClickListener = listener;
    }
}
