/*
 * Binds StudyCenterFilterView to its layout for ButterKnife. The constructor looks up each
 * required view under source, stores it in a field of the target, and routes clicks on the reset
 * and confirm views to onViewClicked. unbind reverses this: it nulls those fields, removes both
 * listeners and refuses a second call.
 */
package com.lorrorex.courser.studycenter.widget.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class StudyCenterFilterView_ViewBinding implements Unbinder {
    private StudyCenterFilterView target;

    @UiThread
    public StudyCenterFilterView_ViewBinding(StudyCenterFilterView target) {
        // With no separate source view, the views are looked up under the target itself.
        this(target, target);
    }

    @UiThread
    public StudyCenterFilterView_ViewBinding(StudyCenterFilterView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.rightDrawerLayout = Utils.findRequiredViewAsType(source, R.id.right_drawer_layout, "field 'rightDrawerLayout'", RelativeLayout.class);
        target.layoutDrawer = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'layoutDrawer'", DrawerLayout.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
        target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
        // The raw view is kept so that unbind can remove its listener.
        resetView = view;
        // DebouncingOnClickListener drops clicks that follow too closely after one it has just
        // handled, so a double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirme, "field 'tvConfirme' and method 'onViewClicked'");
        target.tvConfirme = Utils.castView(view, R.id.tv_confirme, "field 'tvConfirme'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyCenterFilterView target = this.target;
        // The first unbind clears target, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.rightDrawerLayout = null;
        target.layoutDrawer = null;
        target.mainContent = null;
        target.tvTitle = null;
        target.tvReset = null;
        target.tvConfirme = null;

        // Removing the listeners drops the references they hold to the target.
        resetView.setOnClickListener(null);
        resetView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }

    private View resetView;
    private View confirmView;
}
