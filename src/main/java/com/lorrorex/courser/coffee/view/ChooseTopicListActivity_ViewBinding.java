/*
 * Looks up each annotated view of ChooseTopicListActivity under a root view, assigns it to the
 * matching activity field, and sets those fields back to null on unbind.
 */
package com.lorrorex.courser.coffee.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseTopicListActivity_ViewBinding implements Unbinder {
    private ChooseTopicListActivity target;

    @UiThread
    public ChooseTopicListActivity_ViewBinding(ChooseTopicListActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run when
        // this constructor is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseTopicListActivity_ViewBinding(ChooseTopicListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
        target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'", LinearLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
        target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseTopicListActivity target = this.target;
        // A second unbind throws instead of clearing twice; target is set to null first so that
        // any later call fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshView = null;
        target.normalLayout = null;
        target.errorLayout = null;
        target.headBar = null;
    }
}
