/*
 * Looks up the six header views of TopicDetailAdapter.HeaderViewHolder inside a source view and
 * stores them in the holder's fields. unbind sets those fields to null again. Each lookup uses
 * Butter Knife's required-view helper, which throws with the field name in its message when a view
 * with that id is missing or cannot be cast. The binding keeps its target only until the first
 * unbind.
 */
package com.lorrorex.courser.coffee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class TopicDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TopicDetailAdapter.HeaderViewHolder target;

  @UiThread
  public TopicDetailAdapter$HeaderViewHolder_ViewBinding(TopicDetailAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.topicIcon = Utils.findRequiredViewAsType(source, R.id.topic_icon, "field 'topicIcon'", SimpleDraweeView.class);
    target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitle'", TextView.class);
    target.topicIntro = Utils.findRequiredViewAsType(source, R.id.topic_intro, "field 'topicIntro'", TextView.class);
    target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topic_layout, "field 'topicLayout'", FrameLayout.class);
    target.postListLayout = Utils.findRequiredViewAsType(source, R.id.post_list_layout, "field 'postListLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailAdapter.HeaderViewHolder target = this.target;
    // The target field also serves as the bound flag. Nulling it before clearing makes any second
    // unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicIcon = null;
    target.topicTitle = null;
    target.topicIntro = null;
    target.topicLayout = null;
    target.postListLayout = null;
    target.emptyView = null;
  }
}
