/*
 * Finds the layout, icon, title, intro and split-line views of TopicListAdapter.ViewHolder in a
 * source view and stores them in the holder; unbind sets them back to null. The split line uses
 * findRequiredView without a cast because the field is a plain View. Any missing id makes the
 * constructor throw, naming the field. A second unbind throws because the target is cleared on the
 * first.
 */
package com.lorrorex.courser.coffee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class TopicListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicListAdapter.ViewHolder target;

  @UiThread
  public TopicListAdapter$ViewHolder_ViewBinding(TopicListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topic_layout, "field 'topicLayout'", FrameLayout.class);
    target.topicIcon = Utils.findRequiredViewAsType(source, R.id.topic_icon, "field 'topicIcon'", SimpleDraweeView.class);
    target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitle'", TextView.class);
    target.topicIntro = Utils.findRequiredViewAsType(source, R.id.topic_intro, "field 'topicIntro'", TextView.class);
    target.splitLine = Utils.findRequiredView(source, R.id.split_line, "field 'splitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListAdapter.ViewHolder target = this.target;
    // Reading and nulling the target before clearing fields makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicLayout = null;
    target.topicIcon = null;
    target.topicTitle = null;
    target.topicIntro = null;
    target.splitLine = null;
  }
}
