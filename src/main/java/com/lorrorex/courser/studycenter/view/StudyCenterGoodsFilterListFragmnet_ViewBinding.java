/*
 * Binds the goods filter fragment's recycler view, refresh layout, error container and error
 * scroll view by id from an inflated layout, failing if any is missing or of another type. unbind
 * nulls those four fields again.
 */
package com.lorrorex.courser.studycenter.view;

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

public class StudyCenterGoodsFilterListFragmnet_ViewBinding implements Unbinder {
    private StudyCenterGoodsFilterListFragmnet target;

    @UiThread
    public StudyCenterGoodsFilterListFragmnet_ViewBinding(StudyCenterGoodsFilterListFragmnet target, View source) {
        this.target = target;

        // The fields are package-private in the fragment, which lets this class in the same
        // package assign them directly.
        target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.errorViewRoot = Utils.findRequiredViewAsType(source, R.id.errorViewRoot, "field 'errorViewRoot'", RelativeLayout.class);
        target.errorScrollView = Utils.findRequiredViewAsType(source, R.id.errorScrollView, "field 'errorScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyCenterGoodsFilterListFragmnet target = this.target;
        // A second unbind finds target null and throws, so a binding is cleared once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewList = null;
        target.refreshLayout = null;
        target.errorViewRoot = null;
        target.errorScrollView = null;
    }
}
