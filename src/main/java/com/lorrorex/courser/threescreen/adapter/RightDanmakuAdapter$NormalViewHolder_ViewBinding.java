/*
 * Connects the eight view fields of NormalViewHolder to views found by id in an inflated item: the
 * text line and its layout, the praise icon, the two praise layouts with their texts, and the
 * level label. The constructor fills every field from source, and findRequiredViewAsType fails
 * when an id is absent or its view has the wrong class. unbind() sets the same eight fields back
 * to null and forgets the holder.
 */
package com.lorrorex.courser.threescreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.product.widget.assessment.RatingLabelView;

public class RightDanmakuAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private RightDanmakuAdapter.NormalViewHolder target;

  @UiThread
  public RightDanmakuAdapter$NormalViewHolder_ViewBinding(RightDanmakuAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes a field description that is used in the error message when the view is
    // absent or has another type.
    target.normalTextView = Utils.findRequiredViewAsType(source, R.id.normal_text_view, "field 'normalTextView'", TextView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normal_layout, "field 'normalLayout'", LinearLayout.class);
    target.praiseImage = Utils.findRequiredViewAsType(source, R.id.praise_image, "field 'praiseImage'", ImageView.class);
    target.praiseMineTextView = Utils.findRequiredViewAsType(source, R.id.praise_mine_text_view, "field 'praiseMineTextView'", TextView.class);
    target.praiseMineLayout = Utils.findRequiredViewAsType(source, R.id.praise_mine_layout, "field 'praiseMineLayout'", LinearLayout.class);
    target.praiseOtherTextView = Utils.findRequiredViewAsType(source, R.id.praise_other_text_view, "field 'praiseOtherTextView'", TextView.class);
    target.praiseOtherLayout = Utils.findRequiredViewAsType(source, R.id.praise_other_layout, "field 'praiseOtherLayout'", RelativeLayout.class);
    target.ratingLabelView = Utils.findRequiredViewAsType(source, R.id.rating_label_view, "field 'ratingLabelView'", RatingLabelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightDanmakuAdapter.NormalViewHolder target = this.target;
    // Guards against a double release: target is nulled right after this check, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTextView = null;
    target.normalLayout = null;
    target.praiseImage = null;
    target.praiseMineTextView = null;
    target.praiseMineLayout = null;
    target.praiseOtherTextView = null;
    target.praiseOtherLayout = null;
    target.ratingLabelView = null;
  }
}
