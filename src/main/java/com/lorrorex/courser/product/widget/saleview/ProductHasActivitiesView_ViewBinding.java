/*
 * Fills ProductHasActivitiesView's package-private view fields from the inflated hierarchy and
 * later clears them. The constructor looks up each required child by id and casts it to the
 * field's type, and unbind sets every one of those fields back to null. The two steps pair up: a
 * binding can be undone once, after which the target holds no view references from it.
 */
package com.lorrorex.courser.product.widget.saleview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class ProductHasActivitiesView_ViewBinding implements Unbinder {
  private ProductHasActivitiesView target;

  @UiThread
  public ProductHasActivitiesView_ViewBinding(ProductHasActivitiesView target) {
    // The target view is also the root to search, matching how ProductHasActivitiesView binds
    // itself.
    this(target, target);
  }

  @UiThread
  public ProductHasActivitiesView_ViewBinding(ProductHasActivitiesView target, View source) {
    this.target = target;

    // The description string names the field in the error raised when a required id is absent from
    // the inflated layout.
    target.tvActTag = Utils.findRequiredViewAsType(source, R.id.tv_act_tag, "field 'tvActTag'", TextView.class);
    target.tvHasedSoldOut = Utils.findRequiredViewAsType(source, R.id.tv_hased_sold_out, "field 'tvHasedSoldOut'", TextView.class);
    target.tvResidue = Utils.findRequiredViewAsType(source, R.id.tv_residue, "field 'tvResidue'", TextView.class);
    target.tvActivitiesName = Utils.findRequiredViewAsType(source, R.id.tv_activities_name, "field 'tvActivitiesName'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.llActTime = Utils.findRequiredViewAsType(source, R.id.ll_act_time, "field 'llActTime'", LinearLayout.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", TextView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", TextView.class);
    target.price_view = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'price_view'", PriceView.class);
    target.origin_price_view = Utils.findRequiredViewAsType(source, R.id.origin_price_view, "field 'origin_price_view'", PriceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductHasActivitiesView target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the state check above rejects any later call.
    this.target = null;

    // Each field set in the constructor is nulled here, so the view stops referencing its
    // children.
    target.tvActTag = null;
    target.tvHasedSoldOut = null;
    target.tvResidue = null;
    target.tvActivitiesName = null;
    target.tvDay = null;
    target.tvHour = null;
    target.tvMin = null;
    target.tvSecond = null;
    target.llActTime = null;
    target.view1 = null;
    target.view2 = null;
    target.price_view = null;
    target.origin_price_view = null;
  }
}
