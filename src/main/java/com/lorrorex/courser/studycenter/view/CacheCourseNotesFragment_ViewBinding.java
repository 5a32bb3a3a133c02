/*
 * Attaches a CacheCourseNotesFragment's list and empty-state fields to views found under a given
 * root view, and nulls them again on unbind. The constructor must run before unbind, and unbind
 * may run only once.
 */
package com.lorrorex.courser.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class CacheCourseNotesFragment_ViewBinding implements Unbinder {
  private CacheCourseNotesFragment target;

  @UiThread
  public CacheCourseNotesFragment_ViewBinding(CacheCourseNotesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view there has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheCourseNotesFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
