/*
 * Looks up the seven views of the live-watch screen by resource id, stores each one in a field of
 * the given activity, and later sets those fields back to null. A binding is built once, from
 * either the activity's window or a supplied root view, and unbind may then be called only once.
 */
package com.lorrorex.courser.main.view;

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

public class HomeWatchLiveActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, and that is how a second
     * unbind call is detected.
     */
    private HomeWatchLiveActivity target;

    @UiThread
    public HomeWatchLiveActivity_ViewBinding(HomeWatchLiveActivity target) {
        // The window's decor view is used as the search root, so the content must already be set
        // on the activity or the required lookups below will fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeWatchLiveActivity_ViewBinding(HomeWatchLiveActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent under source or the
        // view has another class, so a layout mismatch fails here and not later as a null field.
        target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", HeadBar.class);
        target.tvHeaderFilter = Utils.findRequiredViewAsType(source, R.id.tvHeaderFilter, "field 'tvHeaderFilter'", TextView.class);
        target.imgHeaderFilter = Utils.findRequiredViewAsType(source, R.id.imgHeaderFilter, "field 'imgHeaderFilter'", ImageView.class);
        target.llHeaderFilterBtnContainer = Utils.findRequiredViewAsType(source, R.id.llHeaderFilterBtnContainer, "field 'llHeaderFilterBtnContainer'", LinearLayout.class);
        target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.errorViewRoot = Utils.findRequiredViewAsType(source, R.id.errorViewRoot, "field 'errorViewRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeWatchLiveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before the fields are nulled is what makes a repeated unbind throw
        // instead of quietly passing.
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
