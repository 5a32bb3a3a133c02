/*
 * Bottom bar of the fullscreen chat. It holds the message input, a refresh button, a teacher-only
 * toggle, a quick-reply popup and a remaining-character counter. Clicks are routed to two host
 * listeners. The StatusListener gets onOpen for refresh and onClose when the input is tapped. The
 * RoomStateListener gets teacher-only toggles and quick-reply texts. The quick-reply popup is
 * built on first use and then reused, and its dismiss listener can be supplied before or after
 * that.
 */
package com.lorrorex.courser.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.threescreen.listener.MessageListener;
import com.lorrorex.courser.threescreen.listener.StatusListener;
import com.lorrorex.courser.threescreen.listener.RoomStateListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description: 全屏状态聊天窗口底部
 */
public class ChatFullscreenBottomView extends RelativeLayout implements View.OnClickListener {

    public TextView inputView;

    public ImageView seeTeacherButton;
    // 快速回复按钮
    private ImageView fastReplyButton;

    private View refreshContainer;
    private TextView wordCountView;
    // 快速回复弹窗
    private PopupWindow fastReplyPopup;
    /**
     * These are read during construction, after super() has given access to resources. The popup
     * size and its display offset both use them.
     */
    int popupWidth = (int) getResources().getDimension(R.dimen.x244);
    int popupHeight = (int) getResources().getDimension(R.dimen.y269);
    // 标记是否点击看老师
    private boolean isOnlyLookTea;

    // 保存刷新视频，全屏的按钮监听
    StatusListener fullPlayOperation;
    // 保存发送消息的监听
    private RoomStateListener sendMessageOperation;

    private PopupWindow.OnDismissListener fastReplyDismissListener;

    public ChatFullscreenBottomView(Context context) {
        super(context);
    }

    public ChatFullscreenBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatFullscreenBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChatFullscreenBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        inputView = (TextView) findViewById(R.id.et_sendmessage_landscape);

        refreshContainer = findViewById(R.id.video_refresh_button_container);
        refreshContainer.setOnClickListener(this);

        seeTeacherButton = (ImageView) findViewById(R.id.full_screen_see_teacher_only);
        seeTeacherButton.setOnClickListener(this);

        fastReplyButton = (ImageView) findViewById(R.id.live_video_full_screen_fast_reply_btn);
        fastReplyButton.setOnClickListener(this);

        inputView.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Tapping the input calls the StatusListener without a null check, so
                // setFullPlayOperation must be called before the input can be tapped.
                fullPlayOperation.onClose();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        wordCountView = (TextView) findViewById(R.id.message_text_num_landscape);
    }

    public void setSendMessage(RoomStateListener chatBottomOperation) {
        this.sendMessageOperation = chatBottomOperation;
    }

    public void setFullPlayOperation(StatusListener fullPlayOperation) {
        this.fullPlayOperation = fullPlayOperation;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_refresh_button_container:
                if (fullPlayOperation != null) {
                    fullPlayOperation.onOpen();
                }
                CourserApplication.getInstance().onEvent("Live_Refresh");
                break;
            case R.id.full_screen_see_teacher_only:
                if (sendMessageOperation != null) {
                    // The view never flips isOnlyLookTea itself. It asks for the opposite of the
                    // last state given to setSeeTeacherStatus, and the host must report the new
                    // state back through that method.
                    sendMessageOperation.onToggle(!isOnlyLookTea);
                }
                break;
            case R.id.live_video_full_screen_fast_reply_btn:
                showFastReplyPopup();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 快速回复弹窗
     */
    private void showFastReplyPopup() {
        // The popup and its FastReplyView are created once, so the reply list is loaded only on
        // the first open.
        if(fastReplyPopup == null) {
            // 加载回复弹窗视图
            FastReplyView viewFastReply = new FastReplyView(getContext());
            fastReplyPopup = new PopupWindow(viewFastReply, popupWidth, popupHeight);
            // 透明背景
            fastReplyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A focusable popup with outside touches enabled and a non-null background closes when
            // the user touches outside it.
            fastReplyPopup.setFocusable(true);
            //点击外部popueWindow消失
            fastReplyPopup.setOutsideTouchable(true);
            // 点击回调
            viewFastReply.setFastReplyMsgListenr(new MessageListener() {
                @Override
                public void onMessage(String str) {
                    // The chosen phrase is sent with the two other arguments as null, then the
                    // popup closes. sendMessageOperation is not null-checked.
                    ChatFullscreenBottomView.this.sendMessageOperation.onTextTripleUpdate(str, null, null);
                    fastReplyPopup.dismiss();
                }
            });

            // Applies whichever dismiss listener was stored before the first open.
            fastReplyPopup.setOnDismissListener(fastReplyDismissListener);
        }

        // 弹窗显示
        fastReplyPopup.showAsDropDown(fastReplyButton, fastReplyButton.getWidth()/2 - popupWidth/2,
                -popupHeight - fastReplyButton.getMeasuredHeight() + com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(7f));
    }

    public void showChatContent() {
        findViewById(R.id.chatroom_content_landscape).setVisibility(View.VISIBLE);
    }

    /**
     * The quick-reply button is enabled or disabled together with the input, so replies cannot be
     * sent while typing is blocked.
     */
    public void setEnableInput(boolean isEnabled, String hint) {
        inputView.setEnabled(isEnabled);
        fastReplyButton.setEnabled(isEnabled);
        inputView.setHint(hint);
    }

    /**
     * The counter shows how many of 100 characters remain. For example, "hello" shows 95, a
     * 120-character text is clamped to 0, and null shows 100.
     */
    public void setText(String content) {
        inputView.setText(content);
        if (content != null) {
            int count = 100 - content.length();
            count = count > 0 ? count : 0;
            wordCountView.setText(String.valueOf(count));
        } else {
            wordCountView.setText(String.valueOf(100));
        }
    }

    public void setSeeTeacherStatus(boolean isOnlyLookTea) {
        if (null != seeTeacherButton) {
            // The state is kept only once the button exists, that is, after inflation.
            this.isOnlyLookTea = isOnlyLookTea;
            seeTeacherButton.setSelected(isOnlyLookTea);
        }
    }

    // 设置快速回复关闭监听
    public void setOnFastReplyDismissListener(PopupWindow.OnDismissListener listener) {
        // Stored for a popup that is not built yet, and also applied at once if the popup already
        // exists.
        this.fastReplyDismissListener = listener;

        if(fastReplyPopup != null) {
            fastReplyPopup.setOnDismissListener(fastReplyDismissListener);
        }
    }
}
