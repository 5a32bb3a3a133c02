/*
 * Binds MyCouponsActivity's header bar, tab strip and pager by id and clears them again on unbind.
 * Each lookup is required, so a missing id or a view of the wrong type fails when binding rather
 * than later.
 */
package com.lorrorex.courser.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;

public class MyCouponsActivity_ViewBinding implements Unbinder {

    private MyCouponsActivity target;

    @UiThread
    public MyCouponsActivity_ViewBinding(MyCouponsActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCouponsActivity_ViewBinding(MyCouponsActivity target, View source) {
        this.target = target;

        target.mPageIndicate = Utils.findRequiredViewAsType(source, R.id.pageIndicate, "field 'mPageIndicate'", CommonTabLayout.class);
        target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCouponsActivity target = this.target;
        // Binding can be cleared once only; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so its code must not touch them
        // afterwards.
        target.mPageIndicate = null;
        target.headBar = null;
        target.mViewPager = null;
    }
}
