/*
 * Fills ChatProductView's eight annotated view fields by looking up each id in a source view and
 * checking its type, and clears them again in unbind. The one-argument constructor uses the view
 * itself as the source, since the card's children live inside it.
 */
package com.lorrorex.courser.threescreen.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lorrorex.courser.R;

public class ChatProductView_ViewBinding implements Unbinder {
  private ChatProductView target;

  @UiThread
  public ChatProductView_ViewBinding(ChatProductView target) {
    this(target, target);
  }

  @UiThread
  public ChatProductView_ViewBinding(ChatProductView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field in its message, when the id is
    // missing or the view has the wrong type.
    target.mRushIv = Utils.findRequiredViewAsType(source, R.id.iv_product_rush, "field 'mRushIv'", ImageView.class);
    target.mProductTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'mProductTitleTv'", TextView.class);
    target.mTagContainer = Utils.findRequiredViewAsType(source, R.id.view_product_tag, "field 'mTagContainer'", FlexboxLayout.class);
    target.mValidDateTv = Utils.findRequiredViewAsType(source, R.id.tv_product_valid_date, "field 'mValidDateTv'", TextView.class);
    target.mClassCountTv = Utils.findRequiredViewAsType(source, R.id.tv_product_class_count, "field 'mClassCountTv'", TextView.class);
    target.mTeacherContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_teacher, "field 'mTeacherContainer'", LinearLayout.class);
    target.mRealPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_product_real_price, "field 'mRealPriceTv'", TextView.class);
    target.mOriginPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_product_origin_price, "field 'mOriginPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatProductView target = this.target;
    // Throws on a second unbind, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any ChatProductView setter would hit these null fields.
    target.mRushIv = null;
    target.mProductTitleTv = null;
    target.mTagContainer = null;
    target.mValidDateTv = null;
    target.mClassCountTv = null;
    target.mTeacherContainer = null;
    target.mRealPriceTv = null;
    target.mOriginPriceTv = null;
  }
}
