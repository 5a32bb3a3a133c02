/*
 * Binds the nickname text, level label and image view of an ImageViewHolder to views found by id
 * under source. unbind() clears the same fields. The ids match those used for the emoji holder,
 * because both holders are inflated from the same item layout.
 */
package com.lorrorex.courser.threescreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.product.widget.assessment.RatingLabelView;

public class RightDanmakuAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private RightDanmakuAdapter.ImageViewHolder target;

  @UiThread
  public RightDanmakuAdapter$ImageViewHolder_ViewBinding(RightDanmakuAdapter.ImageViewHolder target, View source) {
    this.target = target;

    // Each lookup passes a field description that appears in the error if the view is missing or
    // of another class.
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.normal_text_view, "field 'nicknameTv'", TextView.class);
    target.ratingLabelView = Utils.findRequiredViewAsType(source, R.id.rating_label_view, "field 'ratingLabelView'", RatingLabelView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_image_view, "field 'gifImageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightDanmakuAdapter.ImageViewHolder target = this.target;
    // A second unbind() finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nicknameTv = null;
    target.ratingLabelView = null;
    target.gifImageView = null;
  }
}
