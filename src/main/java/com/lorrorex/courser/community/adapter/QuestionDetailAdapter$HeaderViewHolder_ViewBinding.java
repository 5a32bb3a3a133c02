/*
 * Fills the header row's views into the fields of a QuestionDetailAdapter.HeaderViewHolder, and
 * clears them again later. The constructor runs once per holder, from ButterKnife.bind in the
 * holder's constructor, and looks up each view by id inside the inflated header layout. unbind
 * reverses that exactly once: it drops the holder reference and sets every bound field back to
 * null.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;

public class QuestionDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, and that is how a second unbind call is
   * detected.
   */
  private QuestionDetailAdapter.HeaderViewHolder target;

  @UiThread
  public QuestionDetailAdapter$HeaderViewHolder_ViewBinding(QuestionDetailAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only within source. It throws an exception naming the quoted field if
    // the id is absent or the view is of another class, so the header layout must contain all
    // fourteen ids listed here.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", SimpleDraweeView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'userNameTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    target.collectionImage = Utils.findRequiredViewAsType(source, R.id.collection_image, "field 'collectionImage'", ImageView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'contentTextView'", TextView.class);
    target.ninePictureLayout = Utils.findRequiredViewAsType(source, R.id.nine_picture_layout, "field 'ninePictureLayout'", NineGridLayout.class);
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.label_text_view, "field 'labelTextView'", TextView.class);
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'labelLayout'", LinearLayout.class);
    target.wantQuestionImageView = Utils.findRequiredViewAsType(source, R.id.want_question_image_view, "field 'wantQuestionImageView'", ImageView.class);
    target.wantQuestionTextView = Utils.findRequiredViewAsType(source, R.id.want_question_text_view, "field 'wantQuestionTextView'", TextView.class);
    target.wantQuestionLayout = Utils.findRequiredViewAsType(source, R.id.want_question_layout, "field 'wantQuestionLayout'", LinearLayout.class);
    target.answerImageView = Utils.findRequiredViewAsType(source, R.id.answer_image_view, "field 'answerImageView'", ImageView.class);
    target.answerTextView = Utils.findRequiredViewAsType(source, R.id.answer_text_view, "field 'answerTextView'", TextView.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailAdapter.HeaderViewHolder target = this.target;
    // Guards against unbinding twice: the first call nulls target on the next line, so any later
    // call arrives here with null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the holder no longer references the header's views once the
    // binding is released.
    target.userIcon = null;
    target.userNameTextView = null;
    target.timeTextView = null;
    target.collectionImage = null;
    target.contentTextView = null;
    target.ninePictureLayout = null;
    target.labelTextView = null;
    target.labelLayout = null;
    target.wantQuestionImageView = null;
    target.wantQuestionTextView = null;
    target.wantQuestionLayout = null;
    target.answerImageView = null;
    target.answerTextView = null;
    target.answerLayout = null;
  }
}
