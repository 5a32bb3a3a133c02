/*
 * Attaches a MyAnswersAdapter.ItemHolder to the eight views of its row and detaches it later. The
 * constructor resolves each view by id under source. unbind nulls them all and may run only once.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.textview.ContainTopicTextView;

public class MyAnswersAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MyAnswersAdapter.ItemHolder target;

  @UiThread
  public MyAnswersAdapter$ItemHolder_ViewBinding(MyAnswersAdapter.ItemHolder target, View source) {
    this.target = target;

    // mQuestionText must be a ContainTopicTextView in the layout and mAvatar an ImageView. A
    // mismatch, or a missing id, throws with the field name at construction.
    target.mQuestionDate = Utils.findRequiredViewAsType(source, R.id.question_date, "field 'mQuestionDate'", TextView.class);
    target.mQuestionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'mQuestionText'", ContainTopicTextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mEditAnswer = Utils.findRequiredViewAsType(source, R.id.edit_answer, "field 'mEditAnswer'", TextView.class);
    target.mDeleteAnswer = Utils.findRequiredViewAsType(source, R.id.delete_answer, "field 'mDeleteAnswer'", TextView.class);
    // Both divider lines are fetched as plain Views without a type check. Only their visibility is
    // changed by the adapter.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAnswersAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled first, a second unbind call throws at the check above.
    this.target = null;

    target.mQuestionDate = null;
    target.mQuestionText = null;
    target.mAvatar = null;
    target.mName = null;
    target.mEditAnswer = null;
    target.mDeleteAnswer = null;
    target.mLine = null;
    target.mLine2 = null;
  }
}
