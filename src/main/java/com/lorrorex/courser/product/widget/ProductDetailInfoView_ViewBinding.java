package com.lorrorex.courser.product.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;

/**
 * Connects ProductDetailInfoView's eight view fields to the child views with matching ids, and
 * clears them again. The constructor looks up each id under source and casts the view to the
 * field's type, failing if a view is missing or of another type. unbind can run once only: it
 * drops the target reference and nulls every field.
 */
public class ProductDetailInfoView_ViewBinding implements Unbinder {
  private ProductDetailInfoView target;

  @UiThread
  public ProductDetailInfoView_ViewBinding(ProductDetailInfoView target) {
    // Uses the target as its own search root, because the view inflated its layout as its own
    // children.
    this(target, target);
  }

  @UiThread
  public ProductDetailInfoView_ViewBinding(ProductDetailInfoView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null, so a layout without any one of
    // these ids fails at bind time, not at first use.
    target.productDetailTitle = Utils.findRequiredViewAsType(source, R.id.productDetailTitle, "field 'productDetailTitle'", LorrorexTitle.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.tvLiveAndRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_live_and_record_time, "field 'tvLiveAndRecordTime'", TextView.class);
    target.llLiveAndRecordTime = Utils.findRequiredViewAsType(source, R.id.ll_live_and_record_time, "field 'llLiveAndRecordTime'", RelativeLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.startTimeIcon = Utils.findRequiredViewAsType(source, R.id.start_time_icon, "field 'startTimeIcon'", ImageView.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.start_time_text, "field 'startTimeText'", TextView.class);
    target.llStartTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_start_time_layout, "field 'llStartTimeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailInfoView target = this.target;
    // target doubles as the already-unbound flag, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any method of the view that touches these fields meets null.
    target.productDetailTitle = null;
    target.subTitle = null;
    target.tvLiveAndRecordTime = null;
    target.llLiveAndRecordTime = null;
    target.iv_icon = null;
    target.startTimeIcon = null;
    target.startTimeText = null;
    target.llStartTimeLayout = null;
  }
}
