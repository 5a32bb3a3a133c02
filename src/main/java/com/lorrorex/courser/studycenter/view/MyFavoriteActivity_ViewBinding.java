/*
 * Binds the four view fields of MyFavoriteActivity by ID and clears them again on unbind. The
 * one-argument constructor searches the activity's window decor view. Each lookup requires a view
 * of the stated type under that ID, and the quoted field name is used to describe a failed lookup.
 */
package com.lorrorex.courser.studycenter.view;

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

public class MyFavoriteActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings have already been cleared.
     */
    private MyFavoriteActivity target;

    @UiThread
    public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target) {
        // The whole window's decor view is used as the search root for the IDs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target, View source) {
        this.target = target;

        target.myFavoriteRecyclerView = Utils.findRequiredViewAsType(source, R.id.myFavoriteRecyclerView, "field 'myFavoriteRecyclerView'", RecyclerView.class);
        target.myFavoriteRefreshLayout = Utils.findRequiredViewAsType(source, R.id.myFavoriteRefreshLayout, "field 'myFavoriteRefreshLayout'", SmartRefreshLayout.class);
        target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
        target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", HeadBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFavoriteActivity target = this.target;
        // A second unbind call fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myFavoriteRecyclerView = null;
        target.myFavoriteRefreshLayout = null;
        target.defaultErrorView = null;
        target.headBar = null;
    }
}
