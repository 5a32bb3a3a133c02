/*
 * Binds the teacher detail screen's views into fields of a TeacherDetailActivity and sends clicks
 * on three of them to its onClick method. The constructor looks up each view by id in the source
 * view and casts it to the field's type. unbind reverses this by setting the same fields to null
 * and removing the click listeners. Binding has to happen after the layout is inflated, and unbind
 * may run only once per binding.
 */
package com.lorrorex.courser.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.view.title.LimitRowTagLayout;
import com.lorrorex.base.view.title.SingleLineSubjectView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;

/**
 * Implements Unbinder so the owner can release its view references when the activity is torn down.
 */
public class TeacherDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private TeacherDetailActivity target;

    /**
     * A plain reference to the back icon, kept apart from the activity field so unbind can still
     * remove its listener after the activity's fields are cleared.
     */
    private View teacherHeaderIctIconBackView;

    /**
     * A plain reference to the title view, kept for the same listener cleanup.
     */
    private View teacherHeaderIctTitleView;

    /**
     * A plain reference to the share icon, kept for the same listener cleanup.
     */
    private View ivShareView;

    /**
     * Binds against the window's decor view, so each id is searched across the whole activity
     * hierarchy, and the content view must already be set.
     */
    @UiThread
    public TeacherDetailActivity_ViewBinding(TeacherDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherDetailActivity_ViewBinding(final TeacherDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description when the id is missing from the
        // layout. A renamed or removed id therefore shows up at bind time instead of as a null
        // field later.
        target.titleBar = Utils.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        // A clickable view is fetched once as a plain View and then cast for the field, so the
        // same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.teacherHeaderIctIconBack, "field 'teacherHeaderIctIconBack' and method 'onClick'");
        target.teacherHeaderIctIconBack = Utils.castView(view, R.id.teacherHeaderIctIconBack, "field 'teacherHeaderIctIconBack'", ImageView.class);
        teacherHeaderIctIconBackView = view;
        // The debouncing listener filters out rapid repeat taps. All three clickable views share
        // target.onClick, which has to tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The background is bound as a plain View under id bg, with no cast.
        target.titleBarBackground = Utils.findRequiredView(source, R.id.bg, "field 'titleBarBackground'");
        target.titleBar_title = Utils.findRequiredViewAsType(source, R.id.teacherToolbarName, "field 'titleBar_title'", TextView.class);
        target.teacherToolbarImg = Utils.findRequiredViewAsType(source, R.id.teacherToolbarImg, "field 'teacherToolbarImg'", SimpleDraweeView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.teacherHeaderIctTitle, "field 'teacherHeaderIctTitle' and method 'onClick'");
        target.teacherHeaderIctTitle = Utils.castView(view, R.id.teacherHeaderIctTitle, "field 'teacherHeaderIctTitle'", TextView.class);
        teacherHeaderIctTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.feed_detail_content, "field 'relativeLayout'", RelativeLayout.class);
        target.mTabPageIndicator = Utils.findRequiredViewAsType(source, R.id.a_user_login_rl_tab_indicator, "field 'mTabPageIndicator'", CommonTabLayout.class);
        target.iv_teacherHomeImage = Utils.findRequiredViewAsType(source, R.id.iv_teacherHomeImage, "field 'iv_teacherHomeImage'", ImageView.class);
        target.subjectView = Utils.findRequiredViewAsType(source, R.id.subjectView, "field 'subjectView'", SingleLineSubjectView.class);
        target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
        target.tv_degree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tv_degree'", TextView.class);
        target.limitRowTagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'limitRowTagLayout'", LimitRowTagLayout.class);
        target.rl_right = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.teacherError = Utils.findRequiredViewAsType(source, R.id.teacherError, "field 'teacherError'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherDetailActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding must be paired
        // with one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above also trips if a later step throws.
        this.target = null;

        target.titleBar = null;
        target.teacherHeaderIctIconBack = null;
        target.titleBarBackground = null;
        target.titleBar_title = null;
        target.teacherToolbarImg = null;
        target.appBarLayout = null;
        target.teacherHeaderIctTitle = null;
        target.viewPager = null;
        target.relativeLayout = null;
        target.mTabPageIndicator = null;
        target.iv_teacherHomeImage = null;
        target.subjectView = null;
        target.tv_school = null;
        target.tv_degree = null;
        target.limitRowTagLayout = null;
        target.rl_right = null;
        target.iv_share = null;
        target.teacherError = null;

        // Listeners are removed through the stored views because the activity fields were set to
        // null above. This releases the anonymous listeners, which hold the activity.
        teacherHeaderIctIconBackView.setOnClickListener(null);
        teacherHeaderIctIconBackView = null;
        teacherHeaderIctTitleView.setOnClickListener(null);
        teacherHeaderIctTitleView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
    }
}
