/*
 * Fills the topic detail screen's six view fields from ids under a root view and sends clicks on
 * the return-to-top and post buttons to the activity's onViewClicked, which branches on the view
 * id. It keeps its own references to the two clickable views so that unbind can detach their
 * listeners. unbind clears the target first and throws if it is called again.
 */
package com.lorrorex.courser.coffee.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicDetailActivity_ViewBinding implements Unbinder {
    private TopicDetailActivity target;
    private View returnTopClickedView;
    private View postMessageClickedView;

    @UiThread
    public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
        // Binds against the window decor view, so it must come after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the quoted field if the id is missing or
        // the view has a different type.
        target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", RelativeLayout.class);
        target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.return_top, "field 'returnTop' and method 'onViewClicked'");
        // Assigned without a cast because the activity declares returnTop as a plain View.
        target.returnTop = view;
        returnTopClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both buttons share one handler, and the activity tells them apart by view id.
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.post_message, "field 'postMessage' and method 'onViewClicked'");
        target.postMessage = view;
        postMessageClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicDetailActivity target = this.target;
        // Guards against a second unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorView = null;
        target.headBar = null;
        target.recyclerView = null;
        target.refreshView = null;
        target.returnTop = null;
        target.postMessage = null;
        // Removing the listeners drops the anonymous classes' references to the activity, so it
        // can be collected.
        returnTopClickedView.setOnClickListener(null);
        returnTopClickedView = null;
        postMessageClickedView.setOnClickListener(null);
        postMessageClickedView = null;
    }
}
