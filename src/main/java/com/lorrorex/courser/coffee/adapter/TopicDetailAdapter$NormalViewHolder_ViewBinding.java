/*
 * Fills the header, content and action card views of TopicDetailAdapter.NormalViewHolder from a
 * source view, and clears them on unbind. Each lookup throws, naming the field, when the id is
 * absent or holds a view of another type. unbind can succeed once per binding.
 */
package com.lorrorex.courser.coffee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.postcard.PostActionView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostContentView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostHeaderView;

public class TopicDetailAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private TopicDetailAdapter.NormalViewHolder target;

  @UiThread
  public TopicDetailAdapter$NormalViewHolder_ViewBinding(TopicDetailAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    target.postHeaderView = Utils.findRequiredViewAsType(source, R.id.post_header_view, "field 'postHeaderView'", PostHeaderView.class);
    target.postContentView = Utils.findRequiredViewAsType(source, R.id.post_content_view, "field 'postContentView'", PostContentView.class);
    target.postActionView = Utils.findRequiredViewAsType(source, R.id.post_action_view, "field 'postActionView'", PostActionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailAdapter.NormalViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind fails fast rather
    // than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postHeaderView = null;
    target.postContentView = null;
    target.postActionView = null;
  }
}
