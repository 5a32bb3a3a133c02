/*
 * Binds the six annotated child views of a StudentCameraView to its fields and clears them again
 * in unbind. Each lookup is required, so a layout missing any id fails during binding rather than
 * later. No listeners are attached here, so unbind only nulls the fields. A binding can be unbound
 * once.
 */
package com.lorrorex.courser.threescreen.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class StudentCameraView_ViewBinding implements Unbinder {
  private StudentCameraView target;

  @UiThread
  public StudentCameraView_ViewBinding(StudentCameraView target) {
    // Uses the view itself as the root, which matches ButterKnife.bind(rootView) in
    // StudentCameraView, since rootView is that same view.
    this(target, target);
  }

  @UiThread
  public StudentCameraView_ViewBinding(StudentCameraView target, View source) {
    this.target = target;

    // The cast is checked against the given class, so a layout element of another type fails here
    // with the field name in the message.
    target.rlStudentRoot = Utils.findRequiredViewAsType(source, R.id.rlStudentRoot, "field 'rlStudentRoot'", RelativeLayout.class);
    target.llStudentHead = Utils.findRequiredViewAsType(source, R.id.llStudentHead, "field 'llStudentHead'", LinearLayout.class);
    target.imgStudentHead = Utils.findRequiredViewAsType(source, R.id.imgStudentHead, "field 'imgStudentHead'", SimpleDraweeView.class);
    target.studentScreenContent = Utils.findRequiredViewAsType(source, R.id.studentScreenContent, "field 'studentScreenContent'", MultiLiveContainer.class);
    target.llStudentName = Utils.findRequiredViewAsType(source, R.id.llStudentName, "field 'llStudentName'", LinearLayout.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tvStudentName, "field 'tvStudentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentCameraView target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlStudentRoot = null;
    target.llStudentHead = null;
    target.imgStudentHead = null;
    target.studentScreenContent = null;
    target.llStudentName = null;
    target.tvStudentName = null;
  }
}
