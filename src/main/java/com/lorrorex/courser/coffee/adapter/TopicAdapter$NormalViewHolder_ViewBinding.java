/*
 * Connects a topic row holder's split line, icon and description to views found by id under the
 * row's root, and clears all three fields on unbind. splitLine is bound as a plain View, and the
 * other two are bound to their widget types.
 */
package com.lorrorex.courser.coffee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class TopicAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private TopicAdapter.NormalViewHolder target;

  @UiThread
  public TopicAdapter$NormalViewHolder_ViewBinding(TopicAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // The split line needs no type, since the adapter only toggles its visibility.
    target.splitLine = Utils.findRequiredView(source, R.id.splitLine, "field 'splitLine'");
    target.topicIcon = Utils.findRequiredViewAsType(source, R.id.topicIcon, "field 'topicIcon'", SimpleDraweeView.class);
    target.topicDescribe = Utils.findRequiredViewAsType(source, R.id.topicDescribe, "field 'topicDescribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.NormalViewHolder target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splitLine = null;
    target.topicIcon = null;
    target.topicDescribe = null;
  }
}
