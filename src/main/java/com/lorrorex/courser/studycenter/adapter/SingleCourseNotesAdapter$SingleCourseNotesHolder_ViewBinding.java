/*
 * Binds the ten view fields of a SingleCourseNotesHolder from its item view and clears them again.
 * The constructor looks up each view by resource ID inside the given source view and casts it to
 * the field's type. unbind() later drops those references, and it may run only once after the
 * constructor.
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

public class SingleCourseNotesAdapter$SingleCourseNotesHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields get filled. unbind() sets it to null, which marks the bindings as
     * released.
     */
    private SingleCourseNotesAdapter.SingleCourseNotesHolder target;

    @UiThread
    public SingleCourseNotesAdapter$SingleCourseNotesHolder_ViewBinding(SingleCourseNotesAdapter.SingleCourseNotesHolder target, View source) {
        this.target = target;

        // Each lookup is required. If the ID is absent from source, or the view has another type,
        // the call throws, and the quoted text names the field in that error. Every ID here must
        // therefore exist in the row layout.
        target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
        target.mSwipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'mSwipeMenuLayout'", SwipeMenuLayout.class);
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
        SingleCourseNotesAdapter.SingleCourseNotesHolder target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer refers to the holder even while the
        // fields are being reset.
        this.target = null;

        target.mCourseName = null;
        target.mSwipeMenuLayout = null;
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
