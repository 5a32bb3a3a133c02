/*
 * Attaches a HighQualityReadTopicListAdapter.ViewHolder to its row views and detaches it again.
 * The constructor looks up each view under source by id and stores it in the matching holder
 * field. unbind nulls those fields and may run only once per binding.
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

public class HighQualityReadTopicListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HighQualityReadTopicListAdapter.ViewHolder target;

  @UiThread
  public HighQualityReadTopicListAdapter$ViewHolder_ViewBinding(HighQualityReadTopicListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from the row layout or
    // the view is of another type. The layout and the holder fields must therefore stay in step.
    target.topicImage = Utils.findRequiredViewAsType(source, R.id.topic_image, "field 'topicImage'", SimpleDraweeView.class);
    target.topicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
    target.readNumber = Utils.findRequiredViewAsType(source, R.id.read_number, "field 'readNumber'", TextView.class);
    target.splitBottomView = Utils.findRequiredView(source, R.id.split_bottom_view, "field 'splitBottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HighQualityReadTopicListAdapter.ViewHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicImage = null;
    target.topicName = null;
    target.readNumber = null;
    target.splitBottomView = null;
  }
}
