/*
 * Copies five view references from an inflated row into a
 * PlayBackFragmentAdapter.LearnReportHolder, checking each view's class, and nulls them all again
 * on unbind.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class PlayBackFragmentAdapter$LearnReportHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared and refuses a second call.
   */
  private PlayBackFragmentAdapter.LearnReportHolder target;

  @UiThread
  public PlayBackFragmentAdapter$LearnReportHolder_ViewBinding(PlayBackFragmentAdapter.LearnReportHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another class, naming
    // the quoted field, so a layout mismatch fails at bind time instead of as a later null.
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseDes = Utils.findRequiredViewAsType(source, R.id.tv_course_des, "field 'tvCourseDes'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayBackFragmentAdapter.LearnReportHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeat call reaches the exception above.
    this.target = null;

    target.tvCourseTitle = null;
    target.tvCourseDes = null;
    target.tvTeacherName = null;
    target.tvTime = null;
    target.item = null;
  }
}
