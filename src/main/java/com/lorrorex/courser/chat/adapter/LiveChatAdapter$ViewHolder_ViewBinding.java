/*
 * This is the ButterKnife binder for LiveChatAdapter.ViewHolder. The constructor finds each of the
 * eight views by id in the item view and casts it to the field's type. unbind clears the same
 * eight fields, so the holder stops holding those views. findRequiredViewAsType fails, naming the
 * quoted field, when an id is missing from the layout, so the layout and the holder fields must
 * stay in step.
 */
package com.lorrorex.courser.chat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class LiveChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveChatAdapter.ViewHolder target;

  @UiThread
  public LiveChatAdapter$ViewHolder_ViewBinding(LiveChatAdapter.ViewHolder target, View source) {
    this.target = target;

    target.normalTextView = Utils.findRequiredViewAsType(source, R.id.normal_text_view, "field 'normalTextView'", TextView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normal_layout, "field 'normalLayout'", ConstraintLayout.class);
    target.praiseImage = Utils.findRequiredViewAsType(source, R.id.praise_image, "field 'praiseImage'", ImageView.class);
    target.praiseMineTextView = Utils.findRequiredViewAsType(source, R.id.praise_mine_text_view, "field 'praiseMineTextView'", TextView.class);
    target.praiseMineLayout = Utils.findRequiredViewAsType(source, R.id.praise_mine_layout, "field 'praiseMineLayout'", ConstraintLayout.class);
    target.praiseOtherTextView = Utils.findRequiredViewAsType(source, R.id.praise_other_text_view, "field 'praiseOtherTextView'", TextView.class);
    target.praiseOtherLayout = Utils.findRequiredViewAsType(source, R.id.praise_other_layout, "field 'praiseOtherLayout'", ConstraintLayout.class);
    target.tvBan = Utils.findRequiredViewAsType(source, R.id.tv_ban, "field 'tvBan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatAdapter.ViewHolder target = this.target;
    // target is set to null before the fields are cleared. A second unbind therefore throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTextView = null;
    target.normalLayout = null;
    target.praiseImage = null;
    target.praiseMineTextView = null;
    target.praiseMineLayout = null;
    target.praiseOtherTextView = null;
    target.praiseOtherLayout = null;
    target.tvBan = null;
  }
}
