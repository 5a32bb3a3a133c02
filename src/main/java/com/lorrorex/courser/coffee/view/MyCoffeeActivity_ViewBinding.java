/*
 * Assigns MyCoffeeActivity's five bound view fields from its layout and clears them on unbind. No
 * click listeners are attached. One constructor searches the activity's window decor view; the
 * other searches any root view it is given. Each lookup throws if the id is missing or the view
 * has a different type.
 */
package com.lorrorex.courser.coffee.view;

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

public class MyCoffeeActivity_ViewBinding implements Unbinder {
  private MyCoffeeActivity target;

  @UiThread
  public MyCoffeeActivity_ViewBinding(MyCoffeeActivity target) {
    // The decor view is the root of the whole window, so the lookups work once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoffeeActivity_ViewBinding(MyCoffeeActivity target, View source) {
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
    MyCoffeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than null the fields again.
    this.target = null;

    target.headBar = null;
    target.titleIndicate = null;
    target.viewPager = null;
    target.emptyView = null;
    target.errorView = null;
  }
}
