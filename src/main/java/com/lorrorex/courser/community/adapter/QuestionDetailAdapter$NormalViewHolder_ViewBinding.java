/*
 * Fills a QuestionDetailAdapter.NormalViewHolder with the views of one answer row, and clears them
 * again on unbind. The constructor is reached through ButterKnife.bind in the holder's
 * constructor. It resolves each field by id within the inflated answer layout, including both the
 * answer content block and the empty-state frame that the adapter switches between. unbind may run
 * only once: it takes the target, nulls the stored reference so a repeat call throws, and then
 * sets every bound field to null.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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

public class QuestionDetailAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are assigned here; it is null after unbind.
   */
  private QuestionDetailAdapter.NormalViewHolder target;

  @UiThread
  public QuestionDetailAdapter$NormalViewHolder_ViewBinding(QuestionDetailAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // Every lookup is confined to source and throws, naming the quoted field, if the id is missing
    // or the view is not of the requested class. The answer layout therefore needs all twenty-two
    // ids, covering both the normal_view content and the empty_view frame.
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.user_image_view, "field 'userImageView'", SimpleDraweeView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'userNameTextView'", TextView.class);
    target.userTypeImageView = Utils.findRequiredViewAsType(source, R.id.user_type_image_view, "field 'userTypeImageView'", ImageView.class);
    // contentTextView and communityVoiceView are resolved as the custom classes the adapter calls
    // setMaxLine, setListener and setData on. If the layout used plain widgets for these ids, this
    // lookup would throw.
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'contentTextView'", ContainTopicTextView.class);
    target.communityVoiceView = Utils.findRequiredViewAsType(source, R.id.community_voice_view, "field 'communityVoiceView'", CommunityVoiceView.class);
    target.ninePictureLayout = Utils.findRequiredViewAsType(source, R.id.nine_picture_layout, "field 'ninePictureLayout'", NineGridLayout.class);
    target.replyLayout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'replyLayout'", LinearLayout.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    target.acceptAnswerTextView = Utils.findRequiredViewAsType(source, R.id.accept_answer_text_view, "field 'acceptAnswerTextView'", TextView.class);
    // divideLine is declared as a plain View, so it is fetched without a class check.
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.replyNumTextView = Utils.findRequiredViewAsType(source, R.id.reply_num_text_view, "field 'replyNumTextView'", TextView.class);
    target.startNumCheckBox = Utils.findRequiredViewAsType(source, R.id.start_num_check_box, "field 'startNumCheckBox'", CheckBox.class);
    target.replyUserImageView = Utils.findRequiredViewAsType(source, R.id.reply_user_image_view, "field 'replyUserImageView'", SimpleDraweeView.class);
    target.replyUserNameTextView = Utils.findRequiredViewAsType(source, R.id.reply_user_name_text_view, "field 'replyUserNameTextView'", TextView.class);
    target.replyContentTextView = Utils.findRequiredViewAsType(source, R.id.reply_content_text_view, "field 'replyContentTextView'", TextView.class);
    target.showMoreReplyTextView = Utils.findRequiredViewAsType(source, R.id.show_more_reply_text_view, "field 'showMoreReplyTextView'", TextView.class);
    target.teacherAcceptLayout = Utils.findRequiredViewAsType(source, R.id.teacher_accept_layout, "field 'teacherAcceptLayout'", LinearLayout.class);
    target.replyUserTypeImageView = Utils.findRequiredViewAsType(source, R.id.reply_user_type_image_view, "field 'replyUserTypeImageView'", ImageView.class);
    target.normalView = Utils.findRequiredViewAsType(source, R.id.normal_view, "field 'normalView'", LinearLayout.class);
    target.reportView = Utils.findRequiredViewAsType(source, R.id.report_view, "field 'reportView'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", FrameLayout.class);
    // The field keeps the spelling replyNinePictureLayoout, and this assignment only compiles
    // while it matches the holder's declaration exactly.
    target.replyNinePictureLayoout = Utils.findRequiredViewAsType(source, R.id.reply_nine_picture_layout, "field 'replyNinePictureLayoout'", NineGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailAdapter.NormalViewHolder target = this.target;
    // The first unbind nulls target on the next line, so any further call arrives here with null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field cleared here matches one assignment in the constructor, so a newly bound view
    // must be added in both places.
    target.userImageView = null;
    target.userNameTextView = null;
    target.userTypeImageView = null;
    target.contentTextView = null;
    target.communityVoiceView = null;
    target.ninePictureLayout = null;
    target.replyLayout = null;
    target.timeTextView = null;
    target.acceptAnswerTextView = null;
    target.divideLine = null;
    target.replyNumTextView = null;
    target.startNumCheckBox = null;
    target.replyUserImageView = null;
    target.replyUserNameTextView = null;
    target.replyContentTextView = null;
    target.showMoreReplyTextView = null;
    target.teacherAcceptLayout = null;
    target.replyUserTypeImageView = null;
    target.normalView = null;
    target.reportView = null;
    target.emptyView = null;
    target.replyNinePictureLayoout = null;
  }
}
