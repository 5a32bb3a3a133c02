/*
 * Fills the fields of RvCouponAdapter.ItemHolder with the views of one coupon row and later
 * releases them. The constructor looks up each of the ten views by id in the row layout and stores
 * it in the holder, and unbind nulls those same fields. Each object is meant to be bound once and
 * unbound once, in that order, because a second unbind throws.
 */
package com.lorrorex.courser.product.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class RvCouponAdapter$ItemHolder_ViewBinding implements Unbinder {
    private RvCouponAdapter.ItemHolder target;

    @UiThread
    public RvCouponAdapter$ItemHolder_ViewBinding(RvCouponAdapter.ItemHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the given
        // class; the quoted field name is used in that error message.
        target.tvPriceicon = Utils.findRequiredViewAsType(source, R.id.tvPriceicon, "field 'tvPriceicon'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.btGetCoupon = Utils.findRequiredViewAsType(source, R.id.btGetCoupon, "field 'btGetCoupon'", Button.class);
        target.btHasGetCoupon = Utils.findRequiredViewAsType(source, R.id.btHasGetCoupon, "field 'btHasGetCoupon'", Button.class);
        target.btDisAble = Utils.findRequiredViewAsType(source, R.id.btDisAble, "field 'btDisAble'", Button.class);
        target.llbg = Utils.findRequiredViewAsType(source, R.id.llbg, "field 'llbg'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.switchShow = Utils.findRequiredViewAsType(source, R.id.switchShow, "field 'switchShow'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RvCouponAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind finds null and fails at
        // once instead of nulling the fields again.
        this.target = null;

        target.tvPriceicon = null;
        target.tvPrice = null;
        target.tvName = null;
        target.btGetCoupon = null;
        target.btHasGetCoupon = null;
        target.btDisAble = null;
        target.llbg = null;
        target.tvTime = null;
        target.tvDesc = null;
        target.switchShow = null;
    }
}
