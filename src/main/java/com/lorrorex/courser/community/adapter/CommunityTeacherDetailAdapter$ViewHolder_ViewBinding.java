/*
 * Connects each of the twenty view fields of CommunityTeacherDetailAdapter.ViewHolder to its view
 * inside an inflated item row, and later detaches them. The constructor looks up every view by
 * resource id in source and assigns it straight into the holder's package-visible field. unbind
 * reverses this by nulling the same twenty fields. Between the two calls the holder is kept in
 * target, and clearing target is what allows unbind to run only once.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.lorrorex.courser.common.view.textview.ContainTopicTextView;
import com.lorrorex.courser.community.weight.CommunityVoiceView;

public class CommunityTeacherDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is non-null from construction until unbind, and its null value is how
   * a repeated unbind is detected.
   */
  private CommunityTeacherDetailAdapter.ViewHolder target;

  /**
   * Runs on the UI thread. Each lookup is required: if an id is absent from source or the view is
   * not of the requested class, Utils throws and names the field through the quoted description.
   * The layout ids and the holder field types must therefore stay in step.
   */
  @UiThread
  public CommunityTeacherDetailAdapter$ViewHolder_ViewBinding(
      CommunityTeacherDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", LinearLayout.class);
    target.answerUserIcon = Utils.findRequiredViewAsType(source, R.id.answer_user_icon, "field 'answerUserIcon'", SimpleDraweeView.class);
    target.answerUserName = Utils.findRequiredViewAsType(source, R.id.answer_user_name, "field 'answerUserName'", TextView.class);
    target.answerUserSex = Utils.findRequiredViewAsType(source, R.id.answer_user_sex, "field 'answerUserSex'", ImageView.class);
    target.answerContentText = Utils.findRequiredViewAsType(source, R.id.answer_content_text, "field 'answerContentText'", ContainTopicTextView.class);
    target.answerVoiceView = Utils.findRequiredViewAsType(source, R.id.answer_voice_view, "field 'answerVoiceView'", CommunityVoiceView.class);
    target.answerNinePictureLayout = Utils.findRequiredViewAsType(source, R.id.answer_nine_picture_layout, "field 'answerNinePictureLayout'", NineGridLayout.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    target.replyNumTextView = Utils.findRequiredViewAsType(source, R.id.reply_num_text_view, "field 'replyNumTextView'", TextView.class);
    target.startNumCheckBox = Utils.findRequiredViewAsType(source, R.id.start_num_check_box, "field 'startNumCheckBox'", CheckBox.class);
    target.questionLayout = Utils.findRequiredViewAsType(source, R.id.question_layout, "field 'questionLayout'", LinearLayout.class);
    target.questionUserIcon = Utils.findRequiredViewAsType(source, R.id.question_user_icon, "field 'questionUserIcon'", SimpleDraweeView.class);
    target.questionUserName = Utils.findRequiredViewAsType(source, R.id.question_user_name, "field 'questionUserName'", TextView.class);
    target.questionUserSex = Utils.findRequiredViewAsType(source, R.id.question_user_sex, "field 'questionUserSex'", ImageView.class);
    target.questionContentText = Utils.findRequiredViewAsType(source, R.id.question_content_text, "field 'questionContentText'", ContainTopicTextView.class);
    target.questionVoiceView = Utils.findRequiredViewAsType(source, R.id.question_voice_view, "field 'questionVoiceView'", CommunityVoiceView.class);
    target.questionNinePictureLayout = Utils.findRequiredViewAsType(source, R.id.question_nine_picture_layout, "field 'questionNinePictureLayout'", NineGridLayout.class);
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.label_text_view, "field 'labelTextView'", TextView.class);
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'labelLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityTeacherDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views. After this, binding
    // code that reads a field, such as holder.answerLayout, would get null.
    target.answerLayout = null;
    target.titleView = null;
    target.answerUserIcon = null;
    target.answerUserName = null;
    target.answerUserSex = null;
    target.answerContentText = null;
    target.answerVoiceView = null;
    target.answerNinePictureLayout = null;
    target.timeTextView = null;
    target.replyNumTextView = null;
    target.startNumCheckBox = null;
    target.questionLayout = null;
    target.questionUserIcon = null;
    target.questionUserName = null;
    target.questionUserSex = null;
    target.questionContentText = null;
    target.questionVoiceView = null;
    target.questionNinePictureLayout = null;
    target.labelTextView = null;
    target.labelLayout = null;
  }
}
