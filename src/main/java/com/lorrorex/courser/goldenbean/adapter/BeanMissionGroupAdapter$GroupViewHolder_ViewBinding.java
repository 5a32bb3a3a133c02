/*
 * Binds the group title and the nested mission list of a GroupViewHolder to views in its layout,
 * and sets both fields to null in unbind. Lookups throw at once on a missing or mistyped view, and
 * unbind may run only once.
 */
package com.lorrorex.courser.goldenbean.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class BeanMissionGroupAdapter$GroupViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public BeanMissionGroupAdapter$GroupViewHolder_ViewBinding(
            BeanMissionGroupAdapter.GroupViewHolder target, View source) {
        this.target = target;

        target.groupName = Utils.findRequiredViewAsType(source, R.id.tv_mission_group_name, "field 'groupName'",
                TextView.class);
        // This view must exist in the layout, because the holder configures missionRv right after
        // binding.
        target.missionRv = Utils.findRequiredViewAsType(source, R.id.rv_mission_content, "field 'missionRv'",
                RecyclerView.class);
    }

    private BeanMissionGroupAdapter.GroupViewHolder target;

    @Override
    @CallSuper
    public void unbind() {
        BeanMissionGroupAdapter.GroupViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.groupName = null;
        target.missionRv = null;
    }

}
