/*
 * Connects HomeSubFragment's annotated fields to its views. The constructor looks up six views in
 * source by id and stores them on the target, and unbind sets those fields back to null. Each
 * lookup's string names the field for the error raised when the view is missing or of the wrong
 * type.
 */
package com.lorrorex.courser.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.base.lexuetablayout.LeXuTablayout;
import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeSubFragment_ViewBinding implements Unbinder {
  private HomeSubFragment target;

  @UiThread
  public HomeSubFragment_ViewBinding(HomeSubFragment target, View source) {
    this.target = target;

    target.subFragmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.subFragmentRecyclerView, "field 'subFragmentRecyclerView'", RecyclerView.class);
    target.subFragmentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.subFragmentRefreshLayout, "field 'subFragmentRefreshLayout'", SmartRefreshLayout.class);
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
    target.gradualBgView = Utils.findRequiredView(source, R.id.gradual_bg_view, "field 'gradualBgView'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LeXuTablayout.class);
    target.view_interval = Utils.findRequiredView(source, R.id.view_interval, "field 'view_interval'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled. A second unbind call therefore finds it
    // null and throws IllegalStateException instead of running again.
    this.target = null;

    target.subFragmentRecyclerView = null;
    target.subFragmentRefreshLayout = null;
    target.defaultErrorView = null;
    target.gradualBgView = null;
    target.tabLayout = null;
    target.view_interval = null;
  }
}
