/*
 * Binds the fragment's four view fields from the view inflated in onCreateView and nulls them on
 * unbind. There is only a two-argument constructor, because a fragment has no window to search and
 * must pass its own root. Each lookup is required, so a missing id or a wrong view class throws
 * while onCreateView runs.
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

public class TodaySelectionFragment_ViewBinding implements Unbinder {
    private TodaySelectionFragment target;

    @UiThread
    public TodaySelectionFragment_ViewBinding(TodaySelectionFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.normalView = Utils.findRequiredViewAsType(source, R.id.normal_view, "field 'normalView'", LinearLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TodaySelectionFragment target = this.target;
        // A second unbind throws, because the target was already cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These nulls are what the fragment's checks in showContent, showHome, showLoading,
        // showEmpty, hideLoading and showNoNetwork guard against after onDestroyView.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.normalView = null;
        target.errorLayout = null;
    }
}
