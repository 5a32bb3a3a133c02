/*
 * Copies the fragment's three views out of an inflated layout into its fields, and clears them
 * again on unbind, which the fragment reaches through the Unbinder returned by ButterKnife.bind.
 */
package com.lorrorex.courser.goldenbean.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoldenBeanDetailFragment_ViewBinding implements Unbinder {
    private GoldenBeanDetailFragment target;

    @UiThread
    public GoldenBeanDetailFragment_ViewBinding(GoldenBeanDetailFragment target, View source) {
        this.target = target;

        // Each lookup must find a view with that id and type; the quoted text names the field in
        // the error raised when the view is missing.
        target.goldenBeanDetailRecView = Utils.findRequiredViewAsType(source, R.id.goldenBeanDetailRecView, "field 'goldenBeanDetailRecView'", RecyclerView.class);
        target.goldenBeanDetailRefreshLayout = Utils.findRequiredViewAsType(source, R.id.goldenBeanDetailRefreshLayout, "field 'goldenBeanDetailRefreshLayout'", SmartRefreshLayout.class);
        target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoldenBeanDetailFragment target = this.target;
        // Target is cleared first, so a second unbind throws instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's view fields are null.
        target.goldenBeanDetailRecView = null;
        target.goldenBeanDetailRefreshLayout = null;
        target.defaultErrorView = null;
    }
}
