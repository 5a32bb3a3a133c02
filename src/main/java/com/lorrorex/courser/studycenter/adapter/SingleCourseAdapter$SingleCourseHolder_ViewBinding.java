/*
 * Fills the ten view fields of a SingleCourseAdapter.SingleCourseHolder from an inflated row,
 * checking that each view has the declared class, and sets them back to null on unbind. The
 * holder's constructor runs this through ButterKnife.bind, so every id listed here has to exist in
 * the inflated item layout, or creating the holder fails.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.base.view.progressbar.DownloadProgressButton;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.widget.SwipeMenuLayout;

public class SingleCourseAdapter$SingleCourseHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind throws IllegalStateException
   * when it finds null, so it works only once.
   */
  private SingleCourseAdapter.SingleCourseHolder target;

  @UiThread
  public SingleCourseAdapter$SingleCourseHolder_ViewBinding(SingleCourseAdapter.SingleCourseHolder target,
      View source) {
    this.target = target;

    // Each call throws when the id is absent or the view is not of the given class, and the quoted
    // field name appears in the message. A layout edit that drops or retypes a view therefore
    // fails when the row is inflated.
    target.mSwipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'mSwipeMenuLayout'", SwipeMenuLayout.class);
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mCheckboxContain = Utils.findRequiredViewAsType(source, R.id.checkboxContain, "field 'mCheckboxContain'", LinearLayout.class);
    target.mDownloadState = Utils.findRequiredViewAsType(source, R.id.download_state, "field 'mDownloadState'", DownloadProgressButton.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", TextView.class);
    target.mTotalSize = Utils.findRequiredViewAsType(source, R.id.total_size, "field 'mTotalSize'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", RelativeLayout.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleCourseAdapter.SingleCourseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call throws instead of running again.
    this.target = null;

    // Dropping these references lets the row's views be collected while the holder object may
    // still be referenced elsewhere.
    target.mSwipeMenuLayout = null;
    target.mCourseName = null;
    target.mDuration = null;
    target.mCheckbox = null;
    target.mCheckboxContain = null;
    target.mDownloadState = null;
    target.mProgress = null;
    target.mTotalSize = null;
    target.mContent = null;
    target.mDelete = null;
  }
}
