/*
 * Fills the topic list screen's four view fields from ids under a root view and sets each of them
 * back to null in unbind; no click handlers are attached. Each lookup throws an exception naming
 * the field if the id is missing or the view has a different type. unbind clears the target first,
 * so calling it a second time throws.
 */
package com.lorrorex.courser.coffee.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicListActivity_ViewBinding implements Unbinder {
    private TopicListActivity target;

    @UiThread
    public TopicListActivity_ViewBinding(TopicListActivity target) {
        // Binds against the window decor view, so setContentView must have run before this.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
        this.target = target;

        target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
        target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicListActivity target = this.target;
        // Guards against calling unbind twice, since the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headBar = null;
        target.recyclerView = null;
        target.refreshView = null;
        target.errorView = null;
    }
}
