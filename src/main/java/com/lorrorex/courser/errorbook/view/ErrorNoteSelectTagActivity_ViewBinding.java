/*
 * Finds the activity's views by id and connects each field to its view. The submit button gets a
 * debouncing click listener that forwards to onClick. The one-argument constructor searches the
 * window's decor view, so it must run after setContentView, as ButterKnife.bind does in onCreate.
 * On unbind, every field is nulled and the submit listener is removed, and a second unbind throws.
 * Each lookup fails with a message naming the field if an id is missing or has another type.
 * DebouncingOnClickListener collapses rapid repeat taps into one call, so one press on submit does
 * not reach presenter.onTagSelected twice.
 */
package com.lorrorex.courser.errorbook.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class ErrorNoteSelectTagActivity_ViewBinding implements Unbinder {
  private ErrorNoteSelectTagActivity target;

  private View submitBtnView;

  @UiThread
  public ErrorNoteSelectTagActivity_ViewBinding(ErrorNoteSelectTagActivity target) {
    // The decor view holds the whole window content, so every id set by setContentView can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorNoteSelectTagActivity_ViewBinding(final ErrorNoteSelectTagActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, because this one view serves
    // both.
    view = Utils.findRequiredView(source, R.id.btn_note_tag_submit, "field 'mNoteSubmitBtn' and method 'onClick'");
    target.mNoteSubmitBtn = Utils.castView(view, R.id.btn_note_tag_submit, "field 'mNoteSubmitBtn'", Button.class);
    // Kept so unbind can remove the listener, which holds a reference to target.
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoteSubjectTagRv = Utils.findRequiredViewAsType(source, R.id.rv_note_tag_subject, "field 'mNoteSubjectTagRv'", RecyclerView.class);
    target.mNoteSubjectTagContainer = Utils.findRequiredViewAsType(source, R.id.rl_note_tag_subject_container, "field 'mNoteSubjectTagContainer'", RelativeLayout.class);
    target.mNoteSourceTagRv = Utils.findRequiredViewAsType(source, R.id.rv_note_tag_source, "field 'mNoteSourceTagRv'", RecyclerView.class);
    target.mNoteSourceTagContainer = Utils.findRequiredViewAsType(source, R.id.rl_note_tag_source_container, "field 'mNoteSourceTagContainer'", RelativeLayout.class);
    target.mNoteTypeTagRv = Utils.findRequiredViewAsType(source, R.id.rv_note_tag_type, "field 'mNoteTypeTagRv'", RecyclerView.class);
    target.mNoteTypeTagContainer = Utils.findRequiredViewAsType(source, R.id.rl_note_tag_type_container, "field 'mNoteTypeTagContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorNoteSelectTagActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoteSubmitBtn = null;
    target.mNoteSubjectTagRv = null;
    target.mNoteSubjectTagContainer = null;
    target.mNoteSourceTagRv = null;
    target.mNoteSourceTagContainer = null;
    target.mNoteTypeTagRv = null;
    target.mNoteTypeTagContainer = null;

    // Removing the listener breaks the button's reference to the activity through the forwarding
    // listener.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
