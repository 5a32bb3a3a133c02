/*
 * Bottom bar of a live room. It holds text input with a quoted-message preview, a fast-reply popup
 * and a see-teacher toggle, and reports user actions to the RoomStateListener given through
 * setSendMessage. After inflation, initViews binds the children, caps the input length, forces the
 * soft keyboard hidden on the hosting Activity's window and observes keyboard visibility. A shown
 * keyboard reveals the send container; a hidden one shows the cannot-send layout. Keyboard show
 * and hide run as main-handler runnables, each removed before it is posted again, so at most one
 * of each is pending. The context must be an Activity, and setData supplies the lesson used for
 * analytics.
 */
package com.lorrorex.courser.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.chat.view.ChatroomFragment;
import com.lorrorex.courser.coffee.interaction.KeyboardUtils;
import com.lorrorex.courser.player.view.MyEditView;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.bean.NormalLive;
import com.lorrorex.courser.threescreen.listener.MessageListener;
import com.lorrorex.courser.threescreen.listener.RoomStateListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 直播间底部覆盖控件，发送消息、发言的布局显示和行为处理
 */
public class ChatBottomView extends RelativeLayout implements View.OnClickListener, ChatroomFragment.ActionListener {

    private static final int CHAT_CODE = 0X1306;

    /**
     * 禁止发送消息显示布局
     */
    private LinearLayout cannotSendLayout;

    /**
     * 发送消息显示布局
     */
    private LinearLayout sendContainer;

    /**
     * 发送消息文本显示
     */
    private TextView sendMsgText;

    /**
     * 引用消息多行显示文本
     */
    private TextView quotedContent;

    /**
     * 引用消息显示布局
     */
    private View quotedContainer;

    /**
     * 快速回复按钮
     */
    private LinearLayout fastReplyButton;

    /**
     * 看老师开关按钮
     */
    private ImageView seeTeacherButton;

    /**
     * 输入文本框
     */
    public MyEditView inputEdit;

    /**
     * 引用消息的内容
     */
    private String quotedMsg;

    /**
     * 引用消息的用户身份
     */
    private String quotedName;

    /**
     * 事件回调方法
     */
    public RoomStateListener sendCallback;

    /**
     * Fetched in initViews and used by resetInputRunnable to hide the keyboard.
     */
    private InputMethodManager inputMethodManager;

    private final int defaultMaxLength = 100;
    /**
     * Read only once, when initViews builds the length filter, so a later change would not affect
     * the input.
     */
    private int maxInputLength = defaultMaxLength;

    /**
     * Cast to Activity when the keyboard visibility observer is registered.
     */
    private Context context;
    /**
     * This is only a local mirror of the state: a click asks for the opposite through onToggle,
     * and the flag itself changes only in setSeeTeacherSelected.
     */
    private boolean seeTeacher;

    /**
     * Read only by the fast-reply analytics event.
     */
    private NormalLive normalLive;

    public ChatBottomView(Context context) {
        super(context);
        this.context = context;
    }

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChatBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChatBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        quotedContent = (TextView) findViewById(R.id.tv_multi_quoted_msg_content);
        quotedContainer = findViewById(R.id.ll_multi_quoted_msg_container);
        findViewById(R.id.iv_multi_quoted_msg_close).setOnClickListener(this);

        cannotSendLayout = (LinearLayout) findViewById(R.id.ll_cannot_sen_layout);

        sendContainer = (LinearLayout) findViewById(R.id.ll_send_msg);
        sendMsgText = (TextView) findViewById(R.id.tv_send_msg);
        sendContainer.setOnClickListener(this);

        fastReplyButton = (LinearLayout) findViewById(R.id.btn_fast_reply);
        fastReplyButton.setOnClickListener(this);

        seeTeacherButton = (ImageView) findViewById(R.id.btn_see_teacher);
        seeTeacherButton.setOnClickListener(this);

