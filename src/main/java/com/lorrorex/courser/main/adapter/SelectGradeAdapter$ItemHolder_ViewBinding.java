/*
 * Finds the grade TextView of a SelectGradeAdapter item by its layout id and stores it on the
 * holder. unbind clears it and may run only once, since a second call finds target null and
 * throws.
 */
package com.lorrorex.courser.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class SelectGradeAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SelectGradeAdapter.ItemHolder target;

  @UiThread
  public SelectGradeAdapter$ItemHolder_ViewBinding(SelectGradeAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.mGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'mGrade'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGradeAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGrade = null;
  }
}
