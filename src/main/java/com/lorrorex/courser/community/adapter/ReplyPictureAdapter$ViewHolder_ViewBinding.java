/*
 * Copies the picture view and close icon of one reply-picture cell into a
 * ReplyPictureAdapter.ViewHolder and later clears them. unbind nulls both fields and can run only
 * once.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class ReplyPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplyPictureAdapter.ViewHolder target;

  @UiThread
  public ReplyPictureAdapter$ViewHolder_ViewBinding(ReplyPictureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing or the view is of another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", SimpleDraweeView.class);
    target.closeIcon = Utils.findRequiredViewAsType(source, R.id.close_icon, "field 'closeIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyPictureAdapter.ViewHolder target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.closeIcon = null;
  }
}
