/*
 * Assigns the activity's tab layout and pager fields from views found under a source view, and
 * routes clicks on the back view to onViewClicked. unbind undoes this. The one-argument
 * constructor uses the window's decor view as the source. unbind may run only once.
 */
package com.lorrorex.courser.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;

public class MyCommunityActivity_ViewBinding implements Unbinder {
  private MyCommunityActivity activity;

  private View backView;

  @UiThread
  public MyCommunityActivity_ViewBinding(MyCommunityActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MyCommunityActivity_ViewBinding(final MyCommunityActivity activity, View source) {
    this.activity = activity;

    View view;
    // Fails at bind time if the id is absent or the view has another type, so a layout without
    // these views is rejected early.
    activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    activity.mViewPager =Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // Kept so that unbind can detach the click listener later.
    backView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommunityActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that a repeated call reaches the check above and throws.
    this.activity = null;

    activity.mTabLayout = null;
    activity.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
