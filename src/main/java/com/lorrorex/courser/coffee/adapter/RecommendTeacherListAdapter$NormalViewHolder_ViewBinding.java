/*
 * Connects the ten view fields of a teacher-list row holder to the views under a row's root, and
 * later clears them. The constructor finds each field's view by resource id, and unbind sets every
 * field back to null. A binding works for one unbind call only, and the holder must not use its
 * views after that call.
 */
package com.lorrorex.courser.coffee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.SubjectsView;

public class RecommendTeacherListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in. It is set to null by unbind, and that null marks the
   * binding as already cleared.
   */
  private RecommendTeacherListAdapter.NormalViewHolder target;

  @UiThread
  public RecommendTeacherListAdapter$NormalViewHolder_ViewBinding(
      RecommendTeacherListAdapter.NormalViewHolder target, View source) {
    this.target = target;

    target.teacherItem = Utils.findRequiredViewAsType(source, R.id.teacherItem, "field 'teacherItem'", LinearLayout.class);
    target.recommendTitleIcon = Utils.findRequiredViewAsType(source, R.id.recommendTitleIcon, "field 'recommendTitleIcon'", ImageView.class);
    target.recommendTitleLayout = Utils.findRequiredViewAsType(source, R.id.recommendTitleLayout, "field 'recommendTitleLayout'", LinearLayout.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userIntroduction = Utils.findRequiredViewAsType(source, R.id.userIntroduction, "field 'userIntroduction'", TextView.class);
    // The field name differs from its view id: the checkbox field focusOnView is bound to the id
    // isFocusView.
    target.focusOnView = Utils.findRequiredViewAsType(source, R.id.isFocusView, "field 'focusOnView'", CheckBox.class);
    target.focusNum = Utils.findRequiredViewAsType(source, R.id.focusNum, "field 'focusNum'", TextView.class);
    // The split line is bound as a plain View with no type, because the holder only toggles its
    // visibility.
    target.splitLine = Utils.findRequiredView(source, R.id.splitLine, "field 'splitLine'");
    target.subjectsView = Utils.findRequiredViewAsType(source, R.id.subject_view, "field 'subjectsView'", SubjectsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendTeacherListAdapter.NormalViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call is caught even if clearing
    // stops partway.
    this.target = null;

    target.teacherItem = null;
    target.recommendTitleIcon = null;
    target.recommendTitleLayout = null;
    target.userIcon = null;
    target.userName = null;
    target.userIntroduction = null;
    target.focusOnView = null;
    target.focusNum = null;
    target.splitLine = null;
    target.subjectsView = null;
  }
}
