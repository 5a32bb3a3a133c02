/*
 * Ties PlayBackFragment's three @BindView fields to views in the inflated layout and clears them
 * again on unbind. ButterKnife.bind in onCreateView builds it, and the returned Unbinder is what
 * onDestroy calls. PlayBackFragment's null checks on smartRefreshLayout rely on unbind having
 * cleared these fields.
 */
package com.lorrorex.courser.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlayBackFragment_ViewBinding implements Unbinder {
  private PlayBackFragment target;

  @UiThread
  public PlayBackFragment_ViewBinding(PlayBackFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.reportRv = Utils.findRequiredViewAsType(source, R.id.report_rv, "field 'reportRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'errorContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayBackFragment target = this.target;
    // A second unbind is rejected, so the fragment may call it at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportRv = null;
    target.smartRefreshLayout = null;
    target.errorContainer = null;
  }
}
