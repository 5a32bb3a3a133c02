/*
 * Assigns StudyReportActivity's four view fields by id lookup and clears them again in unbind. The
 * one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any given root. findRequiredViewAsType fails when an id is missing or its view has
 * another class, naming the field in its message.
 */
package com.lorrorex.courser.studycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.custom.viewpagerindicator.HomeTitleSlidingView;

public class StudyReportActivity_ViewBinding implements Unbinder {
    private StudyReportActivity target;

    @UiThread
    public StudyReportActivity_ViewBinding(StudyReportActivity target) {
        // The decor view holds the content only after setContentView, which is why onCreate binds
        // right after setting the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudyReportActivity_ViewBinding(StudyReportActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CommonHeadBar.class);
        target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", HomeTitleSlidingView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.error_container = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'error_container'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyReportActivity target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.tabView = null;
        target.viewPager = null;
        target.error_container = null;
    }
}
