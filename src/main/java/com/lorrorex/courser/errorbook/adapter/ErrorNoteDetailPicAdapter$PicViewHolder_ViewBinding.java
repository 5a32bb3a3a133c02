/*
 * Looks up the five child views of a picture row by resource id, stores them in the holder's
 * fields, and clears them again on unbind. The constructor must run before the holder's views are
 * used. Unbind may run only once, because the second call finds the target already cleared and
 * throws.
 */
package com.lorrorex.courser.errorbook.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class ErrorNoteDetailPicAdapter$PicViewHolder_ViewBinding implements Unbinder {
  private ErrorNoteDetailPicAdapter.PicViewHolder target;

  @UiThread
  public ErrorNoteDetailPicAdapter$PicViewHolder_ViewBinding(ErrorNoteDetailPicAdapter.PicViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing from the
    // inflated row.
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.iv_note_pic, "field 'mPicIv'", SimpleDraweeView.class);
    target.mMoveUpTv = Utils.findRequiredViewAsType(source, R.id.tv_pic_move_up, "field 'mMoveUpTv'", TextView.class);
    target.mMoveDownTv = Utils.findRequiredViewAsType(source, R.id.tv_pic_move_down, "field 'mMoveDownTv'", TextView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.tv_pic_delete, "field 'mDeleteTv'", TextView.class);
    target.mShadowBgView = Utils.findRequiredView(source, R.id.view_shadow_bg, "field 'mShadowBgView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorNoteDetailPicAdapter.PicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicIv = null;
    target.mMoveUpTv = null;
    target.mMoveDownTv = null;
    target.mDeleteTv = null;
    target.mShadowBgView = null;
  }
}
