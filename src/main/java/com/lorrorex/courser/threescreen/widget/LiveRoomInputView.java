/*
 * Provides the message composer laid over the classroom screen: a text field with a
 * remaining-character counter, an optional quoted-message bar and a sticker panel that can take
 * the keyboard's place. Every show variant ends in show(QuotedInfo, boolean), which stores the
 * quote, makes the view visible and opens either the keyboard or the sticker panel. A keyboard
 * observer sizes the view and the sticker area to the keyboard, and hides the view when the
 * keyboard closes unless changeWithKeyboard is off or stickers are open. Emotion lists come back
 * from EmotionPresenter through showEmotions, and typed text or paid stickers leave through
 * SendListener.
 */
package com.lorrorex.courser.threescreen.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.threescreen.EmotionResponse;
import com.lorrorex.courser.coffee.interaction.KeyboardUtils;
import com.lorrorex.courser.coffee.interaction.KeyboardUtils.KeyboardVisibilityObserver;
import com.lorrorex.courser.threescreen.contract.EmotionContract;
import com.lorrorex.courser.threescreen.presenter.EmotionPresenter;
import com.lorrorex.courser.threescreen.widget.emoji.EmotionView;

import java.util.List;

/**
 * 描述：消息输入框
 */
public class LiveRoomInputView extends RelativeLayout implements EmotionContract.View2 {

    private static final String TAG = "LiveRoomInputView";

    /**
     * Counted as String length, one per UTF-16 char; both the LengthFilter and the counter use
     * this limit.
     */
    private static final int DEFAULT_MAX_WORD_COUNT = 100;

    @BindView(R.id.et_multi_msg_input)
    EditText mMsgInputEt;

    @BindView(R.id.btn_multi_msg_send)
    Button mSendMsgBtn;

    @BindView(R.id.tv_multi_msg_word_count)
    TextView mMsgWordCountTv;

    @BindView(R.id.ll_multi_quoted_msg_container)
    View mQuotedMsgContainer;
    @BindView(R.id.tv_multi_quoted_msg_content)
    TextView mQuotedMsgTV;

    @BindView(R.id.fl_multi_msg_sticker_container)
    FrameLayout mStickerContainer;
    @BindView(R.id.view_multi_msg_emoji)
    EmotionView mStickerView;
    @BindView(R.id.btn_multi_msg_sticker_toggle)
    CheckBox mStickerToggleCb;

    @BindView(R.id.rl_multi_msg_text_container)
    View mTextInputContainer;

    private SendListener sendListener;

    private int maxWordCount = DEFAULT_MAX_WORD_COUNT;

    /**
     * Quote attached to the next send; the close button clears it, and so does show when the quote
     * it gets is incomplete.
     */
    private QuotedInfo quotedInfo;

    /**
     * When false, the keyboard appearing or closing neither resizes nor hides the view; the
     * sticker toggle and sticker area are still adjusted.
     */
    private boolean changeWithKeyboard = true;

    /**
     * Same object as this, because inflate with a root attaches the layout to it and returns that
     * root.
     */
    private View rootView;
    private VisibilityListener visibilityListener;

    private EmotionContract.Model presenter;

    public LiveRoomInputView(Context context) {
        this(context, null);
    }

