/*
 * Looks up the grade text, mark image and line view of a GradeAdapter item by layout id, stores
 * them on the holder, and clears them again on unbind.
 */
package com.lorrorex.courser.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class GradeAdapter$ItemHolder_ViewBinding implements Unbinder {
  private GradeAdapter.ItemHolder target;

  @UiThread
  public GradeAdapter$ItemHolder_ViewBinding(GradeAdapter.ItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is only used in that error message.
    target.mGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'mGrade'", TextView.class);
    target.mGradeMark = Utils.findRequiredViewAsType(source, R.id.grade_mark, "field 'mGradeMark'", ImageView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail the null check above and
    // throw.
    this.target = null;

    target.mGrade = null;
    target.mGradeMark = null;
    target.mLine = null;
  }
}
