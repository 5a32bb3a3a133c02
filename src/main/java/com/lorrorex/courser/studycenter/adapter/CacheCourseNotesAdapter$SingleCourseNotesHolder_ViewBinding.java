/*
 * Fills the single-resource row holder's eight view fields from the inflated row by id, and sets
 * them to null in unbind(). It shares the course_name, content and delete ids with the card row
 * binding, so both row layouts must use those same ids. Binding happens once, in the constructor,
 * and unbind may follow at most once.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.base.view.progressbar.DownloadProgressButton;
import com.lorrorex.courser.R;

public class CacheCourseNotesAdapter$SingleCourseNotesHolder_ViewBinding implements Unbinder {
    private CacheCourseNotesAdapter.SingleCourseNotesHolder target;

    @UiThread
    public CacheCourseNotesAdapter$SingleCourseNotesHolder_ViewBinding(CacheCourseNotesAdapter.SingleCourseNotesHolder target, View source) {
        this.target = target;

        target.mIconSingleCourse = Utils.findRequiredViewAsType(source, R.id.icon_single_course, "field 'mIconSingleCourse'", ImageView.class);
        target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
        // mDownloadState is looked up as the app's DownloadProgressButton, so a view of another
        // class under the download_state id fails the required-type check.
        target.mDownloadState = Utils.findRequiredViewAsType(source, R.id.download_state, "field 'mDownloadState'", DownloadProgressButton.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", TextView.class);
        target.mTotalSize = Utils.findRequiredViewAsType(source, R.id.total_size, "field 'mTotalSize'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", RelativeLayout.class);
        target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CacheCourseNotesAdapter.SingleCourseNotesHolder target = this.target;
        // Because this.target is cleared before the fields, a repeated unbind() hits the null
        // check and throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every field to null drops the holder's references to the row views while the
        // holder object itself stays alive.
        target.mIconSingleCourse = null;
        target.mCourseName = null;
        target.mDownloadState = null;
        target.mProgress = null;
        target.mTotalSize = null;
        target.mDuration = null;
        target.mContent = null;
        target.mDelete = null;
    }
}
