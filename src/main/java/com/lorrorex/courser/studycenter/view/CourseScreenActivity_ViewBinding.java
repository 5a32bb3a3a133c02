/*
 * Attaches CourseScreenActivity's six annotated view fields to views found in its layout, and
 * nulls them on unbind so the activity no longer holds them. findRequiredViewAsType throws if an
 * id is missing or the view found has another type. Unbind may run only once; a second call throws
 * because target is already null.
 */
package com.lorrorex.courser.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseScreenActivity_ViewBinding implements Unbinder {
  private CourseScreenActivity target;

  @UiThread
  public CourseScreenActivity_ViewBinding(CourseScreenActivity target) {
    // Searching from the window's decor view reaches everything set by setContentView, so binding
    // has to happen after the layout is set, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseScreenActivity_ViewBinding(CourseScreenActivity target, View source) {
    this.target = target;

    target.courseScreenHB = Utils.findRequiredViewAsType(source, R.id.courseScreenHB, "field 'courseScreenHB'", CommonHeadBar.class);
    target.listRV = Utils.findRequiredViewAsType(source, R.id.listRV, "field 'listRV'", RecyclerView.class);
    target.doneCL = Utils.findRequiredViewAsType(source, R.id.doneCL, "field 'doneCL'", ConstraintLayout.class);
    target.delTV = Utils.findRequiredViewAsType(source, R.id.delTV, "field 'delTV'", TextView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseScreenActivity target = this.target;
    // A null target means the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseScreenHB = null;
    target.listRV = null;
    target.doneCL = null;
    target.delTV = null;
    target.refreshView = null;
    target.emptyView = null;
  }
}
