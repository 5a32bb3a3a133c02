/*
 * Binds StudentAssessmentView's four annotated view fields by looking each id up under a source
 * view, and unbind nulls them again. The target reference doubles as the bound state: the
 * constructor sets it and the first unbind clears it.
 */
package com.lorrorex.courser.product.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class StudentAssessmentView_ViewBinding implements Unbinder {
  private StudentAssessmentView target;

  @UiThread
  public StudentAssessmentView_ViewBinding(StudentAssessmentView target) {
    // Uses the target as its own source, so the ids are looked up among its own children.
    this(target, target);
  }

  @UiThread
  public StudentAssessmentView_ViewBinding(StudentAssessmentView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.tvAssessmentTitle = Utils.findRequiredViewAsType(source, R.id.tv_assessment_title, "field 'tvAssessmentTitle'", TextView.class);
    target.llAssessmentTitle = Utils.findRequiredViewAsType(source, R.id.ll_assessment_title, "field 'llAssessmentTitle'", LinearLayout.class);
    target.rvStuAssessment = Utils.findRequiredViewAsType(source, R.id.rv_stu_assessment, "field 'rvStuAssessment'", RecyclerView.class);
    target.tvAssessmentViewMore = Utils.findRequiredViewAsType(source, R.id.tv_assessment_view_more, "field 'tvAssessmentViewMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentAssessmentView target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAssessmentTitle = null;
    target.llAssessmentTitle = null;
    target.rvStuAssessment = null;
    target.tvAssessmentViewMore = null;
  }
}
