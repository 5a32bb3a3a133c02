/*
 * Connects a SpeedAdapter.ViewHolder to its speed label and marker view by ID lookups in the row;
 * unbind clears the holder and both fields and throws if it runs a second time.
 */
package com.lorrorex.courser.threescreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class SpeedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpeedAdapter.ViewHolder target;

  @UiThread
  public SpeedAdapter$ViewHolder_ViewBinding(SpeedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.speedText = Utils.findRequiredViewAsType(source, R.id.speed_text, "field 'speedText'", TextView.class);
    // The marker is looked up without a type check because the holder field is a plain View.
    target.speedBall = Utils.findRequiredView(source, R.id.speed_ball, "field 'speedBall'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedText = null;
    target.speedBall = null;
  }
}
