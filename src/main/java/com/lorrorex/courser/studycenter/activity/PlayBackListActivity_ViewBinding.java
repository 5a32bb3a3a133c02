/*
 * Binds PlayBackListActivity's view fields to views found by id in a view tree, and clears them
 * again on unbind. Each required lookup throws if its id is missing or the view has the wrong
 * type, so a layout that lacks one of these views fails at bind time rather than later.
 */
package com.lorrorex.courser.studycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.custom.viewpagerindicator.HomeTitleSlidingView;

public class PlayBackListActivity_ViewBinding implements Unbinder {
  private PlayBackListActivity target;

  @UiThread
  public PlayBackListActivity_ViewBinding(PlayBackListActivity target) {
    // Without an explicit root, the activity window's decor view is searched, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayBackListActivity_ViewBinding(PlayBackListActivity target, View source) {
    this.target = target;

    // Each field is assigned directly, so the activity fields must stay non-private for this
    // binding to reach them.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CommonHeadBar.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", HomeTitleSlidingView.class);
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'errorContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayBackListActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLine = null;
    target.tabView = null;
    target.viewRight = null;
    target.viewPager = null;
    // Nulls every bound field so no view outlives the activity through these references.
    target.errorContainer = null;
  }
}
