/*
 * Shows the chat list on the right of a live or recorded class screen, with an input strip, a
 * fast-reply button and a teacher-only filter toggle. Messages go into RightDanmakuAdapter through
 * addMessage or addMessages, and the view decides whether to follow the newest one or show the
 * new-message bar. That decision rests on hasUnread and autoScroll, which the scroll listener, the
 * new-message bar click and addMessage all read or write. Clicks on the input strip and chosen
 * fast replies go out through listeners the host registers, while skin, text size and bubble
 * settings are passed on to the adapter.
 */
package com.lorrorex.courser.threescreen.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.chat.widget.FastReplyView;
import com.lorrorex.courser.main.view.ListSpacingDecoration;
import com.lorrorex.courser.threescreen.adapter.RightDanmakuAdapter;
import com.lorrorex.courser.threescreen.listener.MessageListener;
import com.lorrorex.courser.threescreen.view.NewRecordedActivity;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXIMQuoted;
import com.lorrorex.lx_gold.bean.UserSkinBean;

import java.util.List;

/**
 * 描述：聊天互动框，右侧，适用直播和录播
 */
public class LiveRoomChatRightView extends FrameLayout {

    private RecyclerView recyclerView;

    private boolean onlyShowTeacher = false;

    private ImageView onlyShowTeacherView;

    private SimpleDraweeView quickReplyView;

    private PopupWindow fastReplyPopup;

    private FrameLayout container;

    private boolean live = false;

    private boolean hasUnread = false;//是否有未读消息
    /**
     * True while the list rests on its last item, so addMessage scrolls to each new message; the
     * scroll listener clears it when the user stops scrolling above the bottom, and the
     * new-message bar click sets it again.
     */
    private boolean autoScroll = true;
    private LinearLayout newMessageLayout;
    private MessageListener fastReplyListener;
    private RightDanmakuAdapter adapter;
    /**
     * Kept so that a popup built later still gets it; setFastReplyDismissListener also updates a
     * popup that already exists.
     */
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * Last visible position recorded when scrolling last went idle; only the scroll listener
     * writes it.
     */
    private int lastVisiblePosition;
    private TextView inputView;
    private LorroRexDanmakuView.InputClickListener inputClickListener;
    /**
     * Handed to the adapter before every add, so a new value applies from the next message onward
     * and not to rows already shown.
     */
    private int gradientWidth;

    private UserSkinBean skin;

    public LiveRoomChatRightView(@NonNull Context context) {
        super(context);
        initViews();

    }

