/*
 * Binds the report fragment's recycler view, refresh layout and error container by id from an
 * inflated layout, failing if any is missing or of another type. unbind nulls them and may run
 * only once.
 */
package com.lorrorex.courser.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudyReportFragment_ViewBinding implements Unbinder {
    private StudyReportFragment target;

    @UiThread
    public StudyReportFragment_ViewBinding(StudyReportFragment target, View source) {
        this.target = target;

        // Types are checked on lookup, so a layout with another widget under one of these ids
        // fails here.
        target.reportRv = Utils.findRequiredViewAsType(source, R.id.report_rv, "field 'reportRv'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.errorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'errorContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyReportFragment target = this.target;
        // target is cleared before the fields, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportRv = null;
        target.smartRefreshLayout = null;
        target.errorContainer = null;
    }
}
