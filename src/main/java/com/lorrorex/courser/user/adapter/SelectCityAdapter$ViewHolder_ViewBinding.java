/*
 * Looks up the three views of a SelectCityAdapter.ViewHolder in its item view and assigns them to
 * the holder's fields, then nulls them again on unbind.
 */
package com.lorrorex.courser.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class SelectCityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectCityAdapter.ViewHolder target;

  @UiThread
  public SelectCityAdapter$ViewHolder_ViewBinding(SelectCityAdapter.ViewHolder target, View source) {
    this.target = target;

    // The required lookups throw if the id is not found under source, naming the quoted field in
    // the message.
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
    target.spline = Utils.findRequiredView(source, R.id.spline, "field 'spline'");
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressName = null;
    target.spline = null;
    target.next = null;
  }
}
