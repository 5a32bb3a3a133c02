/*
 * Binds StudentCasesListActivity's three annotated views by id and later clears them. The
 * one-argument constructor searches the activity window's decor view. Each lookup fails if the id
 * is missing or the view has the wrong type, and its error message names the field. unbind sets
 * the fields back to null and may run only once.
 */
package com.lorrorex.courser.studentcase.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudentCasesListActivity_ViewBinding implements Unbinder {
  private StudentCasesListActivity target;

  @UiThread
  public StudentCasesListActivity_ViewBinding(StudentCasesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentCasesListActivity_ViewBinding(StudentCasesListActivity target, View source) {
    this.target = target;

    target.rlvStudentcase = Utils.findRequiredViewAsType(source, R.id.rlv_studentcase, "field 'rlvStudentcase'", RecyclerView.class);
    target.refreshStudentcase = Utils.findRequiredViewAsType(source, R.id.refresh_studentcase, "field 'refreshStudentcase'", SmartRefreshLayout.class);
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentCasesListActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvStudentcase = null;
    target.refreshStudentcase = null;
    target.defaultErrorView = null;
  }
}
