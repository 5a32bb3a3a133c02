/*
 * Fills the activity's four @BindView fields by looking each one up by id, and nulls them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches the given root. Each lookup is required: a missing id or a view of the wrong class
 * makes ButterKnife throw, and its message names the quoted field.
 */
package com.lorrorex.courser.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectTopicActivity_ViewBinding implements Unbinder {
    private SelectTopicActivity target;

    @UiThread
    public SelectTopicActivity_ViewBinding(SelectTopicActivity target) {
        // Searches the whole window, so the layout must be set with setContentView before binding,
        // as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectTopicActivity_ViewBinding(SelectTopicActivity target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
        target.mHeadBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'mHeadBar'", HeadBar.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mTopicsRecycler = Utils.findRequiredViewAsType(source, R.id.topicsRecycler, "field 'mTopicsRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second unbind finds null and throws
        // IllegalStateException instead of clearing twice.
        SelectTopicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled fields are what the activity's null check in finishLoading relies on after
        // destruction.
        target.rootView = null;
        target.mHeadBar = null;
        target.mSmartRefreshLayout = null;
        target.mTopicsRecycler = null;
    }
}