    public LiveRoomChatRightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    public LiveRoomChatRightView(@NonNull Context context, boolean live) {
        super(context);
        this.live = live;
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this view itself, so container is this
        // FrameLayout and the lookups below search its inflated children.
        container = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_danmaku_layout, this, true);
        recyclerView = (RecyclerView) container.findViewById(R.id.recycler_view);
        onlyShowTeacherView = (ImageView) container.findViewById(R.id.only_show_teacher);
        quickReplyView = (SimpleDraweeView) container.findViewById(R.id.quick_message_view);
        inputView = (TextView) container.findViewById(R.id.input_view);
        newMessageLayout = (LinearLayout) container.findViewById(R.id.has_new_message_layout);
        // Inside NewRecordedActivity the layout manager refuses vertical scrolling, so the user
        // cannot drag the list there.
        if (!(getContext() instanceof NewRecordedActivity)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        adapter = new RightDanmakuAdapter(getContext());
        // Adds a fixed gap between rows, taken from a dimension resource and truncated to whole
        // pixels.
        recyclerView.addItemDecoration(new ListSpacingDecoration((int) AppRes.getDimension(R.dimen.x20)));
        recyclerView.setAdapter(adapter);
        inputView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (inputClickListener != null) {
                    inputClickListener.onInputClick();
                }
            }
        });
        quickReplyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFastReplyPopup();
            }
        });
        onlyShowTeacherView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and sends it through setOnlyShowTeacherIv, which filters the
                // adapter, swaps the icon and jumps to the newest row.
                onlyShowTeacher = !onlyShowTeacher;
                setOnlyShowTeacherIv(onlyShowTeacher);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                switch (newState) {
                    // Only the idle state is handled, so the check runs once per gesture. Example:
                    // with 20 items and last visible 15, 15 < 19 stops auto-scrolling and marks
                    // unread; with last visible 19 both flags reset and the bar hides. On an empty
                    // list LinearLayoutManager reports -1, which equals 0 - 1, so the bottom
                    // branch runs.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //界面停止滚动
                        LinearLayoutManager layoutManager = (LinearLayoutManager) LiveRoomChatRightView.this.recyclerView.getLayoutManager();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        if (lastVisiblePosition < adapter.getItemCount() - 1) {
                            //如果当前滚动的位置，没有滚动到最下方，则不自动滚动
                            hasUnread = true;
                            autoScroll = false;
                        } else if (lastVisiblePosition == adapter.getItemCount() - 1) {//滚动到最下方，自动滚动开启
                            hasUnread = false;
                            autoScroll = true;
                            newMessageLayout.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
        // Jumps to the last row and restores autoScroll so later messages are followed again.
        newMessageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null && adapter != null) {
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    hasUnread = false;
                    autoScroll = true;
                    newMessageLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Looks both layouts up on each call and shows exactly one of them; only the live branch
     * refreshes the teacher icon.
     */
    public void setIsLive(boolean isLive) {
        LinearLayout liveLayout = (LinearLayout) container.findViewById(R.id.live_layout);
        TextView recordLayout = (TextView) container.findViewById(R.id.record_layout);
        if (isLive) {
            liveLayout.setVisibility(VISIBLE);
            recordLayout.setVisibility(GONE);
            updateTeacherIcon();
        } else {
            liveLayout.setVisibility(GONE);
            recordLayout.setVisibility(VISIBLE);
        }
    }

    public void reset() {

    }

    /**
     * Unlike addMessage, a batch add neither scrolls nor touches the new-message bar.
     */
    public void addMessages(List<NewDanmakuBean> danmakuBeanList) {
        adapter.setGradientDirection(gradientWidth);
        adapter.addDanmakus(danmakuBeanList);
    }

    public void addMessage(NewDanmakuBean item) {
        adapter.setGradientDirection(gradientWidth);
        adapter.addDanmaku(item);
        // The second if below sets the bar's visibility last, so the final state depends on
        // autoScroll and ownership: own messages or autoScroll hide the bar and jump to the end,
        // otherwise the bar shows. Example: the user has scrolled up and another user's message
        // arrives, so the bar appears and the list stays put.
        if (hasUnread && !item.isMineMessage()) {
            newMessageLayout.setVisibility(VISIBLE);
        } else {
            newMessageLayout.setVisibility(View.GONE);
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
        if (autoScroll || item.isMineMessage()) {
            newMessageLayout.setVisibility(View.GONE);
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            newMessageLayout.setVisibility(VISIBLE);
        }
    }

    public void scrollToBottom() {
        // Scrolls only when there are at least two items.
        if (adapter.getItemCount() > 1) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void setFastReplyMsgListener(MessageListener listener) {
        this.fastReplyListener = listener;
    }

    public void setOnlyShowTeacherIv(boolean onlyShowTeacher) {
        // Keeps the field in step with the adapter when the host sets the filter directly instead
        // of through a click.
        this.onlyShowTeacher = onlyShowTeacher;
        adapter.setTeacherMode(onlyShowTeacher);
        updateTeacherIcon();
        scrollToBottom();
    }

    public void setEnableInput(boolean enableInput, String hint) {
        if (inputView != null) {
            // The hint is written as the strip's own text, and disabling input also disables the
            // fast-reply button.
            inputView.setEnabled(enableInput);
            inputView.setText(hint);
        }
        if (quickReplyView != null) {
            quickReplyView.setEnabled(enableInput);
        }
    }

    public void setInputClickListener(LorroRexDanmakuView.InputClickListener inputClickListener) {
        this.inputClickListener = inputClickListener;
    }

    private void showFastReplyPopup() {
        int width = (int) getResources().getDimension(R.dimen.x244);
        int height = (int) getResources().getDimension(R.dimen.y269);
        // The popup is built once and reused. A transparent background together with focusable and
        // outside-touchable lets a tap outside close it, and a chosen reply is passed to
        // fastReplyListener before the popup is dismissed.
        if (fastReplyPopup == null) {
            FastReplyView fastReplyView = new FastReplyView(getContext());
            fastReplyPopup = new PopupWindow(fastReplyView, width, height);
            fastReplyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            fastReplyPopup.setFocusable(true);
            fastReplyPopup.setOutsideTouchable(true);
            fastReplyView.setFastReplyMsgListenr(new MessageListener() {
                @Override
                public void onMessage(String text) {
                    if (fastReplyListener != null) {
                        fastReplyListener.onMessage(text);
                    }
                    fastReplyPopup.dismiss();
                }
            });
            fastReplyPopup.setOnDismissListener(dismissListener);
        }
        MyLogger.e(getClass().getSimpleName(), String.format("content view is visibly %s, height:%s", fastReplyPopup.getContentView().getVisibility() == View.VISIBLE, fastReplyPopup.getContentView().getHeight()));
        // Makes a content view that was set GONE visible again, so a reused popup does not open
        // empty.
        if (fastReplyPopup.getContentView() != null && fastReplyPopup.getContentView().getVisibility() == GONE) {
            fastReplyPopup.getContentView().setVisibility(VISIBLE);
        }
        // showAsDropDown anchors at the button's bottom-left; the x offset centres the popup over
        // the button, and the y offset lifts it by its own height plus the button's, placing it
        // above. Example: a button 80 px wide and a popup 240 px wide give x = 40 - 120 = -80.
        fastReplyPopup.showAsDropDown(quickReplyView, quickReplyView.getWidth() / 2 - width / 2, -height - quickReplyView.getMeasuredHeight());
    }

    /**
     * Picks the skin image and the fallback drawable from onlyShowTeacher; setSkin makes the same
     * choice and also loads the fast-reply image.
     */
    public void updateTeacherIcon() {
        if (onlyShowTeacher) {//个性化背景切换
            ImageLoader.with(getContext()).error(R.drawable.three_screen_see_no_teacher).url(skin == null ? "" : skin.getCrOnlyTeacherNormalImage()).into(onlyShowTeacherView);
        } else {
            ImageLoader.with(getContext()).error(R.drawable.three_screen_see_teacher).url(skin == null ? "" : skin.getCrOnlyTeacherSelectedImage()).into(onlyShowTeacherView);
        }
    }

    public void clearMessages() {
        // Empties the adapter and then forces a full rebind of the list.
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    public void setTextSize(@Px int textSize) {
        adapter.setTextSize(textSize);
    }

    public void setFastReplyDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
        if (fastReplyPopup != null) {
            fastReplyPopup.setOnDismissListener(onDismissListener);
        }
    }

    public void setOnMsgBubbleLongClickListener(ItemLongClickListener<LXIMQuoted> clickListener) {
        adapter.setQuotedListener(clickListener);
    }

    public void setOnMsgBubbleImageClickListener(ItemClickListener<LXIMImage> clickListener) {
        adapter.setPosterListener(clickListener);
    }

    public void setBubbleLayoutEnabled(boolean enabled) {
        adapter.setShowLevel(enabled);
    }

    public void setGradientWidth(int gradientWidth) {
        this.gradientWidth = gradientWidth;
    }

    /**
     * The skin is stored first so later updateTeacherIcon calls use it; then both buttons are
     * reloaded and the adapter gets the skin for its rows.
     */
    public void setSkin(UserSkinBean skin) {
        this.skin = skin;
        if (onlyShowTeacher) {//个性化背景切换
            ImageLoader.with(getContext()).error(R.drawable.three_screen_see_no_teacher).url(skin == null ? "" : skin.getCrOnlyTeacherNormalImage()).into(onlyShowTeacherView);
        } else {
            ImageLoader.with(getContext()).error(R.drawable.three_screen_see_teacher).url(skin == null ? "" : skin.getCrOnlyTeacherSelectedImage()).into(onlyShowTeacherView);
        }
        ImageLoader.with(getContext()).placeHolder(R.drawable.three_screen_quick_reply, true).error(R.drawable.three_screen_quick_reply).url(skin == null ? "" : skin.getCrFastReplyImage()).into(quickReplyView);

        adapter.setSkin(skin);
    }
}
