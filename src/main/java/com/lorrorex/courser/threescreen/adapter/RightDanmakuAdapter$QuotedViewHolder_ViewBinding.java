/*
 * Binds the five views of QuotedViewHolder to views found by id in the inflated quoted item: the
 * level label, user name, quoted-message container, quoted text and message text. unbind() clears
 * them again.
 */
package com.lorrorex.courser.threescreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.product.widget.assessment.RatingLabelView;

public class RightDanmakuAdapter$QuotedViewHolder_ViewBinding implements Unbinder {
  private RightDanmakuAdapter.QuotedViewHolder target;

  @UiThread
  public RightDanmakuAdapter$QuotedViewHolder_ViewBinding(RightDanmakuAdapter.QuotedViewHolder target,
      View source) {
    this.target = target;

    target.ratingLabelView = Utils.findRequiredViewAsType(source, R.id.rating_label_view, "field 'ratingLabelView'", RatingLabelView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_chat_user_name, "field 'userNameTv'", TextView.class);
    // The container is looked up with the untyped findRequiredView, because the field is declared
    // as a plain View. The adapter later reads its background as a GradientDrawable.
    target.quotedMsgContainer = Utils.findRequiredView(source, R.id.ll_quoted_msg_container, "field 'quotedMsgContainer'");
    target.quotedContentTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_quoted_content, "field 'quotedContentTv'", TextView.class);
    target.msgContentTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'msgContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightDanmakuAdapter.QuotedViewHolder target = this.target;
    // unbind() can run only once; a second call sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingLabelView = null;
    target.userNameTv = null;
    target.quotedMsgContainer = null;
    target.quotedContentTv = null;
    target.msgContentTv = null;
  }
}
