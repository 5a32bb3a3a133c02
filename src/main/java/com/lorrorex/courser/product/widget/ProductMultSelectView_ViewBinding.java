package com.lorrorex.courser.product.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

/**
 * Connects ProductMultSelectView's seven view fields to the child views with matching ids, and
 * clears them again. Each lookup searches source, checks the view's type and throws when the id is
 * absent, so the inflated layout must contain all seven ids. unbind works once: it drops the
 * target reference, then nulls every field.
 */
public class ProductMultSelectView_ViewBinding implements Unbinder {
  private ProductMultSelectView target;

  @UiThread
  public ProductMultSelectView_ViewBinding(ProductMultSelectView target) {
    // Searches inside the view itself, because it inflated product_multicourse_time as its own
    // children.
    this(target, target);
  }

  @UiThread
  public ProductMultSelectView_ViewBinding(ProductMultSelectView target, View source) {
    this.target = target;

    // Binding order does not matter here, since each lookup is independent and only fills one
    // field.
    target.llMultiCoursetimeTitle = Utils.findRequiredViewAsType(source, R.id.ll_multi_coursetime_title, "field 'llMultiCoursetimeTitle'", LinearLayout.class);
    target.tvMultiCourseSelect = Utils.findRequiredViewAsType(source, R.id.tv_multi_course_select, "field 'tvMultiCourseSelect'", TextView.class);
    target.rlMultiCoursetimeHead = Utils.findRequiredViewAsType(source, R.id.rl_multi_coursetime_head, "field 'rlMultiCoursetimeHead'", RelativeLayout.class);
    target.llMultiCoursetimeRoot = Utils.findRequiredViewAsType(source, R.id.ll_multi_coursetime_root, "field 'llMultiCoursetimeRoot'", LinearLayout.class);
    target.tvMultiCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_multi_course_num, "field 'tvMultiCourseNum'", TextView.class);
    target.llCourseTimeRoot = Utils.findRequiredViewAsType(source, R.id.ll_course_time_root, "field 'llCourseTimeRoot'", LinearLayout.class);
    target.tvMultiBuyState = Utils.findRequiredViewAsType(source, R.id.tv_multi_buyState, "field 'tvMultiBuyState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductMultSelectView target = this.target;
    // target doubles as the already-unbound flag, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMultiCoursetimeTitle = null;
    target.tvMultiCourseSelect = null;
    target.rlMultiCoursetimeHead = null;
    // Once this is null, setData, refreshState and the other methods that touch the block's views
    // meet null, so unbind belongs at the end of the view's use.
    target.llMultiCoursetimeRoot = null;
    target.tvMultiCourseNum = null;
    target.llCourseTimeRoot = null;
    target.tvMultiBuyState = null;
  }
}
