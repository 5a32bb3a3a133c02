/*
 * Binds the seven view fields of SelectCityActivity by resource id when ButterKnife.bind runs, and
 * sets them back to null in unbind.
 */
package com.lorrorex.courser.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.HeadBar;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // Uses the window's decor view as the root, so each id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type; the quoted
    // string names the field in that error.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.selectschoolfragment_headbar, "field 'headBar'", HeadBar.class);
    target.recySchoolView = Utils.findRequiredViewAsType(source, R.id.recySchoolView, "field 'recySchoolView'", RecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'errorView'", RelativeLayout.class);
    target.currentCityTV = Utils.findRequiredViewAsType(source, R.id.currentCityTV, "field 'currentCityTV'", TextView.class);
    target.locationControlTV = Utils.findRequiredViewAsType(source, R.id.locationControlTV, "field 'locationControlTV'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.locationRL = Utils.findRequiredViewAsType(source, R.id.locationRL, "field 'locationRL'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after unbinding.
    target.headBar = null;
    target.recySchoolView = null;
    target.errorView = null;
    target.currentCityTV = null;
    target.locationControlTV = null;
    target.city = null;
    target.locationRL = null;
  }
}
