/*
 * Binds OfflineStudyCenterFragment to three views of its layout by id: the refresh container, the
 * scroll view and the web view. No click listeners are set, so unbind only clears the fragment's
 * three fields; it can run once per binding.
 */
package com.lorrorex.courser.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.web.VideoEnabledWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OfflineStudyCenterFragment_ViewBinding implements Unbinder {
  private OfflineStudyCenterFragment target;

  @UiThread
  public OfflineStudyCenterFragment_ViewBinding(OfflineStudyCenterFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids makes the constructor throw.
    target.mOfflineRefreshContainer = Utils.findRequiredViewAsType(source, R.id.srl_offline_refresh_container, "field 'mOfflineRefreshContainer'", SmartRefreshLayout.class);
    target.mContentSVContainer = Utils.findRequiredViewAsType(source, R.id.nsv_offline_content_container, "field 'mContentSVContainer'", NestedScrollView.class);
    target.mOfflineWb = Utils.findRequiredViewAsType(source, R.id.wb_study_center_offline, "field 'mOfflineWb'", VideoEnabledWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineStudyCenterFragment target = this.target;
    // A repeated unbind throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOfflineRefreshContainer = null;
    target.mContentSVContainer = null;
    target.mOfflineWb = null;
  }
}
