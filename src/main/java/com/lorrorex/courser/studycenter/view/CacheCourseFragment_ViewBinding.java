/*
 * Looks up the fragment's list and empty views by id in the inflated layout and assigns them to
 * its fields. unbind() clears those fields and refuses a second call.
 */
package com.lorrorex.courser.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class CacheCourseFragment_ViewBinding implements Unbinder {
  private CacheCourseFragment target;

  @UiThread
  public CacheCourseFragment_ViewBinding(CacheCourseFragment target, View source) {
    this.target = target;

    // ButterKnife throws an IllegalStateException if the id is missing from the layout or the view
    // has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheCourseFragment target = this.target;
    // Throws on a second call, so unbind must run only once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
