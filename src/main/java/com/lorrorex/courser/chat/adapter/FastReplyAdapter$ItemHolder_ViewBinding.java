/*
 * This is a ButterKnife binder for FastReplyAdapter.ItemHolder. The constructor looks up the text
 * view and the divider in the item view, and unbind sets both fields back to null.
 */
package com.lorrorex.courser.chat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class FastReplyAdapter$ItemHolder_ViewBinding implements Unbinder {
  private FastReplyAdapter.ItemHolder target;

  @UiThread
  public FastReplyAdapter$ItemHolder_ViewBinding(FastReplyAdapter.ItemHolder target, View source) {
    this.target = target;

    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FastReplyAdapter.ItemHolder target = this.target;
    // target is cleared on the first unbind, so calling unbind a second time throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItem = null;
    target.viewLine = null;
  }
}
