/*
 * Binds the four views of a cart row (title, normal content, invalid content and bottom text) into
 * the holder's fields by id, and nulls them on unbind. A missing id or a view of another type
 * makes the lookup fail with an error naming the field.
 */
package com.lorrorex.courser.shopcard.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.shopcard.widget.ShoppingCardInvalidView;
import com.lorrorex.courser.shopcard.widget.ShoppingCardNormalView;
import com.lorrorex.courser.shopcard.widget.ShoppingCardTitleView;

public class ShopCardAdapter$ShopCardViewHolder_ViewBinding implements Unbinder {
  private ShopCardAdapter.ShopCardViewHolder target;

  @UiThread
  public ShopCardAdapter$ShopCardViewHolder_ViewBinding(ShopCardAdapter.ShopCardViewHolder target,
      View source) {
    this.target = target;

    target.shopCardTitle = Utils.findRequiredViewAsType(source, R.id.shop_card_title, "field 'shopCardTitle'", ShoppingCardTitleView.class);
    target.shopCartContent = Utils.findRequiredViewAsType(source, R.id.shop_cart_content, "field 'shopCartContent'", ShoppingCardNormalView.class);
    target.invalidShopChad = Utils.findRequiredViewAsType(source, R.id.invalid_shop_chad, "field 'invalidShopChad'", ShoppingCardInvalidView.class);
    target.bottleView = Utils.findRequiredViewAsType(source, R.id.bottle_view, "field 'bottleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCardAdapter.ShopCardViewHolder target = this.target;
    // Calling unbind a second time throws, because the target was dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopCardTitle = null;
    target.shopCartContent = null;
    target.invalidShopChad = null;
    target.bottleView = null;
  }
}
