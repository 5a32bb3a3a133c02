/*
 * Binds a NewUserGiftViewHolder's four view fields to child views of its item view, and clears
 * them again on unbind. The constructor must run first: it looks up each field by id and fails at
 * once if a view is missing or has the wrong type. unbind then sets the same four fields to null,
 * so the holder stops referencing the views.
 */
package com.lorrorex.courser.goldenbean.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class BeanMissionAdapter$NewUserGiftViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public BeanMissionAdapter$NewUserGiftViewHolder_ViewBinding(
            BeanMissionAdapter.NewUserGiftViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source. The quoted field name is used only
        // in that error message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_mission_title, "field 'titleTv'", TextView.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.iv_mission_icon, "field 'iconIv'", SimpleDraweeView.class);
        target.desTv = Utils.findRequiredViewAsType(source, R.id.tv_mission_des, "field 'desTv'", TextView.class);
        target.handlerBtn = Utils.findRequiredViewAsType(source, R.id.btn_mission_handler, "field 'handlerBtn'",
                ImageView.class);
    }

    private BeanMissionAdapter.NewUserGiftViewHolder target;

    @Override
    @CallSuper
    public void unbind() {
        BeanMissionAdapter.NewUserGiftViewHolder target = this.target;
        if (target == null) {
            // A second unbind call ends here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.iconIv = null;
        target.desTv = null;
        target.handlerBtn = null;
    }

}
