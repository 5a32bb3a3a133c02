/*
 * Binds the six annotated views of SpecialCouponActivity from a root view and clears them again in
 * unbind. The one-argument constructor uses the window's decor view as that root. unbind may run
 * only once per instance.
 */
package com.lorrorex.courser.pay.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpecialCouponActivity_ViewBinding implements Unbinder {
  private SpecialCouponActivity target;

  @UiThread
  public SpecialCouponActivity_ViewBinding(SpecialCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialCouponActivity_ViewBinding(SpecialCouponActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has the wrong
    // type, so a field is never left null.
    target.mTopDiscountAmount = Utils.findRequiredViewAsType(source, R.id.topDiscountAmount, "field 'mTopDiscountAmount'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mDiscountAmount = Utils.findRequiredViewAsType(source, R.id.discountAmount, "field 'mDiscountAmount'", TextView.class);
    target.mSelectCount = Utils.findRequiredViewAsType(source, R.id.selectedCount, "field 'mSelectCount'", TextView.class);
    target.mSure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'mSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialCouponActivity target = this.target;
    // A second unbind on the same binding throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.mTopDiscountAmount = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mDiscountAmount = null;
    target.mSelectCount = null;
    target.mSure = null;
  }
}
