/*
 * Connects TheCommodityListActivity's four annotated view fields to views in its layout and clears
 * them again. The one-argument constructor searches the window's decor view, and the two-argument
 * one looks up each id in the given source view and assigns it with a type check. unbind nulls the
 * fields and may run only once.
 */
package com.lorrorex.courser.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TheCommodityListActivity_ViewBinding implements Unbinder {
  private TheCommodityListActivity target;

  @UiThread
  public TheCommodityListActivity_ViewBinding(TheCommodityListActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TheCommodityListActivity_ViewBinding(TheCommodityListActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id or a view of another type throws instead of leaving the
    // field null.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheCommodityListActivity target = this.target;
    // target is nulled just below, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBar = null;
    target.recyclerView = null;
    target.refreshView = null;
    target.errorView = null;
  }
}
