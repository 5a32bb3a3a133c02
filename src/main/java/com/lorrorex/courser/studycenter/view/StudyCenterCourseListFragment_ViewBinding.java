/*
 * Binds the course list fragment's recycler view, refresh layout, error container and default
 * error scroll view by id from an inflated layout, and clears them again. The constructor fails if
 * a view is missing or of the wrong type. unbind nulls the fragment's fields and may run only once
 * per binding.
 */
package com.lorrorex.courser.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudyCenterCourseListFragment_ViewBinding implements Unbinder {
    private StudyCenterCourseListFragment target;

    @UiThread
    public StudyCenterCourseListFragment_ViewBinding(StudyCenterCourseListFragment target, View source) {
        this.target = target;

        target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.errorViewRoot = Utils.findRequiredViewAsType(source, R.id.errorViewRoot, "field 'errorViewRoot'", RelativeLayout.class);
        // Bound as a plain View, so no type check is made for this one.
        target.defaultErrorScrollView = Utils.findRequiredView(source, R.id.defaultErrorScrollView, "field 'defaultErrorScrollView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyCenterCourseListFragment target = this.target;
        // A second call finds target already null and throws, so each binding is cleared exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewList = null;
        target.refreshLayout = null;
        target.errorViewRoot = null;
        target.defaultErrorScrollView = null;
    }
}
