/*
 * Fills the view fields of a question-row holder from the row layout by id, and clears them on
 * unbind. The constructor does every lookup up front, so the adapter's bind methods can use the
 * fields directly. unbind releases the holder and nulls the fields, and a second unbind throws.
 * Both the one-image and the three-image groups are bound, because the adapter picks one of them
 * per row at bind time and hides the other.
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

public class TodaySelectionAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * Current holder; it is null after unbind, which is how a repeated unbind is detected.
   */
  private TodaySelectionAdapter.NormalViewHolder target;

  @UiThread
  public TodaySelectionAdapter$NormalViewHolder_ViewBinding(
      TodaySelectionAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // The row carries two parallel text and label groups, one for the one-image layout and one for
    // the three-image layout. Both must exist in the layout even though only one is visible at a
    // time, since each lookup fails on a missing id.
    target.oneImageText = Utils.findRequiredViewAsType(source, R.id.one_image_text, "field 'oneImageText'", TextView.class);
    target.oneImageLabelTextView = Utils.findRequiredViewAsType(source, R.id.one_image_label_text_view, "field 'oneImageLabelTextView'", TextView.class);
    target.oneImageLabelLayout = Utils.findRequiredViewAsType(source, R.id.one_image_label_layout, "field 'oneImageLabelLayout'", LinearLayout.class);
    target.oneImage = Utils.findRequiredViewAsType(source, R.id.one_image, "field 'oneImage'", SimpleDraweeView.class);
    target.oneImageLayout = Utils.findRequiredViewAsType(source, R.id.one_image_layout, "field 'oneImageLayout'", LinearLayout.class);
    target.threeImageText = Utils.findRequiredViewAsType(source, R.id.three_image_text, "field 'threeImageText'", TextView.class);
    target.nineGridLayout = Utils.findRequiredViewAsType(source, R.id.nine_grid_layout, "field 'nineGridLayout'", NineGridLayout.class);
    target.threeImageLabelTextView = Utils.findRequiredViewAsType(source, R.id.three_image_label_text_view, "field 'threeImageLabelTextView'", TextView.class);
    target.threeImageLabelLayout = Utils.findRequiredViewAsType(source, R.id.three_image_label_layout, "field 'threeImageLabelLayout'", LinearLayout.class);
    target.threeImageLayout = Utils.findRequiredViewAsType(source, R.id.three_image_layout, "field 'threeImageLayout'", LinearLayout.class);
    // The want-to-ask, answer and collection groups each pair an icon and a text with a clickable
    // layout. The adapter restyles the icon and text on payload updates and attaches click
    // listeners to the layout.
    target.wantQuestionImageView = Utils.findRequiredViewAsType(source, R.id.want_question_image_view, "field 'wantQuestionImageView'", ImageView.class);
    target.wantQuestionTextView = Utils.findRequiredViewAsType(source, R.id.want_question_text_view, "field 'wantQuestionTextView'", TextView.class);
    target.wantQuestionLayout = Utils.findRequiredViewAsType(source, R.id.want_question_layout, "field 'wantQuestionLayout'", LinearLayout.class);
    target.answerImageView = Utils.findRequiredViewAsType(source, R.id.answer_image_view, "field 'answerImageView'", ImageView.class);
    target.answerTextView = Utils.findRequiredViewAsType(source, R.id.answer_text_view, "field 'answerTextView'", TextView.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", LinearLayout.class);
    target.collectionImageView = Utils.findRequiredViewAsType(source, R.id.collection_image_view, "field 'collectionImageView'", ImageView.class);
    target.collectionTextView = Utils.findRequiredViewAsType(source, R.id.collection_text_view, "field 'collectionTextView'", TextView.class);
    target.collectionLayout = Utils.findRequiredViewAsType(source, R.id.collection_layout, "field 'collectionLayout'", LinearLayout.class);
    // Unlike the other lookups, this one does no cast and returns a plain View, which matches the
    // field's View type; the adapter only toggles its visibility.
    target.splitView = Utils.findRequiredView(source, R.id.split_view, "field 'splitView'");
    target.teacherAcceptLabel = Utils.findRequiredViewAsType(source, R.id.teacher_accept_label, "field 'teacherAcceptLabel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodaySelectionAdapter.NormalViewHolder target = this.target;
    // Failing when target is already null keeps unbind from running twice on the same holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order of clearing does not matter; all fields end null, so the holder stops holding the
    // row's views.
    target.oneImageText = null;
    target.oneImageLabelTextView = null;
    target.oneImageLabelLayout = null;
    target.oneImage = null;
    target.oneImageLayout = null;
    target.threeImageText = null;
    target.nineGridLayout = null;
    target.threeImageLabelTextView = null;
    target.threeImageLabelLayout = null;
    target.threeImageLayout = null;
    target.wantQuestionImageView = null;
    target.wantQuestionTextView = null;
    target.wantQuestionLayout = null;
    target.answerImageView = null;
    target.answerTextView = null;
    target.answerLayout = null;
    target.collectionImageView = null;
    target.collectionTextView = null;
    target.collectionLayout = null;
    target.splitView = null;
    target.teacherAcceptLabel = null;
  }
}
