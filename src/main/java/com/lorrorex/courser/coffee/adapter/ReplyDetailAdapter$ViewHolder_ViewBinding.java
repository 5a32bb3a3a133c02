/*
 * Connects the seven view fields of a reply-detail row holder to views found by id under the row's
 * root, and clears them on unbind. normalView, splitLine and emptyView are bound as plain Views,
 * and the rest are bound to their widget types. Calling unbind a second time throws, because
 * target is already null.
 */
package com.lorrorex.courser.coffee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.ReplyContentView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostActionView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostHeaderView;

public class ReplyDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplyDetailAdapter.ViewHolder target;

  @UiThread
  public ReplyDetailAdapter$ViewHolder_ViewBinding(ReplyDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // normalView is bound without a type because the adapter only changes its visibility.
    target.normalView = Utils.findRequiredView(source, R.id.normalView, "field 'normalView'");
    target.newView = Utils.findRequiredViewAsType(source, R.id.newView, "field 'newView'", LinearLayout.class);
    target.postHeaderView = Utils.findRequiredViewAsType(source, R.id.post_header_view, "field 'postHeaderView'", PostHeaderView.class);
    target.postContentView = Utils.findRequiredViewAsType(source, R.id.post_content_view, "field 'postContentView'", ReplyContentView.class);
    target.postActionView = Utils.findRequiredViewAsType(source, R.id.post_action_view, "field 'postActionView'", PostActionView.class);
    target.splitLine = Utils.findRequiredView(source, R.id.splitLine, "field 'splitLine'");
    // emptyView is also untyped, and the adapter only shows or hides it.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyDetailAdapter.ViewHolder target = this.target;
    // target is null after the first unbind, so a repeated call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalView = null;
    target.newView = null;
    target.postHeaderView = null;
    target.postContentView = null;
    target.postActionView = null;
    target.splitLine = null;
    target.emptyView = null;
  }
}
