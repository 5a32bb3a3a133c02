/*
 * Wires BeanMissionCheckInView to its card layout by copying three views into the card's fields
 * and sending taps on the share view and the rule container to the card's onClick. Both listeners
 * are ButterKnife DebouncingOnClickListener instances, which drop extra clicks that arrive before
 * the first one has been dispatched. unbind reverses each step, so the card can be bound again on
 * its next attach.
 */
package com.lorrorex.courser.goldenbean.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class BeanMissionCheckInView_ViewBinding implements Unbinder {
    private BeanMissionCheckInView target;
    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View ruleContainerView;
    private View showPicView;

    @UiThread
    public BeanMissionCheckInView_ViewBinding(BeanMissionCheckInView target) {
        // A custom view is its own layout source.
        this(target, target);
    }

    @UiThread
    public BeanMissionCheckInView_ViewBinding(final BeanMissionCheckInView target, View source) {
        this.target = target;

        target.mCheckInDetailRv = Utils.findRequiredViewAsType(source, R.id.rv_mission_check_in_detail, "field 'mCheckInDetailRv'", RecyclerView.class);
        target.mCheckInDesTv = Utils.findRequiredViewAsType(source, R.id.tv_mission_check_in_des, "field 'mCheckInDesTv'", TextView.class);
        target.mCheckInCountWeekly = Utils.findRequiredViewAsType(source, R.id.tv_check_in_days_weekly, "field 'mCheckInCountWeekly'", TextView.class);
        // Found without a cast because only setOnClickListener is needed; the quoted text names
        // the method in the error raised when the view is missing.
        showPicView = Utils.findRequiredView(source, R.id.tv_mission_check_in_show_pic, "method 'onClick'");
        showPicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ruleContainerView = Utils.findRequiredView(source, R.id.ll_mission_check_in_rule_container, "method 'onClick'");
        ruleContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BeanMissionCheckInView target = this.target;
        // A second call throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckInDetailRv = null;
        target.mCheckInDesTv = null;
        target.mCheckInCountWeekly = null;

        // Removing the listeners stops taps from reaching a card whose fields are already null.
        showPicView.setOnClickListener(null);
        showPicView = null;
        ruleContainerView.setOnClickListener(null);
        ruleContainerView = null;
    }
}
