/*
 * Assigns GoldenBeanDetailActivity's five view fields from its layout and clears them again on
 * unbind, without attaching any click listeners.
 */
package com.lorrorex.courser.goldenbean.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;

public class GoldenBeanDetailActivity_ViewBinding implements Unbinder {
  private GoldenBeanDetailActivity target;

  @UiThread
  public GoldenBeanDetailActivity_ViewBinding(GoldenBeanDetailActivity target) {
    // The decor view makes the whole activity window the search root for each id.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is missing or the view has another class, and the error message
   * names the field.
   */
  @UiThread
  public GoldenBeanDetailActivity_ViewBinding(GoldenBeanDetailActivity target, View source) {
    this.target = target;

    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    target.titleIndicate = Utils.findRequiredViewAsType(source, R.id.titleIndicate, "field 'titleIndicate'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", FrameLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldenBeanDetailActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBar = null;
    target.titleIndicate = null;
    target.viewPager = null;
    target.emptyView = null;
    target.errorView = null;
  }
}
