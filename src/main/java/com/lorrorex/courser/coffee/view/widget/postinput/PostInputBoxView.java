/*
 * Runs a message input bar: a text field with a send button, an expression panel, a "more" panel
 * with picture, camera and voice buttons, and a voice player. Clicks, touches and text changes
 * switch which of these pieces are visible. Keyboard and panel changes are posted to the
 * application's main handler with short delays, so the keyboard-hide task runs before the panel
 * shown after it. The host passes a PostInputModel to setData, which sets the hint and media
 * buttons and creates the voice player, and gets send, panel and media events back through
 * InputViewListener. The model, the image path and the voice player are shared state, and
 * sendMessage reads the last two when it builds a message.
 */
package com.lorrorex.courser.coffee.view.widget.postinput;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.view.VoiceMessageController;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostUser;
import com.lorrorex.courser.coffee.view.widget.voiceview.ExpressionView;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 说明：输入框模块<br>
 * <p>
 * 1、键盘布局、语音输入布局、附加功能布局
 * 2、输入模块整体的显示与隐藏
 */

public class PostInputBoxView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.nav_prompt_new)
    ImageView imgNotice;
    @BindView(R.id.toolview_comment_more)
    ImageView imgMore;
    @BindView(R.id.toolview_comment_rotatemore)
    ImageView imgRotateMore;
    @BindView(R.id.input_picture)
    LinearLayout inputPicture;
    @BindView(R.id.input_cam)
    LinearLayout inputCam;
    @BindView(R.id.input_voice)
    LinearLayout inputVoice;
    @BindView(R.id.input_play)
    LinearLayout inputPlay;
    @BindView(R.id.input_support_container)
    View inputSupportContainer;
    @BindView(R.id.input_more)
    LinearLayout layoutMore;
    @BindView(R.id.tvPlay)
    TextView tvPlay;
    // 表情
    @BindView(R.id.btn_show_expression)
    ImageView showExpression;
    // 键盘
    @BindView(R.id.btn_set_mode_keyboard)
    ImageView showModeKeyboard;
    @BindView(R.id.et_sendmessage)
    EditText sendMessageText;
    @BindView(R.id.btn_send)
    Button sendMsgButton;
    // 输入内容计数
    @BindView(R.id.input_support_content_count)
    TextView contentCount;
    // 输入内容计数清除区
    @BindView(R.id.input_support_content_count_container)
    View contentContContainer;
    // 输入内容删除图标
    @BindView(R.id.input_support_content_delete)
    View contentDelete;
    // 表情布局
    @BindView(R.id.input_expression_view)
    ExpressionView expressionView;

    /**
     * Of these constants, only 1 and 2 are passed to onMediaSelected by name: the picture button
     * passes a literal 0, the camera button passes MODE_EXPRESSION (1) and the voice button passes
     * MODE_VOICE (2).
     */
    public final static int MODE_NONE = 0;                      // 输入附加布局 - 无内容
    public final static int MODE_EXPRESSION = 1;                // 输入附加布局 - 表情
    public final static int MODE_VOICE = 2;                     // 输入附加布局 - 语音
    public final static int MODE_PICTURE = 3;                   // 输入附加布局 - 照片

    private InputViewListener inputViewListener;                // 输入界面listener
    /**
     * Starts as a default model of TYPE_NORMAL, so the type checks in validateInput,
     * updateMediaButtons and the voice callbacks work before setData is called; setData replaces
     * it with a non-null model.
     */
    private PostInputModel inputModel = new PostInputModel();   // 输入模块实体
    /**
     * Null until setData receives a non-null model; sendMessage, reset, startVoiceInput and the
     * play button all dereference it, so setData has to run before any of them.
     */
    private VoiceMessageController voicePlayer;                 // 语音播放器
    /**
     * Set only through setImagePath and passed along on every send; reset is the only method here
     * that clears it.
     */
    private String imagePath;                                   // 图片路径
    /**
     * Fetched in initViews and used only by hideKeyboardTask; showKeyboardTask looks up its own
     * instance each time it runs.
     */
    private InputMethodManager inputMethodManager;              // Android输入法

    private ExpressionView.ExpressionListener expressionListener = new ExpressionView.ExpressionListener() {
        @Override
        public void onExpressionClick(String expressionString) {
            setExpression(expressionString);
        }

        @Override
        public void onDeleteClick() {
            // The panel's delete button reaches the text field as a KEYCODE_DEL key press sent
            // through AppUtils.sendKeyPress, instead of editing the text directly.
            AppUtils.sendKeyPress(sendMessageText, KeyEvent.KEYCODE_DEL);
        }
    };

    // 显示键盘
    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // showKeyboard removes any pending copy of this task before posting it, so at most one
            // request is queued at a time.
            imm.showSoftInput(sendMessageText, InputMethodManager.SHOW_FORCED);
        }
    };

    // 隐藏键盘
    private Runnable hideKeyboardTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Runs only when the view's context is an Activity. Any exception from the focus
                // request or the token lookup is swallowed, so a task that runs late does not
                // crash.
                if (getContext() instanceof Activity) {
                    // Focus is requested before the keyboard is hidden, so the text field stays
                    // focused while the keyboard closes.
                    sendMessageText.requestFocus();
                    inputMethodManager.hideSoftInputFromWindow(sendMessageText.getWindowToken(), 0);
                }
            } catch (Exception e) {
                // ignored
            }
        }
    };

    // 显示跟多工具类界面
    private Runnable showMoreToolsTask = new Runnable() {
        @Override
        public void run() {
            // Posted by toggleMoreTools after a delay; besides showing the panel, it tells the
            // listener that a panel is now open.
            showMoreTools();

            if (inputViewListener != null) {
                inputViewListener.onPanelToggled(true);
            }
        }
    };

    // 显示表情布局界面
    private Runnable showExpressionTask = new Runnable() {
        @Override
        public void run() {
            // 隐藏表情按钮，显示键盘按钮和表情布局
            showExpression.setVisibility(View.GONE);
            // This task is posted 300 ms after showExpressionPanel, later than the 200 ms
            // keyboard-hide task, so the keyboard toggle icon appears after the keyboard has been
            // dismissed.
            showModeKeyboard.setVisibility(View.VISIBLE);
            expressionView.setVisibility(View.VISIBLE);

            // 隐藏更多面板
            inputSupportContainer.setVisibility(View.GONE);

            if (inputViewListener != null) {
                inputViewListener.onPanelToggled(true);
            }
        }
    };

    // 输入框文本状态监听
    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This check does not trim, so text made only of spaces counts as non-empty here and
            // turns the send button on.
            if (TextUtils.isEmpty(s.toString())) {
                // 没输入文本信息
                inputSupportContainer.setVisibility(View.GONE);
                // layoutMore is hidden in both branches, so any edit closes the more row, while
                // inputSupportContainer follows whether the text is empty.
                layoutMore.setVisibility(View.GONE);
                // 发送按钮为关闭模式
                sendMsgButton.setEnabled(false);
                // 不显示文本删除按钮
                contentDelete.setVisibility(View.GONE);
            } else {
                // 有文本信息输入
                inputSupportContainer.setVisibility(View.VISIBLE);
                layoutMore.setVisibility(View.GONE);
                // 开启发送按钮
                sendMsgButton.setEnabled(true);
                // 显示输入文本删除按钮
                contentDelete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 计算当前输入的内容长度，并将计算的值显示在界面 =============================================
            int length = CoffeeUtils.getMaxInputLength(getContext());
            // Worked example: with a limit of 100 and a 104-character text, countLeft is -4 and is
            // drawn in the first color; 0 or above uses the second color.
            int countLeft = length - s.length();
            if (countLeft < 0) {
                contentCount.setTextColor(Color.parseColor("#ff5546"));
            } else {
                contentCount.setTextColor(Color.parseColor("#999999"));
            }
            contentCount.setText(String.valueOf(countLeft));

            // 多行展示时设置行间距 ======================================================
            if (sendMessageText.getLineCount() > 1) {
                // 给EditText设置一个默认的行间距
                sendMessageText.setLineSpacing(DisplayUtils.dpToPx(getContext(), 4), 1);
            } else {
                // A line spacing of 4 dp is used only when the text wraps onto two or more lines;
                // a single line goes back to 0 extra spacing.
                sendMessageText.setLineSpacing(DisplayUtils.dpToPx(getContext(), 0), 1);
            }
        }
    };

    /**
     * 点击EditText事件时的监听
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN is handled; every panel is closed and the more toggle goes back to
            // its closed icon.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                expressionView.setVisibility(View.GONE);
                showExpression.setVisibility(View.VISIBLE);
                showModeKeyboard.setVisibility(View.GONE);
                inputSupportContainer.setVisibility(View.GONE);
                imgMore.setVisibility(View.VISIBLE);
                imgRotateMore.setVisibility(View.GONE);

                // This check trims, so text made only of spaces is treated as empty here and the
                // send button is turned off.
                if (TextUtils.isEmpty(sendMessageText.getText().toString().trim())) {
                    inputSupportContainer.setVisibility(View.GONE);
                    layoutMore.setVisibility(View.GONE);
                    sendMsgButton.setEnabled(false);
                    contentDelete.setVisibility(View.GONE);
                } else {
                    inputSupportContainer.setVisibility(View.VISIBLE);
                    layoutMore.setVisibility(View.GONE);
                    sendMsgButton.setEnabled(true);
                    contentDelete.setVisibility(View.VISIBLE);
                }
            }
            // Returning false leaves the touch unconsumed, so the EditText still does its own
            // handling, such as taking focus and placing the cursor.
            return false;
        }
    };

    public PostInputBoxView(Context context) {
        super(context);
    }

    public PostInputBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostInputBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child views exist only after inflation, so binding and listener setup happen here rather
     * than in any constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        initInputMethod();
        // Fills every @BindView field through PostInputBoxView_ViewBinding; it must run before the
        // lines below, which dereference those views.
        ButterKnife.bind(this, this);
        // The counter starts at the full limit because the field is empty, and afterTextChanged
        // keeps it up to date from then on.
        contentCount.setText(CoffeeUtils.getMaxInputLength(getContext()) + "");
        contentDelete.setVisibility(View.GONE);
        bindListeners();
    }

    // 初始化输入模式
    private void initInputMethod() {
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void bindListeners() {
        sendMsgButton.setOnClickListener(this);
        showExpression.setOnClickListener(this);
        showModeKeyboard.setOnClickListener(this);
        contentContContainer.setOnClickListener(this);
        // 表情按钮点击列表
        expressionView.setExpressionListener(expressionListener);
        imgMore.setOnClickListener(this);
        imgRotateMore.setOnClickListener(this);
        // 相册
        inputPicture.setOnClickListener(this);
        // 拍摄
        inputCam.setOnClickListener(this);
        // 语音
        inputVoice.setOnClickListener(this);
        // 语音播放器
        inputPlay.setOnClickListener(this);
        // 输入框内监听
        sendMessageText.setOnTouchListener(touchListener);
        sendMessageText.addTextChangedListener(inputTextWatcher);
    }

    /**
     * 重置输入模块 ： 清空输入内容
     * - 清除内容
     * - 将输入界面参数重置
     * - 撤销键盘
     * - 停止音频播放 (reset)
     * - 设置更多按钮状态
     * - 设置声音状态为待录音
     */
    public void reset() {
        // 清除图片路径
        imagePath = null;
        // ===================================== 清空输入界面 ====================================
        sendMessageText.setText("");
        // 隐藏所有面板
        hideAllPanels();
        // 隐藏键盘
        hideKeyboardDelayed();
        // 停止音频播放(若有)
        stopVoicePlayer();
        // ===================================== 设置更多按钮 ====================================
        // 将至于可录音状态
        inputVoice.setVisibility(View.VISIBLE);
        // 隐藏语音播放按钮
        inputPlay.setVisibility(View.GONE);
        // 取消旋转更多按钮
        imgRotateMore.setVisibility(View.GONE);
        // 显示更多按钮
        imgMore.setVisibility(View.VISIBLE);
        // 停止未读录音提示
        imgNotice.setVisibility(View.GONE);
    }

    /**
     * Dispatches each click by view id. trackViewOnClick is reached exactly once per click: at the
     * end, or just before the early return for a logged-out picture tap.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // 根据控件类型分发点击事件到不同的逻辑中
        switch (v.getId()) {
            // 表情
            case R.id.btn_show_expression: {
                showExpressionPanel();
                break;
            }
            // 返回键盘
            case R.id.btn_set_mode_keyboard: {
                switchToKeyboard();
                break;
            }
            // 发送消息
            case R.id.btn_send: {
                sendMessage();
                break;
            }
            // 清除输入框内容
            case R.id.input_support_content_count_container: {
                confirmClearInput();
                break;
            }
            // 显示更多功能
            case R.id.toolview_comment_more: {
                toggleMoreTools();
                break;
            }
            // 关闭更多功能
            case R.id.toolview_comment_rotatemore: {
                // Closes the more panel in place; unlike hideAllPanels, it does not call
                // onPanelToggled.
                inputSupportContainer.setVisibility(View.GONE);
                imgMore.setVisibility(View.VISIBLE);
                imgRotateMore.setVisibility(View.GONE);
                break;
            }
            // 照片
            case R.id.input_picture: {
                // 点击相册按钮时检测当前用户状态
                if (!CoffeeUtils.isLoggedIn(getContext())) {
                    // 当前用户未登录时拦截登录
                    ActivityNavigator.openLogin(getContext());
                    // Tracked here because the return below skips the call at the end of the
                    // method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 打开输入模块
                openMediaInput();
                // The picture button passes a literal 0 here, while the camera and voice buttons
                // pass the constants 1 and 2.
                if (inputViewListener != null) inputViewListener.onMediaSelected(0);
                break;
            }
            // 拍摄
            case R.id.input_cam: {
                // Unlike the picture button, the camera button has no login check here.
                openMediaInput();
                if (inputViewListener != null) inputViewListener.onMediaSelected(MODE_EXPRESSION);
                break;
            }
            // 音频输入
            case R.id.input_voice: {
                if (inputViewListener != null) inputViewListener.onMediaSelected(MODE_VOICE);
                break;
            }
            // 音频播放
            case R.id.input_play: {
                // The play button rebinds the state listener and shows the voice player through
                // bindVoicePlayer.
                bindVoicePlayer(this);
                break;
            }
            // 默认兼容方式
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 语音输入
     */
    public void startVoiceInput() {
        // Any exception from binding, including the one thrown when setData has not yet created
        // the player, is printed and not rethrown.
        try {
            // 启动语音播放器
            bindVoicePlayer(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * If the expression panel is open, it is hidden and the more panel appears 200 ms later.
     * Otherwise the more panel is shown at once, the keyboard is hidden at 200 ms, and
     * showMoreToolsTask shows the panel again at 400 ms and tells the listener, so the panel is
     * still up after the keyboard is gone.
     */
    private void toggleMoreTools() {
        if (expressionView.getVisibility() == View.VISIBLE) {
            expressionView.setVisibility(View.GONE);
            // Removing before posting keeps only one pending copy, so repeated taps restart the
            // delay instead of stacking tasks.
            CourserApplication.getMainHandler().removeCallbacks(showMoreToolsTask);
            CourserApplication.getMainHandler().postDelayed(showMoreToolsTask, 200);
        } else {
            hideKeyboardDelayed();
            showMoreTools();
            CourserApplication.getMainHandler().removeCallbacks(showMoreToolsTask);
            CourserApplication.getMainHandler().postDelayed(showMoreToolsTask, 400);
        }
    }

    private void switchToKeyboard() {
        // hide all panels
        hideAllPanels();
        // show soft keyboard
        showKeyboard();
    }

    /**
     * The panel becomes visible at once. The keyboard is hidden at 200 ms and showExpressionTask
     * runs at 300 ms to swap the buttons and notify the listener.
     */
    private void showExpressionPanel() {

        // 显示表情面板
        expressionView.setVisibility(View.VISIBLE);

        // 隐藏更多面板
        inputSupportContainer.setVisibility(View.GONE);
        imgMore.setVisibility(View.VISIBLE);
        imgRotateMore.setVisibility(View.GONE);

        // 隐藏键盘
        hideKeyboardDelayed();

        // Any earlier pending copy is cancelled, so a double tap produces a single delayed swap.
        CourserApplication.getMainHandler().removeCallbacks(showExpressionTask);
        CourserApplication.getMainHandler().postDelayed(showExpressionTask, 300);
    }

    /**
     * Does nothing when the field is empty; otherwise it hides the keyboard and asks for
     * confirmation before clearing.
     */
    private void confirmClearInput() {
        if (!TextUtils.isEmpty(sendMessageText.getText().toString())) {
            // 隐藏键盘
            hideKeyboardDelayed();

            // 提示用户，是否清空输入框
            CustomDialog customDialog = DialogFactory.showThreeLineDialog(getContext(), "确定清空输入内容？", "取消", "确定", new CustomDialog.CustomDialogListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.ButtonSide buttonClick) {
                    switch (buttonClick) {
                        // 点击"确定"按钮
                        case RIGHT: {
                            // 清空输入框内的内容
                            sendMessageText.setText("");
                            // Clearing the text fires inputTextWatcher, which turns off the send
                            // button and hides the delete icon.
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            });
            // The dialog cannot be dismissed with back or an outside tap, so it closes only
            // through one of its two buttons.
            customDialog.setCancelable(false);
            customDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * validateInput returns true when sending must be blocked, so a true result ends the method
     * here.
     */
    private void sendMessage() {
        // ============================= 校验 =============================
        if (validateInput()) {
            return;
        }

        // ============================= 发送消息 =============================
        if (inputViewListener != null) {
            // Sends the current image path, the recorded file path and length, and the trimmed
            // text. imagePath and the recording are not cleared here and stay until reset or until
            // new values replace them.
            inputViewListener.onSendMessage(imagePath, voicePlayer.getRecordFilePath(), voicePlayer.getRecordLength(), sendMessageText.getText().toString().trim());
        }
        // ============================= 关闭对应的模块和功能按钮 =============================
        sendMsgButton.setEnabled(false);
        // 将输入框中的内容置空
        sendMessageText.setText("");
    }

    // 用户输入的校验
    private boolean validateInput() {
        // Returns true to block a send. Checks run in this order: login, then length against the
        // configured maximum, then content that StringUtils.isAllIllegal rejects when no voice
        // clip is shown, then the same content check for TYPE_NORMAL posts even if a voice clip is
        // shown.
        if (!CoffeeUtils.isLoggedIn(getContext())) {
            // 拦截当前的登录状态
            ActivityNavigator.openLogin(getContext());
            return true;
        }

        if (sendMessageText.length() > CoffeeUtils.getMaxInputLength(getContext())) {
            ToastManager.getInstance()
                    .showToastCenter(
                            getContext(),
                            String.format(this.getContext().getString(R.string.coffeehouse_max_input_title),
                                    CoffeeUtils.getMaxInputLength(getContext())), ToastManager.TOAST_TYPE.ATTENTION
                    );
            return true;
        }

        /**
         * 未显示已选语音控件且输入框内容全为表情或空格
         */
        if (inputPlay.getVisibility() != View.VISIBLE && StringUtils.isAllIllegal(sendMessageText.getText().toString())) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.input_illegal_tip, ToastManager.TOAST_TYPE.ATTENTION);
            return true;
        }

        /**
         * 发贴（非回帖）并且输入框内容全为表情或空格
         */
        if (inputModel.getType() == PostInputModel.TYPE_NORMAL && StringUtils.isAllIllegal(sendMessageText.getText().toString())) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.input_illegal_tip, ToastManager.TOAST_TYPE.ATTENTION);
            return true;
        }

        return false;
    }

    // 设置表情
    private void setExpression(String expression) {
        // 输入框信息内容
        String inputString = sendMessageText.getText().toString();
        // 最大长度校验
        if ((inputString.length() + expression.length()) > 200) {
            // A fixed 200-character cap applies here, separate from CoffeeUtils.getMaxInputLength.
            // Example: 195 characters of text plus a 6-character expression gives 201, so the
            // insert is skipped.
            return;
        }

        // Inserts at the selection end and moves the cursor past the insert. Example: with "ab",
        // cursor 1 and "[x]", the result is "a[x]b" with the cursor at 4.
        if (expression != null) {
            // 获取当前内容的选择位置
            int end = sendMessageText.getSelectionEnd();
            // 将表情插入到选择的位置内
            String new_msg = inputString.substring(0, end)
                    + expression + inputString.substring(end, inputString.length());
            // 重新设置内容
            sendMessageText.setText(new_msg);
            // 重新设置内容选择的位置
            sendMessageText.setSelection(end + expression.length());
        }
    }

    /**
     * 打开媒体输入
     * <li>将更多收起</li>
     * <li>隐藏键盘</li>
     * <li>延迟隐藏面板</li>
     */
    public void openMediaInput() {
        // The more toggle is reset at once; the panels are hidden at 300 ms, after the 200 ms
        // keyboard-hide task has run.
        imgRotateMore.setVisibility(View.GONE);
        imgMore.setVisibility(View.VISIBLE);
        hideKeyboardDelayed();
        CourserApplication.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideAllPanels();
            }
        }, 300);
    }

    /**
     * Returns the bar to plain keyboard-input layout, updates the media buttons for the current
     * model type, and calls the listener with false on every call.
     */
    private void hideAllPanels() {
        // 键盘模式按钮
        showModeKeyboard.setVisibility(View.GONE);
        // 表情布局
        expressionView.setVisibility(View.GONE);
        // 更改显示表情按钮为可点击模式
        showExpression.setVisibility(View.VISIBLE);
        // 让输入框获取焦点
        sendMessageText.requestFocus();
        // 隐藏 更多面板
        inputSupportContainer.setVisibility(View.GONE);
        imgMore.setVisibility(View.VISIBLE);
        imgRotateMore.setVisibility(View.GONE);
        // 设置附加按钮信息
        updateMediaButtons();

        if (inputViewListener != null) {
            inputViewListener.onPanelToggled(false);
        }
    }

    // 设置附加按钮信息 -> 照片和拍摄
    private void updateMediaButtons() {
        // 发帖时显示图片功能，否则隐藏
        if (inputModel.getType() == PostInputModel.TYPE_NORMAL) {
            // The picture and camera buttons are shown only for TYPE_NORMAL; TYPE_TOPIC and
            // TYPE_REPLY hide them together with the whole more row.
            inputPicture.setVisibility(View.VISIBLE);
            inputCam.setVisibility(View.VISIBLE);
        } else {
            layoutMore.setVisibility(View.GONE);
            inputPicture.setVisibility(View.GONE);
            inputCam.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry point that closes every panel and then asks for the soft keyboard.
     */
    public void focusKeyboardInput() {
        hideAllPanels();
        showKeyboard();
    }

    /**
     * hide keyboard with a little delay
     */
    private void hideKeyboardDelayed() {
        // Each call cancels the pending hide and posts it again, so a burst of calls hides the
        // keyboard once, 200 ms after the last call.
        CourserApplication.getMainHandler().removeCallbacks(hideKeyboardTask);
        CourserApplication.getMainHandler().postDelayed(hideKeyboardTask, 200);
    }

    /**
     * Unlike hiding, showing the keyboard is posted with no delay; the more panel is hidden first.
     */
    private void showKeyboard() {
        inputSupportContainer.setVisibility(View.GONE);
        CourserApplication.getMainHandler().removeCallbacks(showKeyboardTask);
        CourserApplication.getMainHandler().post(showKeyboardTask);
    }

    /**
     * Updates the record and play buttons for each player state; recordLength is passed in but not
     * read by this method.
     */
    private void onVoiceStateChanged(VoiceMessageController.PlayState playState, int recordLength, int playLength) {
        switch (playState) {
            // 初始化状态
            case Init: {
                inputVoice.setVisibility(View.VISIBLE);
                inputPlay.setVisibility(View.GONE);
                // In reply mode, once the voice clip is gone, an empty text field also turns off
                // the send button.
                if (inputModel.getType() == PostInputModel.TYPE_REPLY) {
                    if (TextUtils.isEmpty(sendMessageText.getText().toString())) {
                        sendMsgButton.setEnabled(false);
                    }
                }
                break;
            }
            // 录音就位&播放完成
            case Ready:
            case PlayFinish: {
                inputPlay.setVisibility(View.VISIBLE);
                // The play button's label shows playLength formatted by
                // DateTimeUtils.formatSeconds, in both the ready and the finished state.
                tvPlay.setText(DateTimeUtils.formatSeconds(playLength));
                break;
            }
            // 播放中
            case Playing: {
                inputPlay.setVisibility(View.VISIBLE);
                break;
            }
            // 录音暂停
            case PlayPause: {
                inputPlay.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    private void stopVoicePlayer() {
        // Resets the player's state; reset relies on this after setData has created the player.
        voicePlayer.reset();
    }

    /**
     * Each call replaces the player's listener with a new one bound to this view, then shows the
     * player.
     */
    private void bindVoicePlayer(View clickView) {
        // 设置语音状态监听
        voicePlayer.setListener(new VoiceMessageController.VoiceStateListener() {
            @Override
            public void onStateChanged(VoiceMessageController.PlayState playState, int recordLength, int playLength) {
                onVoiceStateChanged(playState, recordLength, playLength);
            }

            @Override
            public void onRecordReady(String recordFilePath) {
                // A finished recording shows the new-item notice and the play button and hides the
                // record button; onRecordCleared reverses all three.
                imgNotice.setVisibility(View.VISIBLE);
                inputPlay.setVisibility(View.VISIBLE);
                inputVoice.setVisibility(View.GONE);
            }

            @Override
            public void onRecordCleared(String recordFilePath) {
                imgNotice.setVisibility(View.GONE);
                inputPlay.setVisibility(View.GONE);
                // Same reply-mode rule as the Init state: with no clip and no text, nothing is
                // left to send.
                if (inputModel.getType() == PostInputModel.TYPE_REPLY) {
                    if (TextUtils.isEmpty(sendMessageText.getText().toString())) {
                        sendMsgButton.setEnabled(false);
                    }
                }
                inputVoice.setVisibility(View.VISIBLE);
                // 撤销操作
                stopVoicePlayer();
            }

            @Override
            public void onCancel() {

            }
        });
        // 定位到语音查看
        voicePlayer.show();
    }

    /**
     * Opens the more panel and swaps the more icon for its rotated close icon; the close case in
     * onClick swaps them back.
     */
    private void showMoreTools() {
        inputSupportContainer.setVisibility(View.VISIBLE);
        layoutMore.setVisibility(View.VISIBLE);
        imgMore.setVisibility(View.GONE);
        imgRotateMore.setVisibility(View.VISIBLE);
    }

    public void setImagePath(String path) {
        imagePath = path;
    }

    /**
     * 设置输入模块
     *
     * @param model
     */
    public void setData(PostInputModel model) {
        // A null model is ignored. The voice player is created only on the first non-null call,
        // bound to tvPlay, and kept for later calls.
        if (model != null) {
            this.inputModel = model;
            updateHint();

            // 语音控制器
            if (voicePlayer == null) {
                voicePlayer = new VoiceMessageController(getContext(), tvPlay);
            }
        }
    }

    // 更新输入框提示语内容
    private void updateHint() {
        // =================== 若是发贴，则使用默认提示语
        if (inputModel.getType() == PostInputModel.TYPE_NORMAL) {
            // 设置输入提示语
            sendMessageText.setHint(R.string.input_default_hint_text);
        } else {
            // TYPE_TOPIC and TYPE_REPLY both take this branch. With a user, the hint is "回复" plus
            // the user's nickname, or a fixed fallback name when the nickname equals "". Without a
            // user, the default hint is used.
            PostUser postUser = inputModel.getUser();
            if (postUser != null) {
                String nickName = "小明";
                if (!TextUtils.equals(postUser.getNickName(), "")) {
                    nickName = postUser.getNickName();
                }
                String replyName = "回复" + nickName;
                sendMessageText.setHint(replyName);
            } else {
                sendMessageText.setHint(R.string.input_default_hint_text);
            }
        }

        // ============== 支持按钮设置 ============
        updateMediaButtons();
    }

    /**
     * 设置输入模块监听
     *
     * @param listener
     */
    public void setInputViewOnClickListener(InputViewListener listener) {
        // Replaces any earlier listener. Every callback site checks for null, so an unset listener
        // just means events are dropped.
        inputViewListener = listener;
    }

    // Callback
    public interface InputViewListener {

        /**
         * 发送消息事件
         */
        void onSendMessage(String imagePath, String voiceMsg, int voiceLength, String txtMsg);

        /**
         * 收起/展现键盘与表情框
         *
         * @param bToggleShow
         */
        void onPanelToggled(boolean bToggleShow);

        /**
         * 媒体类型选择
         */
        void onMediaSelected(int mode);
    }
}
