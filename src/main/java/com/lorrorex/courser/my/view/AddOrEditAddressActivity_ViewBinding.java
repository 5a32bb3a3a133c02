/*
 * Binds the view fields of AddOrEditAddressActivity to views looked up by id, and clears them on
 * unbind. The one-argument constructor uses the window's decor view as the root. The two-argument
 * constructor looks up each id under the given root with Utils.findRequiredViewAsType, whose
 * description string names the field in any failure about a missing or mistyped view. unbind nulls
 * the target reference and every bound field, and a second call throws IllegalStateException.
 */
package com.lorrorex.courser.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.HeadBar;

public class AddOrEditAddressActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; null marks the bindings as cleared.
   */
  private AddOrEditAddressActivity target;

  @UiThread
  public AddOrEditAddressActivity_ViewBinding(AddOrEditAddressActivity target) {
    // The decor view is the root of the whole window, so this must run after setContentView; the
    // activity calls ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrEditAddressActivity_ViewBinding(AddOrEditAddressActivity target, View source) {
    this.target = target;

    // Each lookup is cast to the field's declared type, so changing a view's type in the layout
    // needs a matching change here.
    target.headbarAddAddress = Utils.findRequiredViewAsType(source, R.id.headbarAddAddress, "field 'headbarAddAddress'", HeadBar.class);
    target.orderAddressConfirm = Utils.findRequiredViewAsType(source, R.id.order_address_confirm, "field 'orderAddressConfirm'", Button.class);
    target.orderAddressBtnContainer = Utils.findRequiredViewAsType(source, R.id.order_address_btn_container, "field 'orderAddressBtnContainer'", LinearLayout.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.order_address_name, "field 'addressName'", EditText.class);
    target.addressMobile = Utils.findRequiredViewAsType(source, R.id.order_address_mobile, "field 'addressMobile'", EditText.class);
    target.addressParentMobile = Utils.findRequiredViewAsType(source, R.id.order_address_parent_mobile, "field 'addressParentMobile'", EditText.class);
    target.orderAddressCityRightArrow = Utils.findRequiredViewAsType(source, R.id.order_address_city_right_arrow, "field 'orderAddressCityRightArrow'", ImageView.class);
    target.orderAddressSelectedCityTip = Utils.findRequiredViewAsType(source, R.id.order_address_selected_city_tip, "field 'orderAddressSelectedCityTip'", TextView.class);
    target.orderAddressProvinceName = Utils.findRequiredViewAsType(source, R.id.order_address_province_name, "field 'orderAddressProvinceName'", TextView.class);
    target.addressDetailCityItemParent = Utils.findRequiredViewAsType(source, R.id.address_detail_city_item_parent, "field 'addressDetailCityItemParent'", RelativeLayout.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.order_address_detail, "field 'addressDetail'", EditText.class);
    target.addressIsDefault = Utils.findRequiredViewAsType(source, R.id.order_address_is_default, "field 'addressIsDefault'", CheckBox.class);
    target.rlOrderAddressIsDefault = Utils.findRequiredViewAsType(source, R.id.rl_order_address_is_default, "field 'rlOrderAddressIsDefault'", RelativeLayout.class);
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditAddressActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the state counts as cleared from
    // this point on.
    this.target = null;

    // Nulling every field drops the activity's references to its views; the list must match the
    // fields bound in the constructor.
    target.headbarAddAddress = null;
    target.orderAddressConfirm = null;
    target.orderAddressBtnContainer = null;
    target.addressName = null;
    target.addressMobile = null;
    target.addressParentMobile = null;
    target.orderAddressCityRightArrow = null;
    target.orderAddressSelectedCityTip = null;
    target.orderAddressProvinceName = null;
    target.addressDetailCityItemParent = null;
    target.addressDetail = null;
    target.addressIsDefault = null;
    target.rlOrderAddressIsDefault = null;
    target.defaultErrorView = null;
  }
}
