/*
 * Assigns the two campus text views of CampusNameTextView by id when ButterKnife.bind runs, and
 * clears them again on unbind. Both lookups are required: a missing or wrongly typed view fails
 * the binding with a message naming the field. unbind may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.lorrorex.courser.common.view.goodslist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class CampusNameTextView_ViewBinding implements Unbinder {
  private CampusNameTextView target;

  @UiThread
  public CampusNameTextView_ViewBinding(CampusNameTextView target) {
    this(target, target);
  }

  @UiThread
  public CampusNameTextView_ViewBinding(CampusNameTextView target, View source) {
    this.target = target;

    target.mCampusNameTv = Utils.findRequiredViewAsType(source, R.id.tv_campus_name, "field 'mCampusNameTv'", TextView.class);
    target.mCampusAndSoTv = Utils.findRequiredViewAsType(source, R.id.tv_campus_name_and_so, "field 'mCampusAndSoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampusNameTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCampusNameTv = null;
    target.mCampusAndSoTv = null;
  }
}
