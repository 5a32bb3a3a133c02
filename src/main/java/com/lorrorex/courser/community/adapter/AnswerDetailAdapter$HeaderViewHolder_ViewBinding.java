/*
 * Wires each view field of AnswerDetailAdapter.HeaderViewHolder to its widget in an inflated
 * header row, and clears those fields again on unbind. The constructor looks up thirteen views by
 * resource id under the given source view and casts each one to its field type. unbind nulls the
 * same thirteen fields so the holder no longer references the views. Construction comes first, and
 * unbind may run only once per instance.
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
import com.lorrorex.courser.community.weight.CommunityVoiceView;

public class AnswerDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. The constructor sets it and unbind nulls it, which is how a second unbind
   * is detected.
   */
  private AnswerDetailAdapter.HeaderViewHolder target;

  @UiThread
  public AnswerDetailAdapter$HeaderViewHolder_ViewBinding(AnswerDetailAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the quoted field if the id is absent
    // under source or the view has a different type. So a layout missing any of these ids breaks
    // construction instead of leaving a null field.
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.user_image_view, "field 'userImageView'", SimpleDraweeView.class);
    target.userTagImageView = Utils.findRequiredViewAsType(source, R.id.user_tag_image_view, "field 'userTagImageView'", ImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'userNameTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'contentTextView'", TextView.class);
    target.communityVoiceView = Utils.findRequiredViewAsType(source, R.id.community_voice_view, "field 'communityVoiceView'", CommunityVoiceView.class);
    target.ninePictureLayout = Utils.findRequiredViewAsType(source, R.id.nine_picture_layout, "field 'ninePictureLayout'", NineGridLayout.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    target.replyImageView = Utils.findRequiredViewAsType(source, R.id.reply_image_view, "field 'replyImageView'", ImageView.class);
    target.reportImage = Utils.findRequiredViewAsType(source, R.id.reportImage, "field 'reportImage'", ImageView.class);
    target.replyTextView = Utils.findRequiredViewAsType(source, R.id.reply_text_view, "field 'replyTextView'", TextView.class);
    // The starNumCheckBox field is bound to the id start_num_check_box, so the layout and this
    // lookup must agree on that exact id.
    target.starNumCheckBox = Utils.findRequiredViewAsType(source, R.id.start_num_check_box, "field 'starNumCheckBox'", CheckBox.class);
    target.teacherAcceptLayout = Utils.findRequiredViewAsType(source, R.id.teacher_accept_layout, "field 'teacherAcceptLayout'", LinearLayout.class);
    target.acceptAnswerTextView = Utils.findRequiredViewAsType(source, R.id.accept_answer_text_view, "field 'acceptAnswerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailAdapter.HeaderViewHolder target = this.target;
    // Reading and clearing this.target first makes a repeated unbind throw instead of nulling
    // fields of a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImageView = null;
    target.userTagImageView = null;
    target.userNameTextView = null;
    target.contentTextView = null;
    target.communityVoiceView = null;
    target.ninePictureLayout = null;
    target.timeTextView = null;
    target.replyImageView = null;
    target.reportImage = null;
    target.replyTextView = null;
    target.starNumCheckBox = null;
    target.teacherAcceptLayout = null;
    target.acceptAnswerTextView = null;
  }
}
