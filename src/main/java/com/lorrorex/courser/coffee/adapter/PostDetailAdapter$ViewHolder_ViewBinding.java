/*
 * Looks up the nine views a PostDetailAdapter.ViewHolder needs inside its item view and stores
 * them on the holder, then clears them all on unbind. Seven lookups also check the view's class,
 * while emptyView and spline are taken as plain Views. A second unbind throws, because the target
 * reference is nulled on the first.
 */
package com.lorrorex.courser.coffee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.postcard.PostActionView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostContentView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostHeaderView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostReplyListView;

public class PostDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as already released.
   */
  private PostDetailAdapter.ViewHolder target;

  @UiThread
  public PostDetailAdapter$ViewHolder_ViewBinding(PostDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here, so the item layout must contain every
    // id used below.
    target.postHeaderView = Utils.findRequiredViewAsType(source, R.id.post_header_view, "field 'postHeaderView'", PostHeaderView.class);
    target.postContentView = Utils.findRequiredViewAsType(source, R.id.post_content_view, "field 'postContentView'", PostContentView.class);
    target.postActionView = Utils.findRequiredViewAsType(source, R.id.post_action_view, "field 'postActionView'", PostActionView.class);
    target.postReplyListView = Utils.findRequiredViewAsType(source, R.id.post_reply_list_view, "field 'postReplyListView'", PostReplyListView.class);
    target.hotLayout = Utils.findRequiredViewAsType(source, R.id.hot_layout, "field 'hotLayout'", LinearLayout.class);
    target.changeOrderRuleText = Utils.findRequiredViewAsType(source, R.id.changeOrderRuleText, "field 'changeOrderRuleText'", TextView.class);
    target.allLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'allLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.spline = Utils.findRequiredView(source, R.id.spline_line, "field 'spline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailAdapter.ViewHolder target = this.target;
    // Blocks a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postHeaderView = null;
    target.postContentView = null;
    target.postActionView = null;
    target.postReplyListView = null;
    target.hotLayout = null;
    target.changeOrderRuleText = null;
    target.allLayout = null;
    target.emptyView = null;
    target.spline = null;
  }
}
