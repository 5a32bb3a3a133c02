/*
 * Connects a LearnReportHolder to its row views. The constructor finds five required views by id
 * in the source view and stores them in the holder's fields. unbind clears those fields and drops
 * the target, so a second unbind throws IllegalStateException.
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

public class StudyReportFragmentAdapter$LearnReportHolder_ViewBinding implements Unbinder {
  private StudyReportFragmentAdapter.LearnReportHolder target;

  @UiThread
  public StudyReportFragmentAdapter$LearnReportHolder_ViewBinding(StudyReportFragmentAdapter.LearnReportHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is absent or the view has
    // another type.
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseDes = Utils.findRequiredViewAsType(source, R.id.tv_course_des, "field 'tvCourseDes'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyReportFragmentAdapter.LearnReportHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the null check above.
    this.target = null;

    target.tvCourseTitle = null;
    target.tvCourseDes = null;
    target.tvTeacherName = null;
    target.tvTime = null;
    target.item = null;
  }
}
