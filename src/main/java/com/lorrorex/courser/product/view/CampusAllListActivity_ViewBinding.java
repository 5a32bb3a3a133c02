/*
 * Finds CampusAllListActivity's bound views by id in a source view, assigns them to its fields,
 * and sends taps on the province text to the activity's onClick through a debouncing listener.
 * unbind() clears those fields and the listener, and may run only once.
 */
package com.lorrorex.courser.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CampusAllListActivity_ViewBinding implements Unbinder {
  private CampusAllListActivity target;

  private View campusProvinceView;

  @UiThread
  public CampusAllListActivity_ViewBinding(CampusAllListActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampusAllListActivity_ViewBinding(final CampusAllListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if its id is missing from the
    // layout.
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.rl_root_container, "field 'mRootContainer'", RelativeLayout.class);
    target.mProvinceContainer = Utils.findRequiredView(source, R.id.rl_campus_province_container, "field 'mProvinceContainer'");
    view = Utils.findRequiredView(source, R.id.tv_campus_province, "field 'mCampusProvinceTv' and method 'onClick'");
    target.mCampusProvinceTv = Utils.castView(view, R.id.tv_campus_province, "field 'mCampusProvinceTv'", TextView.class);
    // Kept so unbind can remove the click listener from this view.
    campusProvinceView = view;
    // The debouncing listener ignores a rapid second tap, so one quick double tap toggles the
    // popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mCampusRv = Utils.findRequiredViewAsType(source, R.id.rv_campus_list, "field 'mCampusRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampusAllListActivity target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootContainer = null;
    target.mProvinceContainer = null;
    target.mCampusProvinceTv = null;
    target.mRefreshLayout = null;
    target.mCampusRv = null;

    // Removing the listener stops it from holding the activity after unbind.
    campusProvinceView.setOnClickListener(null);
    campusProvinceView = null;
  }
}
