/*
 * Binds the sixteen views of one course-list row to the fields of a MyViewHolder, and clears them
 * again. The constructor looks up each view by its resource id inside the row view. It casts to
 * TextView, ImageView or LinearLayout where the field has that type. If a view is missing or has
 * the wrong type, binding fails with a message that names the field. Call unbind at most once: it
 * drops the held holder before clearing fields, so a second call throws.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class StudyCenterCourseListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills. unbind sets it to null, and that null is the marker
   * that the bindings are gone.
   */
  private StudyCenterCourseListAdapter.MyViewHolder target;

  @UiThread
  public StudyCenterCourseListAdapter$MyViewHolder_ViewBinding(
      StudyCenterCourseListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup gives the field's name in the error text, so a layout that lacks the id reports
    // which holder field could not be bound.
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.teacherNameList = Utils.findRequiredViewAsType(source, R.id.teacher_name_list, "field 'teacherNameList'", TextView.class);
    target.courseButton = Utils.findRequiredViewAsType(source, R.id.course_button, "field 'courseButton'", TextView.class);
    // Divider and separator views are plain View fields, so they are found without a type cast.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.newCourseImage = Utils.findRequiredViewAsType(source, R.id.new_course_image, "field 'newCourseImage'", ImageView.class);
    target.newCourseTv = Utils.findRequiredViewAsType(source, R.id.new_course_tv, "field 'newCourseTv'", TextView.class);
    target.splitNewCourseAndUpdateTime = Utils.findRequiredView(source, R.id.split_new_course_and_update_time, "field 'splitNewCourseAndUpdateTime'");
    target.updateTv = Utils.findRequiredViewAsType(source, R.id.update_tv, "field 'updateTv'", TextView.class);
    target.splitUpdateAndTime = Utils.findRequiredView(source, R.id.split_update_and_time, "field 'splitUpdateAndTime'");
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.videoTimeTv = Utils.findRequiredViewAsType(source, R.id.video_time_tv, "field 'videoTimeTv'", TextView.class);
    target.splitVideoTimeAndTime = Utils.findRequiredView(source, R.id.split_video_time_and_time, "field 'splitVideoTimeAndTime'");
    target.latestStudyCourse = Utils.findRequiredViewAsType(source, R.id.latest_study_course, "field 'latestStudyCourse'", TextView.class);
    target.latestBuyCourse = Utils.findRequiredViewAsType(source, R.id.latest_buy_course, "field 'latestBuyCourse'", TextView.class);
    target.sortOptionLayout = Utils.findRequiredViewAsType(source, R.id.sort_option_layout, "field 'sortOptionLayout'", LinearLayout.class);
    target.topSplineLine = Utils.findRequiredView(source, R.id.top_spline_line, "field 'topSplineLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyCenterCourseListAdapter.MyViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise null fields of a holder that may
    // already be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above fires on any later call.
    this.target = null;

    // Dropping every view reference means the holder no longer keeps the row's views alive once
    // unbound.
    target.courseTitle = null;
    target.teacherNameList = null;
    target.courseButton = null;
    target.divider = null;
    target.newCourseImage = null;
    target.newCourseTv = null;
    target.splitNewCourseAndUpdateTime = null;
    target.updateTv = null;
    target.splitUpdateAndTime = null;
    target.timeText = null;
    target.videoTimeTv = null;
    target.splitVideoTimeAndTime = null;
    target.latestStudyCourse = null;
    target.latestBuyCourse = null;
    target.sortOptionLayout = null;
    target.topSplineLine = null;
  }
}
