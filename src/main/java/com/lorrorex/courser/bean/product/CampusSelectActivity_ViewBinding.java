/*
 * Binds mCampusRv in CampusSelectActivity to the RecyclerView with id rv_campus and clears it
 * again on unbind.
 */
package com.lorrorex.courser.bean.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class CampusSelectActivity_ViewBinding implements Unbinder {
  private CampusSelectActivity target;

  @UiThread
  public CampusSelectActivity_ViewBinding(CampusSelectActivity target) {
    // Uses the window's decor view as the search root for the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampusSelectActivity_ViewBinding(CampusSelectActivity target, View source) {
    this.target = target;

    target.mCampusRv = Utils.findRequiredViewAsType(source, R.id.rv_campus, "field 'mCampusRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampusSelectActivity target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCampusRv = null;
  }
}
