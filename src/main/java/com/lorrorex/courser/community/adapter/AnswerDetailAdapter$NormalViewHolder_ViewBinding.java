/*
 * Binds the view fields of AnswerDetailAdapter.NormalViewHolder to widgets in an inflated reply
 * row and releases them in unbind. The constructor resolves ten ids under source: nine are cast to
 * their declared widget types and divideLine is kept as a plain View. unbind clears the same ten
 * fields once and rejects a second call.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;

public class AnswerDetailAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private AnswerDetailAdapter.NormalViewHolder target;

  @UiThread
  public AnswerDetailAdapter$NormalViewHolder_ViewBinding(AnswerDetailAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws IllegalStateException naming the quoted
    // field. Every listed id, including both normal_view and empty_view, must therefore exist in
    // the reply row layout.
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.user_image_view, "field 'userImageView'", SimpleDraweeView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'userNameTextView'", TextView.class);
    target.userTypeImageView = Utils.findRequiredViewAsType(source, R.id.user_type_image_view, "field 'userTypeImageView'", ImageView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'contentTextView'", TextView.class);
    target.reportImage = Utils.findRequiredViewAsType(source, R.id.reportImage, "field 'reportImage'", ImageView.class);
    // findRequiredView skips the type check because divideLine is declared as a plain View.
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.normalView = Utils.findRequiredViewAsType(source, R.id.normal_view, "field 'normalView'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", FrameLayout.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    // The nineGridLayout field uses the id nine_picture_layout, the same id the header row binds
    // to ninePictureLayout.
    target.nineGridLayout = Utils.findRequiredViewAsType(source, R.id.nine_picture_layout, "field 'nineGridLayout'", NineGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailAdapter.NormalViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImageView = null;
    target.userNameTextView = null;
    target.userTypeImageView = null;
    target.contentTextView = null;
    target.reportImage = null;
    target.divideLine = null;
    target.normalView = null;
    target.emptyView = null;
    target.timeTextView = null;
    target.nineGridLayout = null;
  }
}
