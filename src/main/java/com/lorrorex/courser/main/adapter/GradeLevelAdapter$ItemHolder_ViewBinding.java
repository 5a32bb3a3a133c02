/*
 * Looks up the mGreenPoint view, the level label and the nested grade list of a GradeLevelAdapter
 * item by layout id, stores them on the holder, and clears those fields on unbind.
 */
package com.lorrorex.courser.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class GradeLevelAdapter$ItemHolder_ViewBinding implements Unbinder {
  private GradeLevelAdapter.ItemHolder target;

  @UiThread
  public GradeLevelAdapter$ItemHolder_ViewBinding(GradeLevelAdapter.ItemHolder target, View source) {
    this.target = target;

    target.mGreenPoint = Utils.findRequiredView(source, R.id.green_point, "field 'mGreenPoint'");
    target.mGradeLevel = Utils.findRequiredViewAsType(source, R.id.grade_level, "field 'mGradeLevel'", TextView.class);
    // The nested list must be a RecyclerView, because GradeLevelAdapter sets a layout manager and
    // an adapter on it.
    target.mGradeList = Utils.findRequiredViewAsType(source, R.id.grade_list, "field 'mGradeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeLevelAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind throw at the check above.
    this.target = null;

    target.mGreenPoint = null;
    target.mGradeLevel = null;
    target.mGradeList = null;
  }
}
