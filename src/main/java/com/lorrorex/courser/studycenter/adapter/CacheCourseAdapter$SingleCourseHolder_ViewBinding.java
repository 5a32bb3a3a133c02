/*
 * Connects CacheCourseAdapter.SingleCourseHolder's seven view fields to views found by id in the
 * single-lesson row, and clears them on unbind. The constructor must run before the holder's
 * fields are read. unbind() may run once, since a second call throws IllegalStateException.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.base.view.progressbar.DownloadProgressButton;
import com.lorrorex.courser.R;

public class CacheCourseAdapter$SingleCourseHolder_ViewBinding implements Unbinder {
    private CacheCourseAdapter.SingleCourseHolder target;

    @UiThread
    public CacheCourseAdapter$SingleCourseHolder_ViewBinding(CacheCourseAdapter.SingleCourseHolder target,
                                                             View source) {
        this.target = target;

        target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
        // download_state must be a DownloadProgressButton in the layout, because the lookup checks
        // the class and the adapter calls setState, setProgress and setSource on it.
        target.mDownloadState = Utils.findRequiredViewAsType(source, R.id.download_state, "field 'mDownloadState'", DownloadProgressButton.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", TextView.class);
        target.mTotalSize = Utils.findRequiredViewAsType(source, R.id.total_size, "field 'mTotalSize'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", RelativeLayout.class);
        target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CacheCourseAdapter.SingleCourseHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the holder's url, task and video stay as they were.
        target.mCourseName = null;
        target.mDuration = null;
        target.mDownloadState = null;
        target.mProgress = null;
        target.mTotalSize = null;
        target.mContent = null;
        target.mDelete = null;
    }
}
