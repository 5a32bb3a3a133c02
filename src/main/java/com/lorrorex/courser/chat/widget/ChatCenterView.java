/*
 * Shows the live-class chat messages in a vertical RecyclerView and tracks whether the viewer has
 * scrolled away from the newest message. The same view also holds a jump-to-end bar and a
 * red-packet icon. Child views are bound and the list is configured in onFinishInflate, so setData
 * and the message methods only work after inflation. Two flags drive the scrolling. userScrolledUp
 * and autoScrollEnabled are set by the idle-scroll listener and reset by every jump-to-bottom
 * path, and addMessage reads them to decide whether to scroll or to show the bar. Touches go to
 * the fragment's ActionListener, and addMessageWithCallback notifies the DanmakuListener before it
 * adds a message.
 */
package com.lorrorex.courser.chat.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Px;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.chat.view.ChatroomFragment;
import com.lorrorex.courser.drainageredpacket.RedPacketDialog;
import com.lorrorex.courser.drainageredpacket.RedPacketDialogManager;
import com.lorrorex.courser.main.view.ListSpacingDecoration;
import com.lorrorex.courser.studycenter.bean.NormalLive;
import com.lorrorex.courser.threescreen.adapter.RightDanmakuAdapter;
import com.lorrorex.courser.threescreen.widget.ItemClickListener;
import com.lorrorex.courser.threescreen.widget.ItemLongClickListener;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXIMQuoted;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 直播聊天中间区域View
 */
public class ChatCenterView extends RelativeLayout implements View.OnClickListener {

    private RecyclerView recyclerView;

    private RightDanmakuAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * 滚动底部
     */
    private View messageToEndContainer;

    // 红包按钮
    private ImageView redPacketIcon;

    // 控制滚动
    private boolean autoScrollEnabled = true;

    // 记录最后可见item
    private int lastVisiblePosition;

    // 保存点击底部操作的引用
    private ChatroomFragment.ActionListener bottomOperation;

    // 保存中间区域操作的监听
    private ChatroomFragment.DanmakuListener centerOperation;

    private NormalLive liveData;
    /**
     * Stored by the three-argument constructor, which the one- and two-argument ones chain to.
     * onClick uses it for the network check, the toast and the red-packet dialog.
     */
    private Context context;

    private RedPacketDialog redPacketManager;

    /**
     * True once a scroll settles short of the last item. While it is true, addMessage shows the
     * jump bar instead of scrolling. Every assignment in this class sets autoScrollEnabled to the
     * opposite value.
     */
    private boolean userScrolledUp = false;
    private long setupTime;

    public ChatCenterView(Context context) {
        this(context, null);
    }

