/*
 * Wires CampusDetailActivity's layout into its fields and click handling, then takes it all apart
 * again. The two-argument constructor looks up each required view by id under source and assigns
 * it to the activity. Four of those views (contact container, address container, select-course
 * button, look-more text) also get debounced listeners that all call the same target.onClick.
 * unbind must run at most once, after which the activity's view fields are null and those four
 * views no longer hold listeners.
 */
package com.lorrorex.courser.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.ProdectBannerView;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.product.widget.videoPlay.ProductVideoViewControl;

public class CampusDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can null the activity's view fields; unbind sets it to null, which is how a
     * second unbind call is detected.
     */
    private CampusDetailActivity target;

    /**
     * Views given click listeners, held only so unbind can detach those listeners; the views that
     * are only assigned to fields need no reference here.
     */
    private View viewContactContainer;
    private View viewAddressContainer;
    private View viewSelectCourse;
    private View viewLookMore;

    @UiThread
    public CampusDetailActivity_ViewBinding(CampusDetailActivity target) {
        // Searches the window's decor view, so setContentView must already have run; otherwise the
        // first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CampusDetailActivity_ViewBinding(final CampusDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException when the id is absent under source,
        // and the quoted text names the field in that message; the AsType form also casts to the
        // given class.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonHeadBar.class);
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.campus_banner_view, "field 'mBannerView'", ProdectBannerView.class);
        target.mBannerVideoContainer = Utils.findRequiredViewAsType(source, R.id.view_banner_video_container, "field 'mBannerVideoContainer'", ProductVideoViewControl.class);
        target.mUnderTitleBarGapView = Utils.findRequiredView(source, R.id.view_campus_under_title, "field 'mUnderTitleBarGapView'");
        target.mCampusNameTv = Utils.findRequiredViewAsType(source, R.id.tv_campus_title, "field 'mCampusNameTv'", TextView.class);

        View view;
        // The container is both stored on the activity and wired to onClick, so the description
        // names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.view_campus_contact_container, "field 'mContactContainer' and method 'onClick'");
        target.mContactContainer = view;
        viewContactContainer = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has processed the
        // current one, so a quick double tap calls onClick once; all four listeners reach the same
        // target.onClick, which must tell them apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mContactRv = Utils.findRequiredViewAsType(source, R.id.rv_campus_contact, "field 'mContactRv'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.view_campus_address_container, "field 'mAddressContainer' and method 'onClick'");
        target.mAddressContainer = view;
        viewAddressContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_campus_address, "field 'mAddressTv'", TextView.class);
        target.mServiceTimeContainer = Utils.findRequiredView(source, R.id.view_campus_service_time_container, "field 'mServiceTimeContainer'");
        target.mServiceTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_campus_time, "field 'mServiceTimeTv'", TextView.class);
        target.mCampusCourserContainer = Utils.findRequiredViewAsType(source, R.id.ll_campus_course_container, "field 'mCampusCourserContainer'", LinearLayout.class);
        target.mCourseListRv = Utils.findRequiredViewAsType(source, R.id.rv_campus_course, "field 'mCourseListRv'", RecyclerView.class);

        target.mLookMoreGoodsContainer = Utils.findRequiredView(source, R.id.ll_campus_look_more, "field 'mLookMoreGoodsContainer'");
        target.mCampusStyleContainer = Utils.findRequiredViewAsType(source, R.id.ll_campus_style_container, "field 'mCampusStyleContainer'", LinearLayout.class);
        target.mCampusDetailDesc = Utils.findRequiredViewAsType(source, R.id.tv_campus_desc, "field 'mCampusDetailDesc'", TextView.class);
        target.mCampusStyleRv = Utils.findRequiredViewAsType(source, R.id.rv_campus_style, "field 'mCampusStyleRv'", RecyclerView.class);
        target.mContentSv = Utils.findRequiredViewAsType(source, R.id.sv_campus_content, "field 'mContentSv'", NestedScrollView.class);
        target.mSelectCourseContainer = Utils.findRequiredView(source, R.id.fl_campus_select_course_container, "field 'mSelectCourseContainer'");

        // This button and the look-more text are not stored on the activity; only this class keeps
        // a reference, so it can remove their listeners.
        view = Utils.findRequiredView(source, R.id.btn_campus_select_course, "method 'onClick'");
        viewSelectCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_campus_look_more, "method 'onClick'");
        viewLookMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CampusDetailActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the activity drop its view references after teardown.
        target.mTitleBar = null;
        target.mBannerView = null;
        target.mBannerVideoContainer = null;
        target.mUnderTitleBarGapView = null;
        target.mCampusNameTv = null;
        target.mContactContainer = null;
        target.mContactRv = null;
        target.mAddressContainer = null;
        target.mAddressTv = null;
        target.mServiceTimeContainer = null;
        target.mServiceTimeTv = null;
        target.mCampusCourserContainer = null;
        target.mCourseListRv = null;
        target.mLookMoreGoodsContainer = null;
        target.mCampusStyleContainer = null;
        target.mCampusDetailDesc = null;
        target.mCampusStyleRv = null;
        target.mContentSv = null;
        target.mSelectCourseContainer = null;

        // Each listener's anonymous class holds target, so removing it stops the four views from
        // keeping the activity alive.
        viewContactContainer.setOnClickListener(null);
        viewContactContainer = null;
        viewAddressContainer.setOnClickListener(null);
        viewAddressContainer = null;
        viewSelectCourse.setOnClickListener(null);
        viewSelectCourse = null;
        viewLookMore.setOnClickListener(null);
        viewLookMore = null;
    }
}
