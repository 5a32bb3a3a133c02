/*
 * Binds the child views of a BeanMissionItemView to its fields by resource id. Clicks on the
 * mission handler button go through a debouncing listener to the target's onClick. The constructor
 * must run once the item's children exist, because each lookup requires its view. unbind then
 * clears every bound field and the button's listener, and may run only once.
 */
package com.lorrorex.courser.goldenbean.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class BeanMissionItemView_ViewBinding implements Unbinder {
    private BeanMissionItemView target;

    /**
     * Kept apart from the target's field so unbind can still detach the click listener after it
     * has nulled the target's fields.
     */
    private View missionHandlerView;

    @UiThread
    public BeanMissionItemView_ViewBinding(BeanMissionItemView target) {
        // Uses the target itself as the root to search, so the item must already hold its inflated
        // children.
        this(target, target);
    }

    @UiThread
    public BeanMissionItemView_ViewBinding(final BeanMissionItemView target, View source) {
        this.target = target;

        View view;
        // Fetched as a plain View because the same view serves both the field and the click
        // listener; the description string goes into the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.btn_mission_handler, "field 'mMissionHandlerBtn' and method 'onClick'");
        target.mMissionHandlerBtn = Utils.castView(view, R.id.btn_mission_handler, "field 'mMissionHandlerBtn'", Button.class);
        missionHandlerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mMissionIconIv = Utils.findRequiredViewAsType(source, R.id.iv_mission_icon, "field 'mMissionIconIv'", SimpleDraweeView.class);
        target.mMissionTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_mission_title, "field 'mMissionTitleTv'", TextView.class);
        target.mMissionDesTv = Utils.findRequiredViewAsType(source, R.id.tv_mission_des, "field 'mMissionDesTv'", TextView.class);
        target.mMissionProgressDesTv = Utils.findRequiredViewAsType(source, R.id.tv_mission_progress_des, "field 'mMissionProgressDesTv'", TextView.class);
        target.mMissionStepView = Utils.findRequiredViewAsType(source, R.id.view_mission_step, "field 'mMissionStepView'", BeanMissionStepView.class);
        target.mMissionBeanTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_mission_bean_total, "field 'mMissionBeanTotalTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BeanMissionItemView target = this.target;
        // A second call finds target already null and throws, so each binding allows exactly one
        // unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMissionHandlerBtn = null;
        target.mMissionIconIv = null;
        target.mMissionTitleTv = null;
        target.mMissionDesTv = null;
        target.mMissionProgressDesTv = null;
        target.mMissionStepView = null;
        target.mMissionBeanTotalTv = null;

        missionHandlerView.setOnClickListener(null);
        missionHandlerView = null;
    }
}
