/*
 * ButterKnife binding that looks up the three badge TextViews of SubjectsView by id and nulls them
 * on unbind.
 */
package com.lorrorex.courser.coffee.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class SubjectsView_ViewBinding implements Unbinder {
  private SubjectsView target;

  @UiThread
  public SubjectsView_ViewBinding(SubjectsView target) {
    // The view itself is the lookup root when no separate source is given.
    this(target, target);
  }

  @UiThread
  public SubjectsView_ViewBinding(SubjectsView target, View source) {
    this.target = target;

    // Each call throws if the id is missing or has a different view type, so all three ids must
    // exist in the inflated layout.
    target.subjectOne = Utils.findRequiredViewAsType(source, R.id.subject_one, "field 'subjectOne'", TextView.class);
    target.subjectTwo = Utils.findRequiredViewAsType(source, R.id.subject_two, "field 'subjectTwo'", TextView.class);
    target.subjectThree = Utils.findRequiredViewAsType(source, R.id.subject_three, "field 'subjectThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectsView target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectOne = null;
    target.subjectTwo = null;
    target.subjectThree = null;
  }
}
