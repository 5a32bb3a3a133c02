/*
 * Connects each view field of a CommunitySubjectQuestionAdapter.MyViewHolder to its view in the
 * question row layout, and clears those fields again when unbound. The constructor looks up every
 * id under the given root view through ButterKnife's Utils helpers and assigns each result
 * straight into the holder's package-private fields. unbind nulls the same fields so the holder
 * stops referencing the row's views. The two steps form one cycle, and unbind is valid only once
 * after construction.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;

public class CommunitySubjectQuestionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private CommunitySubjectQuestionAdapter.MyViewHolder holder;

  /**
   * Precondition: source must contain every listed id with a view of the stated type. A missing or
   * mistyped view makes the Utils lookup throw before the holder is fully filled.
   */
  @UiThread
  public CommunitySubjectQuestionAdapter$MyViewHolder_ViewBinding(CommunitySubjectQuestionAdapter.MyViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup carries the field name in its description, so a failure points at the holder
    // member and not only at the resource id.
    holder.rel_root = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'rel_root'", RelativeLayout.class);
    holder.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", SimpleDraweeView.class);
    holder.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    holder.questionTime = Utils.findRequiredViewAsType(source, R.id.question_time, "field 'questionTime'", TextView.class);
    holder.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", LinearLayout.class);
    holder.questionTvContent = Utils.findRequiredViewAsType(source, R.id.question_tv_content, "field 'questionTvContent'", TextView.class);
    holder.questionImageLayout = Utils.findRequiredViewAsType(source, R.id.question_image_layout, "field 'questionImageLayout'", NineGridLayout.class);
    holder.questionTopicImg = Utils.findRequiredViewAsType(source, R.id.question_topic_img, "field 'questionTopicImg'", TextView.class);
    holder.questionTvTopicTitle = Utils.findRequiredViewAsType(source, R.id.question_tv_topic_title, "field 'questionTvTopicTitle'", TextView.class);
    holder.questionRelTopicTitle = Utils.findRequiredViewAsType(source, R.id.question_rel_topic_title, "field 'questionRelTopicTitle'", RelativeLayout.class);
    holder.questionTvAskImg = Utils.findRequiredViewAsType(source, R.id.question_tv_ask_img, "field 'questionTvAskImg'", TextView.class);
    holder.questionTvAsk = Utils.findRequiredViewAsType(source, R.id.question_tv_ask, "field 'questionTvAsk'", TextView.class);
    holder.questionTvAnswerImg = Utils.findRequiredViewAsType(source, R.id.question_tv_answer_img, "field 'questionTvAnswerImg'", TextView.class);
    holder.questionTvAnswer = Utils.findRequiredViewAsType(source, R.id.question_tv_answer, "field 'questionTvAnswer'", TextView.class);
    // These two fields are declared as plain View, so no type check or cast is needed and
    // findRequiredView is used instead of the typed lookup.
    holder.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    holder.topEmptyView = Utils.findRequiredView(source, R.id.topEmptyView, "field 'topEmptyView'");
    holder.questionAdkLL = Utils.findRequiredViewAsType(source, R.id.question_ask_ll, "field 'questionAdkLL'", LinearLayout.class);
    holder.questionAanwerLL = Utils.findRequiredViewAsType(source, R.id.question_answer_ll, "field 'questionAanwerLL'", LinearLayout.class);
    holder.recommendImageView = Utils.findRequiredViewAsType(source, R.id.recommend_image_view, "field 'recommendImageView'", ImageView.class);
    holder.teacherAcceptLabel = Utils.findRequiredViewAsType(source, R.id.teacher_accept_label, "field 'teacherAcceptLabel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunitySubjectQuestionAdapter.MyViewHolder holder = this.holder;
    // Calling unbind a second time is an error rather than a no-op.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binding's reference is dropped first and the fields are then cleared through the local
    // copy, so this object holds nothing afterwards.
    this.holder = null;

    holder.rel_root = null;
    holder.headImg = null;
    holder.userName = null;
    holder.questionTime = null;
    holder.ivMore = null;
    holder.questionTvContent = null;
    holder.questionImageLayout = null;
    holder.questionTopicImg = null;
    holder.questionTvTopicTitle = null;
    holder.questionRelTopicTitle = null;
    holder.questionTvAskImg = null;
    holder.questionTvAsk = null;
    holder.questionTvAnswerImg = null;
    holder.questionTvAnswer = null;
    holder.view_line = null;
    holder.topEmptyView = null;
    holder.questionAdkLL = null;
    holder.questionAanwerLL = null;
    holder.recommendImageView = null;
    holder.teacherAcceptLabel = null;
  }
}
