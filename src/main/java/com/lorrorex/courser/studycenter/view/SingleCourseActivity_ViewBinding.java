/*
 * Wires SingleCourseActivity to its layout: finds each view its @BindView fields name under a root
 * view, casting it to the field type and failing when one is missing or of the wrong type, and
 * routes clicks on the delete and all-select views to onViewClicked. unbind sets those fields to
 * null, detaches the two click listeners, and works only once.
 */
package com.lorrorex.courser.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.HeadBar;

public class SingleCourseActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: null once unbind has run.
     */
    private SingleCourseActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View viewDelete;

    private View viewAllSelector;

    @UiThread
    public SingleCourseActivity_ViewBinding(SingleCourseActivity target) {
        // With only the activity given, the window's decor view is the root searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleCourseActivity_ViewBinding(final SingleCourseActivity target, View source) {
        this.target = target;

        target.mErrorViewContain = Utils.findRequiredViewAsType(source, R.id.error_view_contain, "field 'mErrorViewContain'", RelativeLayout.class);
        target.mHeadBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'mHeadBar'", HeadBar.class);
        target.mStorageState = Utils.findRequiredViewAsType(source, R.id.storage_state, "field 'mStorageState'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
        // One lookup serves both the mDelete field and its click listener; the message names both
        // in case the view is missing.
        View view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onViewClicked'");
        target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", TextView.class);
        viewDelete = view;
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so a burst of taps
        // on delete reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_selector, "field 'mAllSelector' and method 'onViewClicked'");
        target.mAllSelector = Utils.castView(view, R.id.all_selector, "field 'mAllSelector'", TextView.class);
        viewAllSelector = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mOperatorContain = Utils.findRequiredViewAsType(source, R.id.operator_contain, "field 'mOperatorContain'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleCourseActivity target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mErrorViewContain = null;
        target.mHeadBar = null;
        target.mStorageState = null;
        target.mProgress = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mDelete = null;
        target.mAllSelector = null;
        target.mOperatorContain = null;

        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewAllSelector.setOnClickListener(null);
        viewAllSelector = null;
    }
}
