/*
 * Fills the four view fields of ErrorNoteLessonsShotAdapter.ViewHolder from a row view by id, and
 * checks that each view exists and has the expected type. unbind clears those fields. The
 * constructor is meant for the UI thread, and unbind works only once per binding.
 */
package com.lorrorex.courser.errorbook.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class ErrorNoteLessonsShotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ErrorNoteLessonsShotAdapter.ViewHolder holder;

  @UiThread
  public ErrorNoteLessonsShotAdapter$ViewHolder_ViewBinding(ErrorNoteLessonsShotAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredView throws when the id is missing, and the message names the field, so a layout
    // without one of these views fails at bind time.
    holder.contentContainer = Utils.findRequiredView(source, R.id.rl_course_screenshot_title_container, "field 'contentContainer'");
    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'titleTv'", TextView.class);
    holder.countTv = Utils.findRequiredViewAsType(source, R.id.tv_course_shot_count, "field 'countTv'", TextView.class);
    holder.deleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_shot_delete, "field 'deleteBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorNoteLessonsShotAdapter.ViewHolder holder = this.holder;
    // The holder reference is cleared before the fields, so a second unbind call reaches this
    // check and throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.contentContainer = null;
    holder.titleTv = null;
    holder.countTv = null;
    holder.deleteBtn = null;
  }
}
