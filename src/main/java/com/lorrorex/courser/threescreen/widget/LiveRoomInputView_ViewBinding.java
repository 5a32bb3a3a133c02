/*
 * Binds the child views of a LiveRoomInputView to its fields and routes clicks on the send button,
 * the sticker container and the quoted-message close icon to the view's single onClick(View)
 * handler. The constructor looks up every view by id under source and fails at once if one is
 * missing. It also keeps the three clickable views so that unbind can detach their listeners.
 * unbind clears every field and listener it set, and it can run only once per binding.
 */
package com.lorrorex.courser.threescreen.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.threescreen.widget.emoji.EmotionView;

public class LiveRoomInputView_ViewBinding implements Unbinder {
  private LiveRoomInputView target;

  /**
   * The three clickable views are held here only so unbind can remove their listeners after the
   * target's own fields have been nulled.
   */
  private View sendMsgBtnView;

  private View stickerContainerView;

  private View quotedMsgCloseView;

  @UiThread
  public LiveRoomInputView_ViewBinding(LiveRoomInputView target) {
    // The view is its own lookup root, so every id below must be inside LiveRoomInputView's
    // inflated hierarchy.
    this(target, target);
  }

  @UiThread
  public LiveRoomInputView_ViewBinding(final LiveRoomInputView target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method in the exception thrown when the id
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_multi_msg_send, "field 'mSendMsgBtn' and method 'onClick'");
    target.mSendMsgBtn = Utils.castView(view, R.id.btn_multi_msg_send, "field 'mSendMsgBtn'", Button.class);
    sendMsgBtnView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run, so a fast double tap on send reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMsgInputEt = Utils.findRequiredViewAsType(source, R.id.et_multi_msg_input, "field 'mMsgInputEt'", EditText.class);
    target.mMsgWordCountTv = Utils.findRequiredViewAsType(source, R.id.tv_multi_msg_word_count, "field 'mMsgWordCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_multi_msg_sticker_container, "field 'mStickerContainer' and method 'onClick'");
    target.mStickerContainer = Utils.castView(view, R.id.fl_multi_msg_sticker_container, "field 'mStickerContainer'", FrameLayout.class);
    stickerContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStickerToggleCb = Utils.findRequiredViewAsType(source, R.id.btn_multi_msg_sticker_toggle, "field 'mStickerToggleCb'", CheckBox.class);
    target.mTextInputContainer = Utils.findRequiredView(source, R.id.rl_multi_msg_text_container, "field 'mTextInputContainer'");
    target.mStickerView = Utils.findRequiredViewAsType(source, R.id.view_multi_msg_emoji, "field 'mStickerView'", EmotionView.class);
    target.mQuotedMsgContainer = Utils.findRequiredView(source, R.id.ll_multi_quoted_msg_container, "field 'mQuotedMsgContainer'");
    target.mQuotedMsgTV = Utils.findRequiredViewAsType(source, R.id.tv_multi_quoted_msg_content, "field 'mQuotedMsgTV'", TextView.class);
    // The close icon has no field on the target; it is looked up only to attach the click
    // listener, so only the method is named in its description.
    view = Utils.findRequiredView(source, R.id.iv_multi_quoted_msg_close, "method 'onClick'");
    quotedMsgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomInputView target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendMsgBtn = null;
    target.mMsgInputEt = null;
    target.mMsgWordCountTv = null;
    target.mStickerContainer = null;
    target.mStickerToggleCb = null;
    target.mTextInputContainer = null;
    target.mStickerView = null;
    target.mQuotedMsgContainer = null;
    target.mQuotedMsgTV = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the input view reachable through them.
    sendMsgBtnView.setOnClickListener(null);
    sendMsgBtnView = null;
    stickerContainerView.setOnClickListener(null);
    stickerContainerView = null;
    quotedMsgCloseView.setOnClickListener(null);
    quotedMsgCloseView = null;
  }
}
