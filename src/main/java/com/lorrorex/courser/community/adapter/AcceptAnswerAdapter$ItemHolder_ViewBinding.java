/*
 * Wires the item holder's fields to views found by id inside one inflated row view, and clears
 * them again. The constructor assigns every annotated field of the holder. unbind() must run at
 * most once per binding: it nulls the stored target first and then the holder's view fields, and a
 * second call throws.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.lorrorex.courser.common.view.textview.ContainTopicTextView;
import com.lorrorex.courser.community.weight.CommunityVoiceView;

public class AcceptAnswerAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; null once unbind() has run, which is how a repeated
   * unbind is detected.
   */
  private AcceptAnswerAdapter.ItemHolder target;

  @UiThread
  public AcceptAnswerAdapter$ItemHolder_ViewBinding(AcceptAnswerAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the row
    // layout or has the wrong view type, so layout and holder must stay in step.
    target.mQuestionDate = Utils.findRequiredViewAsType(source, R.id.question_date, "field 'mQuestionDate'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", ImageView.class);
    target.mAnswerText = Utils.findRequiredViewAsType(source, R.id.answer_text, "field 'mAnswerText'", ContainTopicTextView.class);
    target.mCommunityVoiceView = Utils.findRequiredViewAsType(source, R.id.community_voice_view, "field 'mCommunityVoiceView'", CommunityVoiceView.class);
    target.mNineGridLayout = Utils.findRequiredViewAsType(source, R.id.nineGridLayout, "field 'mNineGridLayout'", NineGridLayout.class);
    target.mRequestContent = Utils.findRequiredViewAsType(source, R.id.requestContent, "field 'mRequestContent'", RelativeLayout.class);
    // The two divider lines are bound as plain View, so no type cast is checked.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptAnswerAdapter.ItemHolder target = this.target;
    // Calling unbind twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // holds the holder either.
    this.target = null;

    target.mQuestionDate = null;
    target.mAvatar = null;
    target.mName = null;
    target.mSex = null;
    target.mAnswerText = null;
    target.mCommunityVoiceView = null;
    target.mNineGridLayout = null;
    target.mRequestContent = null;
    target.mLine = null;
    target.mLine2 = null;
  }
}
