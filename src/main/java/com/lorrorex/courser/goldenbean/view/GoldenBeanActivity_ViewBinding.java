/*
 * Connects GoldenBeanActivity to its layout. The constructor looks up each field's view by id and
 * attaches debouncing click listeners to the title right, strategy and gift buttons, and all three
 * listeners forward to onViewClicked. unbind clears the fields and then detaches the listeners
 * through the views held here; it may run only once per binding.
 */
package com.lorrorex.courser.goldenbean.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.goldenbean.view.widget.EnergyBottleView;

public class GoldenBeanActivity_ViewBinding implements Unbinder {
  private GoldenBeanActivity target;

  /**
   * The three buttons have no activity field, so these references are the only way unbind can
   * reach them.
   */
  private View viewTitleRight;

  private View viewStrategy;

  private View viewGift;

  @UiThread
  public GoldenBeanActivity_ViewBinding(GoldenBeanActivity target) {
    // The decor view makes the whole window the search root for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldenBeanActivity_ViewBinding(final GoldenBeanActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested class, and the
    // error message names the field.
    target.energyBottleView = Utils.findRequiredViewAsType(source, R.id.energyBottleView, "field 'energyBottleView'", EnergyBottleView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.wayDescribe = Utils.findRequiredViewAsType(source, R.id.wayDescribe, "field 'wayDescribe'", TextView.class);
    target.wayDescribeLayout = Utils.findRequiredViewAsType(source, R.id.wayDescribeLayout, "field 'wayDescribeLayout'", FrameLayout.class);
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.noticeView, "field 'noticeView'", TextView.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.noticeLayout, "field 'noticeLayout'", FrameLayout.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", SimpleDraweeView.class);
    target.goldenBeanNum = Utils.findRequiredViewAsType(source, R.id.goldenBeanNum, "field 'goldenBeanNum'", TextView.class);
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
    target.bottleView = Utils.findRequiredViewAsType(source, R.id.bottleView, "field 'bottleView'", ImageView.class);
    // All three listeners call onViewClicked, which picks the action from the clicked view's id.
    view = Utils.findRequiredView(source, R.id.titleRightBtn, "method 'onViewClicked'");
    viewTitleRight = view;
    // Debouncing drops repeated taps until the main thread re-enables clicks, so one tap cannot
    // open a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.strategyButton, "method 'onViewClicked'");
    viewStrategy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.giftButton, "method 'onViewClicked'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldenBeanActivity target = this.target;
    // Calling unbind a second time throws rather than silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.energyBottleView = null;
    target.viewPager = null;
    target.wayDescribe = null;
    target.wayDescribeLayout = null;
    target.noticeView = null;
    target.noticeLayout = null;
    target.userIcon = null;
    target.goldenBeanNum = null;
    target.defaultErrorView = null;
    target.bottleView = null;

    // The listeners capture the activity, so they are removed to stop the buttons from holding it
    // after unbind.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewStrategy.setOnClickListener(null);
    viewStrategy = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
  }
}
