/*
 * Binds the header, content, reply and bottom widgets of an assessment row, plus a separate bottom
 * line, onto the holder's fields. The constructor uses Butter Knife's required lookups, so a
 * missing id or a view of another class throws at once. The bottom line is found as a plain View.
 * unbind clears all five fields and throws if the binding was already released.
 */
package com.lorrorex.courser.product.adapter.studentAssessment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.product.widget.assessment.EvaluateBottomView;
import com.lorrorex.courser.product.widget.assessment.EvaluateContentView;
import com.lorrorex.courser.product.widget.assessment.EvaluateHeaderView;
import com.lorrorex.courser.product.widget.assessment.EvaluateReplyView;

public class StudentAssessmentAdapter$ItemHolder_ViewBinding implements Unbinder {
  private StudentAssessmentAdapter.ItemHolder target;

  @UiThread
  public StudentAssessmentAdapter$ItemHolder_ViewBinding(StudentAssessmentAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each typed lookup checks the found view against the given widget class before assigning it.
    target.evaluateHeaderView = Utils.findRequiredViewAsType(source, R.id.evaluateHeaderView, "field 'evaluateHeaderView'", EvaluateHeaderView.class);
    target.evaluateContentView = Utils.findRequiredViewAsType(source, R.id.evaluateContentView, "field 'evaluateContentView'", EvaluateContentView.class);
    target.evaluateReplyView = Utils.findRequiredViewAsType(source, R.id.evaluateReplyView, "field 'evaluateReplyView'", EvaluateReplyView.class);
    target.evaluateBottomView = Utils.findRequiredViewAsType(source, R.id.evaluateBottomView, "field 'evaluateBottomView'", EvaluateBottomView.class);
    target.bottomViewLine = Utils.findRequiredView(source, R.id.bottomViewLine, "field 'bottomViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentAssessmentAdapter.ItemHolder target = this.target;
    // Only the first unbind succeeds; later calls throw because target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluateHeaderView = null;
    target.evaluateContentView = null;
    target.evaluateReplyView = null;
    target.evaluateBottomView = null;
    target.bottomViewLine = null;
  }
}
