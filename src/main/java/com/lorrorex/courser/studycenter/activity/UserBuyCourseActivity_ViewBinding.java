/*
 * Fills UserBuyCourseActivity's seven view fields from a view tree and clears them in unbind. The
 * one-argument constructor searches the activity window's decor view, so it needs the layout
 * already set; the two-argument form accepts any root. Each lookup uses findRequiredViewAsType,
 * which fails when an id is missing or its view has another class, naming the field in its
 * message. unbind clears target first, so a second call throws IllegalStateException, then sets
 * every bound field to null.
 */
package com.lorrorex.courser.studycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserBuyCourseActivity_ViewBinding implements Unbinder {
    private UserBuyCourseActivity target;

    @UiThread
    public UserBuyCourseActivity_ViewBinding(UserBuyCourseActivity target) {
        // The decor view must already hold the activity layout, as set by setContentView in
        // onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserBuyCourseActivity_ViewBinding(UserBuyCourseActivity target, View source) {
        this.target = target;

        target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", HeadBar.class);
        target.tvHeaderFilter = Utils.findRequiredViewAsType(source, R.id.tvHeaderFilter, "field 'tvHeaderFilter'", TextView.class);
        target.imgHeaderFilter = Utils.findRequiredViewAsType(source, R.id.imgHeaderFilter, "field 'imgHeaderFilter'", ImageView.class);
        target.llHeaderFilterBtnContainer = Utils.findRequiredViewAsType(source, R.id.llHeaderFilterBtnContainer, "field 'llHeaderFilterBtnContainer'", LinearLayout.class);
        target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", RecyclerView.class);
        // refreshLayout must be a SmartRefreshLayout in the layout, since initViews uses its
        // refresh and load-more API.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // errorViewRoot must be a RelativeLayout in the layout; any other class makes the lookup
        // fail.
        target.errorViewRoot = Utils.findRequiredViewAsType(source, R.id.errorViewRoot, "field 'errorViewRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserBuyCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headBar = null;
        target.tvHeaderFilter = null;
        target.imgHeaderFilter = null;
        target.llHeaderFilterBtnContainer = null;
        target.recyclerViewList = null;
        target.refreshLayout = null;
        target.errorViewRoot = null;
    }
}
