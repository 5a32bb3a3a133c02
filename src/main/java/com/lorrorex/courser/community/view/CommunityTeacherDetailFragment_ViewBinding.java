/*
 * Connects the teacher fragment's four annotated fields to views found by id in the inflated
 * layout, and nulls them on unbind. Each lookup must find a view of the stated type, or
 * construction fails. Clearing target makes a second unbind throw rather than run twice.
 */
package com.lorrorex.courser.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityTeacherDetailFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind; a null value marks the bindings as already cleared.
     */
    private CommunityTeacherDetailFragment target;

    @UiThread
    public CommunityTeacherDetailFragment_ViewBinding(CommunityTeacherDetailFragment target,
                                                      View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.teacherDetailContentSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.teacher_detail_content_smart_refresh_layout,
                "field 'teacherDetailContentSmartRefreshLayout'", SmartRefreshLayout.class);
        // The view with id defaultErrorScrollView is stored in the field teacherDetailErrorView,
        // which the fragment shows and hides around its error states.
        target.teacherDetailErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorScrollView,
                "field 'teacherDetailErrorView'", NestedScrollView.class);
        target.rootErrorView = Utils.findRequiredViewAsType(source, R.id.teacher_detail_error_view, "field 'rootErrorView'", RelativeLayout.class);
    }

    /**
     * Only these four fields are nulled; the fragment's adapter, presenter and rootView are left
     * as they are.
     */
    @Override
    @CallSuper
    public void unbind() {
        CommunityTeacherDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.teacherDetailContentSmartRefreshLayout = null;
        target.teacherDetailErrorView = null;
        target.rootErrorView = null;
    }
}
