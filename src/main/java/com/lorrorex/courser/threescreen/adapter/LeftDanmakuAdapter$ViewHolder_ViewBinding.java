/*
 * Wires a LeftDanmakuAdapter.ViewHolder to its row views and later detaches them. The constructor
 * looks up five views by ID in the given row and stores them in the holder's fields, and the three
 * typed lookups also check the view's class. unbind then drops the holder reference and clears
 * each field, so binding must come first and unbind may run only once.
 */
package com.lorrorex.courser.threescreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.product.widget.assessment.RatingLabelView;

public class LeftDanmakuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeftDanmakuAdapter.ViewHolder target;

  @UiThread
  public LeftDanmakuAdapter$ViewHolder_ViewBinding(LeftDanmakuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.praiseImage = Utils.findRequiredViewAsType(source, R.id.praise_image, "field 'praiseImage'", ImageView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.topicView = Utils.findRequiredView(source, R.id.topic_view, "field 'topicView'");
    target.ratingLabelView = Utils.findRequiredViewAsType(source, R.id.rating_label_view, "field 'ratingLabelView'", RatingLabelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftDanmakuAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.praiseImage = null;
    target.bottomView = null;
    target.topicView = null;
    target.ratingLabelView = null;
  }
}