    public ChatCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChatCenterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * initViews must run first because setupRecyclerView uses the recyclerView and
     * messageToEndContainer fields that initViews finds.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        setupRecyclerView();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.centerRecyclerChat);
        messageToEndContainer = findViewById(R.id.message_totheend_container);
        redPacketIcon = (ImageView) findViewById(R.id.iv_red_packet);
        messageToEndContainer.setOnClickListener(this);
        redPacketIcon.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        setupTime = System.currentTimeMillis();
        adapter = new RightDanmakuAdapter(getContext());
        // The value is the screen width in pixels minus 60. For example, a 1080px-wide display
        // gives 1020.
        adapter.setGradientDirection(DisplayUtils.getDisplayPixelWidth(getContext()) - 60);
        layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListSpacingDecoration((int) AppRes.getDimension(R.dimen.x20)));

        // 添加滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                switch (scrollState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                            lastVisiblePosition = llm.findLastVisibleItemPosition();
                            // 只要不在最底部，就停止自动滚动
                            if (lastVisiblePosition < adapter.getItemCount() - 1) {
                                userScrolledUp = true;
                                autoScrollEnabled = false;
                            } else if (lastVisiblePosition == adapter.getItemCount() - 1) {
                                // 恰好在最底部，启用自动滚动
                                userScrolledUp = false;
                                autoScrollEnabled = true;
                                messageToEndContainer.setVisibility(GONE);
                            }
                        }
                        break;
                }
            }
        });

        // 添加触摸监听
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                // Every finger lift is reported to the bottom bar. Returning false leaves the
                // event to the RecyclerView, so scrolling and item clicks still work.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (bottomOperation != null) {
                        bottomOperation.onChatContentTouched();
                    }
                }
                return false;
            }
        });
    }

    /**
     * 设置直播数据
     */
    public void setData(NormalLive liveData) {
        // Lessons whose category is "lure" hide the level badge. liveData must not be null, and it
        // must be set before the red-packet icon is tapped, because onClick reads its room id.
        this.liveData = liveData;
        adapter.setShowLevel(!"lure".equals(this.liveData.getLessonCategory()));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.centerRecyclerChat:
                if (bottomOperation != null) {
                    bottomOperation.onChatContentTouched();
                }
                break;
            case R.id.message_totheend_container:
                // Clearing both flags here makes later addMessage calls follow new messages again.
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                messageToEndContainer.setVisibility(GONE);
                autoScrollEnabled = true;
                userScrolledUp = false;
                break;
            case R.id.iv_red_packet:
                // The dialog is only opened when preventRepeatedClick returns true for this view
                // id.
                if (ClickUtils.preventRepeatedClick(v.getId())) {
                    if (!NetworkUtils.isConnected(context)) {
                        ToastManager.getInstance().showToast(context, AppRes.getString(R.string.base_no_internet_available));
                        // The click is tracked before the early return because the return skips
                        // the tracking call at the end of onClick.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // 红包弹窗
                    RedPacketBaseBean data = new RedPacketBaseBean.Builder()
                            .liveRoomId(liveData.getLiveRoomId())
                            .dialogWidth(R.dimen.x582)
                            .dialogHeight(R.dimen.y1036)
                            .dialogViewStype(5)
                            .build();
                    RedPacketDialogManager.getInstance().showDialog(context, data);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setChatBottomOperation(ChatroomFragment.ActionListener chatBottomOperation) {
        this.bottomOperation = chatBottomOperation;
    }

    public void setChatCenterOperation(ChatroomFragment.DanmakuListener centerOperation) {
        this.centerOperation = centerOperation;
    }

    /**
     * Null messages are ignored. The first block scrolls or shows the bar from userScrolledUp. The
     * second block then sets the final visibility from autoScrollEnabled. Because the two flags
     * are always opposites, both blocks reach the same result. scrollToBottom(true) clears
     * userScrolledUp, so the bar is hidden after it.
     */
    public void addMessage(NewDanmakuBean danmaku) {
        if (danmaku != null) {
            adapter.addDanmaku(danmaku);
            if (userScrolledUp) {
                messageToEndContainer.setVisibility(VISIBLE);
            } else {
                scrollToBottom(true);
                messageToEndContainer.setVisibility(GONE);
            }
            
            // 如果启用了自动滚动，说明用户在底部附近
            if (autoScrollEnabled) {
                messageToEndContainer.setVisibility(GONE);
            } else {
                // 用户在上方，显示"滚动到底部"按钮
                messageToEndContainer.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Same as addMessageWithCallback with no text content passed to the listener.
     */
    public void addMessageAndScroll(NewDanmakuBean danmaku, boolean isCurrentLive) {
        addMessageWithCallback(danmaku, isCurrentLive, null);
    }

    /**
     * The DanmakuListener is notified before the message reaches the adapter. Only isCurrentLive
     * forces the jump to the end. When it is false, the scroll position, the bar and the flags
     * stay as they were. The message is not null-checked here.
     */
    public void addMessageWithCallback(NewDanmakuBean danmaku, boolean isCurrentLive, String content) {
        if (centerOperation != null) {
            centerOperation.onDanmakuSent(danmaku, content);
        }
        adapter.addDanmaku(danmaku);
        if (isCurrentLive) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            messageToEndContainer.setVisibility(GONE);
            autoScrollEnabled = true;
            userScrolledUp = false;
        }
    }

    public void setTextSize(@Px int size) {
        adapter.setTextSize(size);
    }

    public void setShowInPortrait(boolean showInPortrait) {
        adapter.setLargeFont(showInPortrait);
    }

    public void setOnMsgBubbleQuotedLongClickListener(ItemLongClickListener<LXIMQuoted> l) {
        adapter.setQuotedListener(l);
    }

    public void setOnMsgBubbleImageClickListener(ItemClickListener<LXIMImage> l) {
        adapter.setPosterListener(l);
    }

    public void resetScrollState() {
    }

    /**
     * Switching the teacher-only filter changes the adapter's list, so the view always jumps to
     * the newest item and resets the scroll flags. adapter is null until inflation finishes, and
     * then nothing happens.
     */
    public void setTeacherMsgFilter(boolean teacherMsg) {
        if (adapter != null) {
            adapter.setTeacherMode(teacherMsg);
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            messageToEndContainer.setVisibility(GONE);
            autoScrollEnabled = true;
            userScrolledUp = false;
        }
    }

    /**
     * Does nothing when isCurrent is false. Like the other jump paths, this one also clears
     * userScrolledUp, so later messages scroll again.
     */
    public void scrollToBottom(boolean isCurrent) {
        if (isCurrent && recyclerView != null && adapter != null) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            messageToEndContainer.setVisibility(GONE);
            autoScrollEnabled = true;
            userScrolledUp = false;
        }
    }
}
