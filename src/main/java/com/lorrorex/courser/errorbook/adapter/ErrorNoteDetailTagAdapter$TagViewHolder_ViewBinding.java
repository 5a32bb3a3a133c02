/*
 * Binds the radio button and checkbox of a tag row by resource id into the holder's fields, and
 * clears them on unbind. Each lookup throws if its id is absent from the row. Unbind throws on a
 * second call, because the first call drops the target reference.
 */
package com.lorrorex.courser.errorbook.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class ErrorNoteDetailTagAdapter$TagViewHolder_ViewBinding implements Unbinder {
  private ErrorNoteDetailTagAdapter.TagViewHolder target;

  @UiThread
  public ErrorNoteDetailTagAdapter$TagViewHolder_ViewBinding(ErrorNoteDetailTagAdapter.TagViewHolder target,
      View source) {
    this.target = target;

    target.tagRb = Utils.findRequiredViewAsType(source, R.id.rb_note_tag_name, "field 'tagRb'", RadioButton.class);
    target.tagCb = Utils.findRequiredViewAsType(source, R.id.cb_note_tag_name, "field 'tagCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorNoteDetailTagAdapter.TagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagRb = null;
    target.tagCb = null;
  }
}
