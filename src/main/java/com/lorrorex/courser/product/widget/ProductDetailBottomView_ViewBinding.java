/*
 * Looks up each view by id inside the source view, casts it to its field type and stores it on the
 * target. Four ids also get a debouncing click listener that calls target.onViewClicked with the
 * clicked view. unbind may run only once: it clears the target's fields, then removes the four
 * listeners from the views held here.
 */
package com.lorrorex.courser.product.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.badgeview.BadgeLinearLayout;

/**
 * Binds the bottom bar's view fields and its four click targets (ask, buy in school, cart and
 * feedback), which all go to onViewClicked.
 */
public class ProductDetailBottomView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private ProductDetailBottomView target;

  /**
   * The four click views are kept here so unbind can still remove their listeners after the
   * target's fields are set to null.
   */
  private View askLLView;

  private View buyInSchoolTVView;

  private View shoppingCartView;

  private View productDetailLiveView;

  @UiThread
  public ProductDetailBottomView_ViewBinding(ProductDetailBottomView target) {
    // The bottom view is its own source, so the ids are looked up inside it.
    this(target, target);
  }

  @UiThread
  public ProductDetailBottomView_ViewBinding(final ProductDetailBottomView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with the field and method named in the
    // message.
    view = Utils.findRequiredView(source, R.id.askLL, "field 'askLL' and method 'onViewClicked'");
    // castView throws if the view found is not a LinearLayout.
    target.askLL = Utils.castView(view, R.id.askLL, "field 'askLL'", LinearLayout.class);
    askLLView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the others to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four targets share onViewClicked, which receives the clicked view so it can tell
        // them apart by id.
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are looked up and cast in a single call.
    target.buyInSchoolLL = Utils.findRequiredViewAsType(source, R.id.buyInSchoolLL, "field 'buyInSchoolLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buyInSchoolTV, "field 'buyInSchoolTV' and method 'onViewClicked'");
    target.buyInSchoolTV = Utils.castView(view, R.id.buyInSchoolTV, "field 'buyInSchoolTV'", TextView.class);
    buyInSchoolTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.left1 = Utils.findRequiredViewAsType(source, R.id.left_1, "field 'left1'", RelativeLayout.class);
    // The field name differs from the id; the lookup goes by the id ll_productDetailShoppingCart.
    view = Utils.findRequiredView(source, R.id.ll_productDetailShoppingCart, "field 'llProductDetailShoppingCart' and method 'onViewClicked'");
    target.llProductDetailShoppingCart = Utils.castView(view, R.id.ll_productDetailShoppingCart, "field 'llProductDetailShoppingCart'", LinearLayout.class);
    shoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.productDetailAddShoppingCart = Utils.findRequiredViewAsType(source, R.id.productDetailAddShoppingCart, "field 'productDetailAddShoppingCart'", TextView.class);
    target.productDetailBuy = Utils.findRequiredViewAsType(source, R.id.productDetailBuy, "field 'productDetailBuy'", TextView.class);
    target.productDetailFill = Utils.findRequiredViewAsType(source, R.id.productDetailFill, "field 'productDetailFill'", TextView.class);
    view = Utils.findRequiredView(source, R.id.productDetailLive, "field 'productDetailLive' and method 'onViewClicked'");
    target.productDetailLive = Utils.castView(view, R.id.productDetailLive, "field 'productDetailLive'", LinearLayout.class);
    productDetailLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.productDetailLiveText = Utils.findRequiredViewAsType(source, R.id.productDetailLiveText, "field 'productDetailLiveText'", TextView.class);
    target.productDetailLiveTextIcon = Utils.findRequiredViewAsType(source, R.id.productDetailLiveTextIcon, "field 'productDetailLiveTextIcon'", ImageView.class);
    target.productDetailShoppingCarTotal = Utils.findRequiredViewAsType(source, R.id.productDetailShoppingCarTotal, "field 'productDetailShoppingCarTotal'", BadgeLinearLayout.class);
    target.productDetailShoppingCartTitle = Utils.findRequiredViewAsType(source, R.id.productDetailShoppingCartTitle, "field 'productDetailShoppingCartTitle'", TextView.class);
    // The id RenewalBtn binds to the field renewalBtn.
    target.renewalBtn = Utils.findRequiredViewAsType(source, R.id.RenewalBtn, "field 'renewalBtn'", TextView.class);
    target.right1 = Utils.findRequiredViewAsType(source, R.id.right_1, "field 'right1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailBottomView target = this.target;
    // A second call to unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any call after this one hits the check above.
    this.target = null;

    target.askLL = null;
    target.buyInSchoolLL = null;
    target.buyInSchoolTV = null;
    target.left1 = null;
    target.llProductDetailShoppingCart = null;
    target.productDetailAddShoppingCart = null;
    target.productDetailBuy = null;
    target.productDetailFill = null;
    target.productDetailLive = null;
    target.productDetailLiveText = null;
    target.productDetailLiveTextIcon = null;
    target.productDetailShoppingCarTotal = null;
    target.productDetailShoppingCartTitle = null;
    target.renewalBtn = null;
    target.right1 = null;

    // The listeners are removed through the views held here, because the target's fields are
    // already null by this point.
    askLLView.setOnClickListener(null);
    askLLView = null;
    buyInSchoolTVView.setOnClickListener(null);
    buyInSchoolTVView = null;
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
    productDetailLiveView.setOnClickListener(null);
    productDetailLiveView = null;
  }
}
