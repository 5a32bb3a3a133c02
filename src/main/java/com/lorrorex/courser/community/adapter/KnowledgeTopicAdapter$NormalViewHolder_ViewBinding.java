/*
 * Attaches a KnowledgeTopicAdapter.NormalViewHolder to its split line, icon, description and count
 * views. The constructor resolves each one by id under source. unbind nulls them and may run only
 * once.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class KnowledgeTopicAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private KnowledgeTopicAdapter.NormalViewHolder target;

  @UiThread
  public KnowledgeTopicAdapter$NormalViewHolder_ViewBinding(KnowledgeTopicAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // splitLine is looked up as a plain View with no type check. The other three are cast-checked,
    // and a missing id or wrong type throws.
    target.splitLine = Utils.findRequiredView(source, R.id.splitLine, "field 'splitLine'");
    target.topicIcon = Utils.findRequiredViewAsType(source, R.id.topicIcon, "field 'topicIcon'", SimpleDraweeView.class);
    target.topicDescribe = Utils.findRequiredViewAsType(source, R.id.topicDescribe, "field 'topicDescribe'", TextView.class);
    target.topicCount = Utils.findRequiredViewAsType(source, R.id.topic_count, "field 'topicCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeTopicAdapter.NormalViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splitLine = null;
    target.topicIcon = null;
    target.topicDescribe = null;
    target.topicCount = null;
  }
}
