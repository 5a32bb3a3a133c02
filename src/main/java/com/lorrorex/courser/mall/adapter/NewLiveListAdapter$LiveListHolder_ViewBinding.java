/*
 * Binds the three view fields of NewLiveListAdapter.LiveListHolder by resource id when
 * ButterKnife.bind is called on a holder, and nulls them again in unbind.
 */
package com.lorrorex.courser.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.mall.widget.LiveListContent;
import com.lorrorex.courser.mall.widget.LiveListTopDateTitle;

public class NewLiveListAdapter$LiveListHolder_ViewBinding implements Unbinder {
  private NewLiveListAdapter.LiveListHolder target;

  @UiThread
  public NewLiveListAdapter$LiveListHolder_ViewBinding(NewLiveListAdapter.LiveListHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.shopCardTitle = Utils.findRequiredViewAsType(source, R.id.topDateTile, "field 'shopCardTitle'", LiveListTopDateTitle.class);
    target.topDateContent = Utils.findRequiredViewAsType(source, R.id.liveItemContent, "field 'topDateContent'", LiveListContent.class);
    target.view_bottom_block = Utils.findRequiredViewAsType(source, R.id.view_bottom_block, "field 'view_bottom_block'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLiveListAdapter.LiveListHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopCardTitle = null;
    target.topDateContent = null;
    target.view_bottom_block = null;
  }
}
