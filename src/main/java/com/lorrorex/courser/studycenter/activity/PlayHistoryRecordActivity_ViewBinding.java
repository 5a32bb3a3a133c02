/*
 * Binds PlayHistoryRecordActivity's four view fields to views found by id in a view tree, and
 * nulls them again on unbind. Each lookup is required and throws at bind time if the id is missing
 * or the view has the wrong type.
 */
package com.lorrorex.courser.studycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlayHistoryRecordActivity_ViewBinding implements Unbinder {
  private PlayHistoryRecordActivity target;

  @UiThread
  public PlayHistoryRecordActivity_ViewBinding(PlayHistoryRecordActivity target) {
    // Without an explicit root, the activity window's decor view is searched, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayHistoryRecordActivity_ViewBinding(PlayHistoryRecordActivity target, View source) {
    this.target = target;

    // The refreshLayout field is bound to the myFavoriteRefreshLayout id, so the field name and
    // the id differ here.
    target.myFavoriteRecyclerView = Utils.findRequiredViewAsType(source, R.id.myFavoriteRecyclerView, "field 'myFavoriteRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.myFavoriteRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", HeadBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayHistoryRecordActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myFavoriteRecyclerView = null;
    target.refreshLayout = null;
    target.defaultErrorView = null;
    // Nulls every bound field so no view outlives the activity through these references.
    target.headBar = null;
  }
}
