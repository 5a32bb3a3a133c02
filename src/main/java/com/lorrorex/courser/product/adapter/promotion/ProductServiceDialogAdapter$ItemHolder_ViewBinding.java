/*
 * Binds the title, content and divider views of a service row holder and clears them on unbind.
 * Title and content are looked up with a type check against TextView. The divider is a plain View
 * found without a cast. A missing id throws at construction, and a second unbind throws.
 */
package com.lorrorex.courser.product.adapter.promotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class ProductServiceDialogAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ProductServiceDialogAdapter.ItemHolder target;

  @UiThread
  public ProductServiceDialogAdapter$ItemHolder_ViewBinding(
      ProductServiceDialogAdapter.ItemHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvServiceContent'", TextView.class);
    // The divider is held only as a View, so no type check is needed here.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductServiceDialogAdapter.ItemHolder target = this.target;
    // Guards against a repeated unbind; the target is cleared before its fields so the object
    // cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvServiceContent = null;
    target.viewLine = null;
  }
}
