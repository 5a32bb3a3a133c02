/*
 * Connects a TestAdapter ItemHolder to its row views. The constructor looks up the title, download
 * button and course id as required views of the expected types. unbind sets them and the target to
 * null, so calling unbind twice throws IllegalStateException.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class TestAdapter$ItemHolder_ViewBinding implements Unbinder {
  private TestAdapter.ItemHolder target;

  @UiThread
  public TestAdapter$ItemHolder_ViewBinding(TestAdapter.ItemHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mStartDownload = Utils.findRequiredViewAsType(source, R.id.start_download, "field 'mStartDownload'", Button.class);
    target.mCourseId = Utils.findRequiredViewAsType(source, R.id.courseId, "field 'mCourseId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the null check above catch a repeated unbind.
    this.target = null;

    target.mTitle = null;
    target.mStartDownload = null;
    target.mCourseId = null;
  }
}