        inputEdit = (MyEditView) findViewById(R.id.et_sendmessage);
        inputEdit.setFocusable(true);
        inputEdit.setOnTouchListener(touchListener);
        // The watcher switches the send label between two colours depending on whether the input
        // is empty.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    sendMsgText.setTextColor(AppRes.getColor(R.color.cl_FF999999));
                } else {
                    sendMsgText.setTextColor(AppRes.getColor(R.color.cl_0099FFFF));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 限制最大输入字符数为100
        inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxInputLength) });
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 键盘显示状态监听
        KeyboardUtils.KeyboardVisibilityObserver.observe((Activity) context,
                new KeyboardUtils.KeyboardVisibilityObserver.KeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShown(int height) {
                        showSendButton();
                    }

                    @Override
                    public void onKeyboardHidden(int height) {
                        showCannotSend();
                    }
                });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tv_send_msg:
        case R.id.ll_send_msg:
            // Text the check rejects shows a toast and stays in the input; the click is tracked
            // here because the shared tracking call below is skipped by the return.
            if (StringUtils.isAllIllegal(inputEdit.getText().toString())) {
                ToastManager.getInstance().showToastCenter(getContext(), R.string.input_illegal_tip,
                        ToastManager.TOAST_TYPE.ATTENTION);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            String text = inputEdit.getText().toString();
            // Both quote fields are passed, so they are null when no quote is set. The input and
            // the quote are cleared even when no callback is set.
            if (sendCallback != null) {
                sendCallback.onTextTripleUpdate(text, quotedMsg, quotedName);
            }
            inputEdit.setText("");
            sendContainer.setVisibility(VISIBLE);
            cannotSendLayout.setVisibility(GONE);
            clearQuotedMsg();
            break;
        case R.id.btn_fast_reply:
            showFastReplyPopup();
            break;
        case R.id.see_teacher_container:
        case R.id.btn_see_teacher:
            // This requests the opposite of the current state without flipping seeTeacher, so
            // repeated taps before setSeeTeacherSelected is called send the same value.
            if (sendCallback != null) {
                sendCallback.onToggle(!seeTeacher);
            }
            break;
        case R.id.iv_multi_quoted_msg_close:
            clearQuotedMsg();
            break;
        case R.id.btn_show_expression:
           // This hides the keyboard through the same posted runnable used when the chat content
           // is touched.
           refreshInputState();
            CourserApplication.getEventTracker().onEvent("Live_OpenEmoticon");
            break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private PopupWindow fastReplyPopup;
    /**
     * These field initializers run during construction, after super, so the resources are
     * available; they are in pixels.
     */
    int popupWidth = (int) getResources().getDimension(R.dimen.x244);// 弹窗宽
    int popupHeight = (int) getResources().getDimension(R.dimen.y269);// 弹窗高

    private void showFastReplyPopup() {
        // The popup and its listener are built once, on first use, and the same instance is shown
        // on later taps.
        if (fastReplyPopup == null) {
            FastReplyView fastReplyView = new FastReplyView(getContext());
            fastReplyPopup = new PopupWindow(fastReplyView, popupWidth, popupHeight);
            // A transparent background drawable is set so that touches outside the popup can
            // dismiss it.
            fastReplyPopup.setBackgroundDrawable(new ColorDrawable(0));
            fastReplyPopup.setFocusable(true);
            fastReplyPopup.setOutsideTouchable(true);
            fastReplyView.setFastReplyMsgListenr(new MessageListener() {
                @Override
                public void onMessage(String message) {
                    // Fast replies are sent without a quote, and the popup closes before the
                    // analytics event is built.
                    sendCallback.onTextTripleUpdate(message, null, null);
                    fastReplyPopup.dismiss();
                    // Any exception while building the event, such as normalLive still being null
                    // because setData was not called, is caught and printed; the reply has already
                    // been sent.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ClassId", normalLive.getLessonId() + "");
                        jsonObject.put("ClassName", normalLive.getLessonName() + "");
                        jsonObject.put("course_subject", normalLive.getSubjectId() + "");
                        jsonObject.put("product_id", normalLive.getProductId() + "");
                        jsonObject.put("product_name", normalLive.getProductName());
                        jsonObject.put("is_success", 0);
                        jsonObject.put("ClassStartTIme", normalLive.getLiveStartTime() + "");
                        jsonObject.put("EnterContent", message);
                        jsonObject.put("ClassType", "NoInteractive_TwoPointScreen_Live");
                        // The trigger time is the device's local wall-clock time of day, with no
                        // date.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                        jsonObject.put("TriggerTimePoint", sdf.format(new Date()));
                        SensorsDataHelper.trackWithProperties("video_chat_FastEnter", jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        // showAsDropDown anchors below the button's bottom-left corner. For example, a 100 px
        // button and a 240 px popup give x = 50 − 120 = −70, which centres the popup on the
        // button. The y offset lifts the popup by its own height plus the button's height, then
        // moves it back down by 7 dp so it overlaps the button slightly.
        fastReplyPopup.showAsDropDown(fastReplyButton, fastReplyButton.getWidth() / 2 - popupWidth / 2,
                -popupHeight - fastReplyButton.getMeasuredHeight() + DensityUtil.dp2px(7.0F));
    }

    public void setData(NormalLive liveParam) {
        this.normalLive = liveParam;
    }

    @Override
    public void onChatContentTouched() {
        // Touching the chat content dismisses the keyboard.
        refreshInputState();
    }

    public void setSendMessage(RoomStateListener sendMessage) {
        this.sendCallback = sendMessage;
    }

    /**
     * 显示发送消息按钮
     */
    private void showSendButton() {
        sendContainer.setVisibility(VISIBLE);
        cannotSendLayout.setVisibility(GONE);
    }

    /**
     * 显示禁止发送消息
     */
    private void showCannotSend() {
        sendContainer.setVisibility(GONE);
        cannotSendLayout.setVisibility(VISIBLE);
    }

    /**
     * 刷新输入框状态
     */
    public void refreshInputState() {
        // Removing before posting collapses rapid calls into a single pending reset.
        CourserApplication.getMainHandler().removeCallbacks(resetInputRunnable);
        CourserApplication.getMainHandler().post(resetInputRunnable);

    }

    /**
     * 输入框按下时延迟弹出键盘
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CourserApplication.getMainHandler().removeCallbacks(showInputRunnable);
                // Each new press restarts the 300 ms delay, so only the last press opens the
                // keyboard.
                CourserApplication.getMainHandler().postDelayed(showInputRunnable, 300);
            }
            // Returning false lets the EditText still handle the touch for focus and cursor
            // placement.
            return false;
        }
    };

    private Runnable showInputRunnable = new Runnable() {
        @Override
        public void run() {
            showKeyboard(inputEdit);
        }
    };

    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        CourserApplication.getEventTracker().onEvent("Live_InputWord");
        inputEdit.requestFocus();
    }

    private Runnable resetInputRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The whole softInputMode field, including any adjust bits, is compared with
                // STATE_HIDDEN. The ALWAYS_HIDDEN value set in initViews is a different constant,
                // so the reset normally proceeds.
                if (((Activity) getContext()).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    EditText ev = inputEdit;
                    // 输入框获取焦点
                    ev.requestFocus();
                    // 隐藏键盘
                    inputMethodManager.hideSoftInputFromWindow(ev.getWindowToken(), 0);
                    showCannotSend();
                }
            } catch (Exception ignored) {

            }
        }
    };

    public String getMsg() {
        // The result is trimmed, and it is empty when the view is missing or holds only
        // whitespace.
        if (inputEdit == null || TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
            return "";
        }
        return inputEdit.getText().toString().trim();
    }

    public void setMsg(String msg) {
        if (inputEdit != null && msg != null) {
            inputEdit.requestFocus();
            inputEdit.setText(msg);
            // The cursor is moved to the end of the new text.
            inputEdit.setSelection(msg.length());
        }
    }

    /**
     * 设置引用消息的内容
     *
     * @param msgContent  ：引用消息的内容
     * @param senderTitle ：引用人的身份
     */
    public void setQuotedMsg(String msgContent, String senderTitle) {
        // Both parts are required; if either is empty, any quote already shown is removed.
        if (TextUtils.isEmpty(msgContent) || TextUtils.isEmpty(senderTitle)) {
            clearQuotedMsg();
        } else {
            quotedContainer.setVisibility(VISIBLE);
            // This shows, for example, title "Teacher" and content "hi" as "Teacher：hi", with a
            // full-width colon.
            quotedContent.setText(String.format("%s：%s", senderTitle, msgContent));
            quotedMsg = msgContent;
            quotedName = senderTitle;
        }
    }

    /**
     * 清除引用消息
     */
    private void clearQuotedMsg() {
        quotedContainer.setVisibility(GONE);
        quotedContent.setText("");
        quotedMsg = null;
        quotedName = null;
    }

    /**
     * Disabling clears the typed text and also disables the fast-reply button; the hint is updated
     * in both cases.
     */
    public void setEnableInput(boolean isEnable, String hint) {
        inputEdit.setEnabled(isEnable);
        fastReplyButton.setEnabled(isEnable);
        inputEdit.setHint(hint);
        if (!isEnable) {
            inputEdit.setText("");
        }
    }

    public void setSeeTeacherSelected(boolean selected) {
        // This becomes the base for the next toggle request sent from a click.
        seeTeacher = selected;
        seeTeacherButton.setSelected(seeTeacher);
    }
}
