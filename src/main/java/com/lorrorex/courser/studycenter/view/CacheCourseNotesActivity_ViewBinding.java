/*
 * Looks up the head bar, progress bar and storage text by id and assigns them to the activity's
 * fields. unbind() nulls those fields and throws if called twice.
 */
package com.lorrorex.courser.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.HeadBar;

public class CacheCourseNotesActivity_ViewBinding implements Unbinder {
  private CacheCourseNotesActivity target;

  @UiThread
  public CacheCourseNotesActivity_ViewBinding(CacheCourseNotesActivity target) {
    // With no view given, the search starts from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheCourseNotesActivity_ViewBinding(CacheCourseNotesActivity target, View source) {
    this.target = target;

    // ButterKnife throws an IllegalStateException if any of these ids is missing or has a
    // different view type.
    target.mHeadBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'mHeadBar'", HeadBar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mStorageState = Utils.findRequiredViewAsType(source, R.id.storage_state, "field 'mStorageState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheCourseNotesActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadBar = null;
    target.mProgress = null;
    target.mStorageState = null;
  }
}
