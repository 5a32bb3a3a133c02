/*
 * Copies the four views of one teacher search-result row into a SearchTeacherAdapter.ViewHolder
 * and later clears them; unbind can run only once.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class SearchTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchTeacherAdapter.ViewHolder target;

  @UiThread
  public SearchTeacherAdapter$ViewHolder_ViewBinding(SearchTeacherAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another type fails at once,
    // naming the field in the error.
    target.teacherIcon = Utils.findRequiredViewAsType(source, R.id.teacher_icon, "field 'teacherIcon'",
        SimpleDraweeView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.teacherCardNumber = Utils.findRequiredViewAsType(source, R.id.teacher_card_number, "field 'teacherCardNumber'", TextView.class);
    target.followText = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'followText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTeacherAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw IllegalStateException.
    this.target = null;

    target.teacherIcon = null;
    target.teacherName = null;
    target.teacherCardNumber = null;
    target.followText = null;
  }
}