    public LiveRoomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created before initView so the presenter exists before any listener registered there can
        // call it.
        presenter = new EmotionPresenter(this);
        initView();
    }

    @Override
    public void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        ButterKnife.bind(this, rootView);

        mMsgInputEt.addTextChangedListener(createTextWatcher());
        mMsgInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });

        // Must run after binding, because it writes the field's filter and the counter; it also
        // puts the full count on screen.
        setMaxWordCount(maxWordCount);

        // Starts disabled; the text watcher enables it once there is text.
        mSendMsgBtn.setEnabled(false);

        // rootView is this view, so a tap on the panel outside its child controls closes the
        // composer.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
            }
        });
        setupKeyboardListener();

        mStickerToggleCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking asks the presenter for emotions, and the panel opens when they arrive
                // in showEmotions; unchecking closes the panel and brings the keyboard back.
                if (isChecked) {
                    MyLogger.d(TAG, "live room input view width: " + getMeasuredWidth());
                    presenter.setEmotionEnabled(true);
                } else {
                    if (mStickerView != null) {
                        mStickerView.setVisibility(GONE);
                    }
                    KeyboardUtils.showSoftKeyboard(mMsgInputEt);
                }
            }
        });

        setupEmotionListener();

    }

    @NonNull
    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables send for non-empty text and shows how many chars remain, clamped at 0.
                // Example: with a max of 100 and 37 chars typed, the counter shows 63.
                int length = s != null ? s.length() : 0;
                mSendMsgBtn.setEnabled(length > 0);
                int remainedWordCount = maxWordCount - length;
                String remainedWordCountStr = remainedWordCount >= 0 ?
                        remainedWordCount + "" : "0";
                mMsgWordCountTv.setText(remainedWordCountStr);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    private void setupKeyboardListener() {

        // Only an Activity can be observed; in any other context the view is neither resized nor
        // hidden by the keyboard.
        if (getContext() instanceof Activity) {
            KeyboardVisibilityObserver.observe((Activity) getContext(), new KeyboardVisibilityObserver.KeyboardVisibilityListener() {
                @Override
                public void onKeyboardShown(int bottom) {
                    Rect rect = new Rect();
                    //获取屏幕的可用区域
                    LiveRoomInputView.this.getWindowVisibleDisplayFrame(rect);
                    MyLogger.d(TAG, String.format("this left:%s, top:%s, right:%s, bottom:%s", rect.left, rect.top, rect.right, rect.bottom));
                    // The visible frame excludes the keyboard, so the part of the view's height
                    // outside it is taken as the keyboard height. Example: a view 1920 px tall
                    // with a frame from top 0 to bottom 1100 gives 820.
                    int width = rect.right - rect.left;
                    int height = rootView.getMeasuredHeight() - rect.bottom + rect.top;
                    if (changeWithKeyboard) {
                        onKeyboardHeight(height);
                        setRootWidth(width);
                    }
                    // If stickers were open, unchecking runs the toggle listener, which hides the
                    // panel.
                    mStickerToggleCb.setChecked(false);
                    // Sizes the sticker area to the keyboard, so switching between the two keeps
                    // the composer the same height; skipped when the heights already match.
                    if (mStickerContainer.getMeasuredHeight() != height) {//矫正高度
                        ViewGroup.LayoutParams layoutParams =
                                mStickerContainer.getLayoutParams();
                        layoutParams.height = height;
                        mStickerContainer.setLayoutParams(layoutParams);
                    }
                }

                @Override
                public void onKeyboardHidden(int bottom) {
                    // The view hides only when the user did not close the keyboard to open
                    // stickers.
                    if (changeWithKeyboard && !mStickerToggleCb.isChecked()) {
                        setVisibility(GONE);
                    }
                }
            });
        }

    }

    private void setupEmotionListener() {
        mStickerView.setOnEmotionClickListener(new EmotionView.OnEmotionClickListener() {
            @Override
            public void onEmotionClick(EmotionView.EmotionType type, String emotionUrl, String emotionActionUrl) {
                // A PAY sticker skips the text field; its url and action url go straight out as
                // the two onSend arguments.
                if (type == EmotionView.EmotionType.PAY) {
                    if (sendListener != null) {
                        sendListener.onSend(emotionUrl, emotionActionUrl);
                    }
                }
                if (type == EmotionView.EmotionType.COMMON) {
                }
            }

            @Override
            public void onDeleteClick() {
                // Removes one unit before the cursor. If the text before it ends with "←",
                // everything from the last "→" up to the cursor goes at once; otherwise a single
                // backspace is simulated. Example: for "ab→x←" with the cursor at 5, range 2..5 is
                // deleted, leaving "ab". Nothing happens on empty text or with the cursor at 0.
                if (mMsgInputEt.getText() != null
                        && mMsgInputEt.getText().length() > 0) {
                    Editable editable = mMsgInputEt.getEditableText();
                    int cursor = mMsgInputEt.getSelectionStart();
                    if (editable != null && cursor > 0) {
                        // 所谓的光标末尾，optionStr的长度就是光标的位置
                        String optionStr = mMsgInputEt.getText().subSequence(0, cursor)
                                .toString();
                        if (optionStr.endsWith("←")) {
                            int lastImgStartPosition = optionStr.lastIndexOf("→");
                            if (lastImgStartPosition >= 0) {
                                editable.delete(lastImgStartPosition, cursor);
                            } else {
                                deleteChar();
                            }
                        } else {
                            deleteChar();
                        }
                    }
                }
            }
        });
    }

    private void deleteChar() {
        // Feeds a DEL down and up pair to the EditText so it deletes just as a hardware backspace
        // would.
        KeyEvent deleteDownEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent deleteUpEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        mMsgInputEt.onKeyDown(KeyEvent.KEYCODE_DEL, deleteDownEvent);
        mMsgInputEt.onKeyUp(KeyEvent.KEYCODE_DEL, deleteUpEvent);
    }

    @OnClick({R.id.btn_multi_msg_send, R.id.iv_multi_quoted_msg_close, 2131297497})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_multi_msg_send) {
            sendMessage();
        } else if (view.getId() == R.id.iv_multi_quoted_msg_close) {
            // INVISIBLE keeps the bar's space in the layout, and dropping quotedInfo means the
            // next send carries no quote.
            mQuotedMsgContainer.setVisibility(INVISIBLE);
            mQuotedMsgTV.setText("");
            quotedInfo = null;
        }
    }

    private void sendMessage() {
        // Does nothing for empty text or when no listener is set, and the text stays in the field
        // afterwards; the quote parts are null when no quote is attached.
        if (mMsgInputEt.getText() != null && mMsgInputEt.getText().length() > 0) {
            if (sendListener != null) {
                String quotedContent = null;
                String senderName = null;
                if (quotedInfo != null) {
                    quotedContent = quotedInfo.content;
                    senderName = quotedInfo.senderName;
                }
                sendListener.onSendQuoted(mMsgInputEt.getText().toString(), quotedContent, senderName);
            }
        }
    }

    private void setRootWidth(int width) {
        // Skips the layout update when the width already matches, avoiding a needless relayout.
        if (rootView.getMeasuredWidth() == width) {
            MyLogger.e(TAG, "宽度相同，不做处理");
            return;
        }
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        lp.width = width;
        rootView.setLayoutParams(lp);
    }

    public void setMaxWordCount(int maxWordCount) {
        this.maxWordCount = maxWordCount;
        // Replaces all filters with one length filter and resets the counter to the full maximum,
        // whatever text is already present.
        mMsgInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWordCount)});
        mMsgWordCountTv.setText(String.valueOf(this.maxWordCount));
    }

    @Override
    public void setVisibility(int visibility) {
        // Every change is reported to visibilityListener after the view itself is updated.
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            if (visibility == View.VISIBLE) {
                visibilityListener.onHide();
            } else {
                visibilityListener.onShow();
            }
        }
    }

    @MainThread
    public void show() {
        // Opens with the keyboard, no quote and stickers closed.
        hideWithFlag(false);
    }

    @MainThread
    public void hideWithFlag(boolean flag) {
        show(null, flag);
    }

    @MainThread
    public void show(@Nullable QuotedInfo quotedInfo) {
        show(quotedInfo, false);
    }

    @MainThread
    public void show(@Nullable QuotedInfo quotedInfo, boolean flag) {
        // With flag true the sticker panel opens and the keyboard stays closed; focus is requested
        // either way so typing goes to the field.
        this.quotedInfo = quotedInfo;
        setVisibility(View.VISIBLE);
        mMsgInputEt.requestFocus();
        if (!flag) {
            KeyboardUtils.showSoftKeyboard(mMsgInputEt);
        }
        onKeyboardHeight(0);
        mStickerView.setVisibility(flag ? View.VISIBLE : View.GONE);
        // Setting the toggle runs its listener when its state changes, so opening with flag true
        // also asks the presenter for emotions.
        mStickerToggleCb.setChecked(flag);
        // The bar shows only when both sender and content are non-empty, formatted as sender, a
        // full-width colon, then content, e.g. "teacher：hello"; otherwise the quote is dropped so
        // an incomplete one is never sent.
        if (this.quotedInfo != null && !TextUtils.isEmpty(this.quotedInfo.content) && !TextUtils.isEmpty(this.quotedInfo.senderName)) {
            String quotedMsgContent = String.format("%s：%s", this.quotedInfo.senderName, this.quotedInfo.content);
            mQuotedMsgTV.setText(quotedMsgContent);
            mQuotedMsgContainer.setVisibility(VISIBLE);
        } else {
            mQuotedMsgContainer.setVisibility(INVISIBLE);
            mQuotedMsgTV.setText("");
            this.quotedInfo = null;
        }
    }

    public boolean isInputVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void hideInput() {
        // Hides the view before closing the keyboard; setVisibility then notifies
        // visibilityListener.
        setVisibility(View.GONE);
        KeyboardUtils.hideSoftKeyboard(mMsgInputEt);
        onHide();
    }

    /**
     * 软键盘收起和弹起是否对输入框有影响
     */
    public void setChangeWithKeyboard(boolean changeWithKeyboard) {
        this.changeWithKeyboard = changeWithKeyboard;
    }

    private void onHide() {
    }

    private void onKeyboardHeight(int height) {
    }

    public void setClickSendListener(SendListener clickSendListener) {
        this.sendListener = clickSendListener;
    }

    public void clearText() {
        mMsgInputEt.setText(null);
    }

    public void setText(@Nullable String text) {
        // Moves the cursor to the end of the new text so typing continues after it.
        mMsgInputEt.setText(text);
        if (text != null) {
            mMsgInputEt.setSelection(text.length());
        }
    }

    public String getText() {
        // Returns an empty string rather than null when the field holds no text.
        if (mMsgInputEt.getText() != null) {
            return mMsgInputEt.getText().toString();
        }
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_room_msg_input;
    }

    /**
     * Loads the room's emotions for the sticker panel, as checking the sticker toggle does.
     */
    @Override
    public void initData() {
        presenter.setEmotionEnabled(true);
    }

    /**
     * Cancels the pending emotion request.
     */
    @Override
    public void release() {
        presenter.load();
    }

    public void setOnShowListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setStickerToggleVisible(boolean flag) {
        // true requests the emotion list with the argument false, and the toggle appears only if
        // showEmotions then gets a non-empty list; false hides the toggle.
        if (flag) {
            presenter.setEmotionEnabled(false);
        } else {
            mStickerToggleCb.setVisibility(GONE);
        }
    }

    @Override
    public void showEmotions(String url, List<EmotionResponse.Emotion> list, boolean isOnlyFree) {
        showEmotions(list, isOnlyFree);
    }

    @Override
    public void showEmotionResult(String code, int statusCode, String result) {
    }

    private void showEmotions(List<EmotionResponse.Emotion> list, boolean isOnlyFree) {
        if (mStickerView != null) {
            // The toggle is revealed only for a non-empty list, and with isOnlyFree the panel also
            // opens at once and the keyboard closes; the list is handed to the sticker view even
            // when null or empty.
            if (list != null && list.size() > 0) {
                if (isOnlyFree) {
                    mStickerView.setVisibility(VISIBLE);
                    KeyboardUtils.hideSoftKeyboard(mMsgInputEt);
                }
                mStickerToggleCb.setVisibility(VISIBLE);
            }
            mStickerView.setEmotions(list);
        }
    }

    /**
     * A concrete class with empty methods, so a host overrides only the callback it needs.
     */
    public static class VisibilityListener {
        public void onShow() {

        }

        public void onHide() {

        }
    }

    /**
     * Both fields must be non-empty for show to keep the quote.
     */
    public static class QuotedInfo {
        public String content;
        public String senderName;
    }

    /**
     * onSend gets a PAY sticker's url and action url; onSendQuoted gets typed text together with
     * quote parts, which may be null.
     */
    public interface SendListener {
        void onSend(String orderCode, String tradeNo);

        void onSendQuoted(String msg, String quotedMsgContent, String senderName);
    }

}
