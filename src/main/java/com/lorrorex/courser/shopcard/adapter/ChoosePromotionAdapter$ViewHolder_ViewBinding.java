/*
 * Wires the four views of a promotion row into the holder's fields by id, and clears them again on
 * unbind. Each lookup fails with an error naming the field if the layout lacks the id or the view
 * has another type.
 */
package com.lorrorex.courser.shopcard.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class ChoosePromotionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChoosePromotionAdapter.ViewHolder target;

  @UiThread
  public ChoosePromotionAdapter$ViewHolder_ViewBinding(ChoosePromotionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.selectedIv = Utils.findRequiredViewAsType(source, R.id.selected_iv, "field 'selectedIv'", ImageView.class);
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.nextIv = Utils.findRequiredViewAsType(source, R.id.next_iv, "field 'nextIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePromotionAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the target is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedIv = null;
    target.labelTv = null;
    target.contentTv = null;
    target.nextIv = null;
  }
}
