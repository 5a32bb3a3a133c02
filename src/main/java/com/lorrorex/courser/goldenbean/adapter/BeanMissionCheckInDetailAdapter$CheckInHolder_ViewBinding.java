/*
 * Binds the five view fields of a CheckInHolder to child views of its item layout, and releases
 * them again. The constructor looks up each field by id and throws at once if a view is missing or
 * has another type. unbind can run once; it sets all five fields to null, so the holder no longer
 * keeps the views.
 */
package com.lorrorex.courser.goldenbean.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class BeanMissionCheckInDetailAdapter$CheckInHolder_ViewBinding implements Unbinder {

    @UiThread
    public BeanMissionCheckInDetailAdapter$CheckInHolder_ViewBinding(
            BeanMissionCheckInDetailAdapter.CheckInHolder target, View source) {
        this.target = target;

        target.multipleIv = Utils.findRequiredViewAsType(source, R.id.iv_check_in_bean_multiple, "field 'multipleIv'",
                SimpleDraweeView.class);
        // The quoted string only names the field in the exception thrown when
        // R.id.ll_check_in_day_container is absent from source.
        target.checkInDayContainer = Utils.findRequiredViewAsType(source, R.id.ll_check_in_day_container,
                "field 'checkInDayContainer'",
                LinearLayout.class);
        target.beanCountTv = Utils.findRequiredViewAsType(source, R.id.tv_check_in_bean_count, "field 'beanCountTv'",
                TextView.class);
        target.beanIcon = Utils.findRequiredViewAsType(source, R.id.iv_check_in_bean_icon, "field 'beanIcon'",
                ImageView.class);
        target.currentDayTv = Utils.findRequiredViewAsType(source, R.id.tv_check_in_current_day, "field 'currentDayTv'",
                TextView.class);
    }

    private BeanMissionCheckInDetailAdapter.CheckInHolder target;

    @Override
    @CallSuper
    public void unbind() {
        BeanMissionCheckInDetailAdapter.CheckInHolder target = this.target;
        // Guards against a second unbind. The first call set target to null, so repeating it
        // throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.multipleIv = null;
        target.checkInDayContainer = null;
        target.beanCountTv = null;
        target.beanIcon = null;
        target.currentDayTv = null;
    }

}
