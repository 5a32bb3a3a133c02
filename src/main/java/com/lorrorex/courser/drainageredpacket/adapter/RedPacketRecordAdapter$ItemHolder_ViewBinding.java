/*
 * Looks up the four views of one record row inside a given source view and stores them into an
 * ItemHolder's fields, then clears those fields again on unbind.
 */
package com.lorrorex.courser.drainageredpacket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class RedPacketRecordAdapter$ItemHolder_ViewBinding implements Unbinder {
  private RedPacketRecordAdapter.ItemHolder target;

  @UiThread
  public RedPacketRecordAdapter$ItemHolder_ViewBinding(RedPacketRecordAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type,
    // so the row layout must contain all four ids.
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvMoneyRecord = Utils.findRequiredViewAsType(source, R.id.tv_money_record, "field 'tvMoneyRecord'", TextView.class);
    target.item_container = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'item_container'", RelativeLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketRecordAdapter.ItemHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordTime = null;
    target.tvMoneyRecord = null;
    target.item_container = null;
    target.viewLine = null;
  }
}
