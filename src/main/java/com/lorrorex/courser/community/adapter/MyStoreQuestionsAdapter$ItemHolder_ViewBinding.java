/*
 * Copies the views of one saved-question row into a MyStoreQuestionsAdapter.ItemHolder and later
 * clears them. The constructor looks up each view by id, and unbind nulls those same fields and
 * can run only once.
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

public class MyStoreQuestionsAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * The filled holder, or null once unbind has run.
   */
  private MyStoreQuestionsAdapter.ItemHolder target;

  @UiThread
  public MyStoreQuestionsAdapter$ItemHolder_ViewBinding(MyStoreQuestionsAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // A row missing one of these ids, or holding a view of another type, makes the lookup fail
    // immediately, and the quoted text names the field in the error.
    target.mQuestionDate = Utils.findRequiredViewAsType(source, R.id.question_date, "field 'mQuestionDate'", TextView.class);
    target.mQuestionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'mQuestionText'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAnswerCount = Utils.findRequiredViewAsType(source, R.id.answer_count, "field 'mAnswerCount'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStoreQuestionsAdapter.ItemHolder target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionDate = null;
    target.mQuestionText = null;
    target.mAvatar = null;
    target.mName = null;
    target.mAnswerCount = null;
    target.mLine = null;
    target.mLine2 = null;
  }
}
