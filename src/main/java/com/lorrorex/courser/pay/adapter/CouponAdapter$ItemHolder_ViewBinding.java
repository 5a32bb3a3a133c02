/*
 * Binds the eight view fields of CouponAdapter.ItemHolder to children of the row view by id, and
 * clears them on unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * fails when a view is missing or of another type and names the field in its message.
 */
package com.lorrorex.courser.pay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class CouponAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards, which marks the bindings as cleared.
   */
  private CouponAdapter.ItemHolder target;

  @UiThread
  public CouponAdapter$ItemHolder_ViewBinding(CouponAdapter.ItemHolder target, View source) {
    this.target = target;

    target.mMoneyTag = Utils.findRequiredViewAsType(source, R.id.moneyTag, "field 'mMoneyTag'", TextView.class);
    target.mDiscountAmount = Utils.findRequiredViewAsType(source, R.id.discountAmount, "field 'mDiscountAmount'", TextView.class);
    target.mCouponDescription = Utils.findRequiredViewAsType(source, R.id.couponDescription, "field 'mCouponDescription'", TextView.class);
    target.mCouponName = Utils.findRequiredViewAsType(source, R.id.couponName, "field 'mCouponName'", TextView.class);
    target.mValidPeriod = Utils.findRequiredViewAsType(source, R.id.validPeriod, "field 'mValidPeriod'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", TextView.class);
    target.mRemarkTag = Utils.findRequiredViewAsType(source, R.id.remark_tag, "field 'mRemarkTag'", ImageView.class);
    target.mIsSelected = Utils.findRequiredViewAsType(source, R.id.isSelected, "field 'mIsSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.ItemHolder target = this.target;
    // unbind works once: it drops the target reference before nulling the fields, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoneyTag = null;
    target.mDiscountAmount = null;
    target.mCouponDescription = null;
    target.mCouponName = null;
    target.mValidPeriod = null;
    target.mRemark = null;
    target.mRemarkTag = null;
    target.mIsSelected = null;
  }
}
