/*
 * Connects the fragment's two view fields to views found by id in the inflated layout, and clears
 * them on unbind. ButterKnife.bind in the fragment creates this object and returns it as the
 * Unbinder.
 */
package com.lorrorex.courser.errorbook.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.piasy.biv.view.BigImageView;
import com.lorrorex.courser.R;

public class ErrorNotePicPreviewFragment_ViewBinding implements Unbinder {
  private ErrorNotePicPreviewFragment target;

  @UiThread
  public ErrorNotePicPreviewFragment_ViewBinding(ErrorNotePicPreviewFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or has the wrong type. The quoted text names the
    // field in that error.
    target.mErrorNoteIv = Utils.findRequiredViewAsType(source, R.id.iv_error_note_img, "field 'mErrorNoteIv'", BigImageView.class);
    target.mMarkView = Utils.findRequiredView(source, R.id.iv_error_note_key, "field 'mMarkView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorNotePicPreviewFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorNoteIv = null;
    target.mMarkView = null;
  }
}
