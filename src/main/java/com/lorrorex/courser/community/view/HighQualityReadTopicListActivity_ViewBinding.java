/*
 * Binds the four views of the topic list screen to fields of a HighQualityReadTopicListActivity
 * and clears them in unbind. The constructor looks up each required id under a root view. It
 * throws, naming the field, if a view is missing or of another type. unbind may run only once.
 */
package com.lorrorex.courser.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HighQualityReadTopicListActivity_ViewBinding implements Unbinder {
    private HighQualityReadTopicListActivity target;

    /**
     * The root is the window's decor view, so the activity's layout must be set before this runs.
     */
    @UiThread
    public HighQualityReadTopicListActivity_ViewBinding(HighQualityReadTopicListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HighQualityReadTopicListActivity_ViewBinding(HighQualityReadTopicListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.normalView = Utils.findRequiredViewAsType(source, R.id.normal_view, "field 'normalView'", LinearLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
    }

    /**
     * Nulls target before the fields, so a repeated call throws IllegalStateException instead of
     * clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        HighQualityReadTopicListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.normalView = null;
        target.errorLayout = null;
    }
}
