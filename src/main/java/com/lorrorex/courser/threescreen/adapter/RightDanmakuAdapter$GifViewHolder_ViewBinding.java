/*
 * Wires a GifViewHolder's view fields to views inside an inflated item and later releases them.
 * The constructor looks up each field's view by id under source and assigns it to the holder.
 * unbind() nulls the same three fields and drops the holder reference, so it may run only once per
 * binding.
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

public class RightDanmakuAdapter$GifViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind() sets it to null so that a second call is detected.
   */
  private RightDanmakuAdapter.GifViewHolder target;

  @UiThread
  public RightDanmakuAdapter$GifViewHolder_ViewBinding(RightDanmakuAdapter.GifViewHolder target, View source) {
    this.target = target;

    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.normal_text_view, "field 'nicknameTv'", TextView.class);
    target.ratingLabelView = Utils.findRequiredViewAsType(source, R.id.rating_label_view, "field 'ratingLabelView'", RatingLabelView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_image_view, "field 'gifImageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightDanmakuAdapter.GifViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nicknameTv = null;
    target.ratingLabelView = null;
    target.gifImageView = null;
  }
}
