/*
 * Links TitleView's two view fields to children found by id and clears them on unbind; each
 * binding can be unbound once, and a repeated call throws.
 */
package com.lorrorex.courser.drainageredpacket.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class TitleView_ViewBinding implements Unbinder {
  private TitleView target;

  @UiThread
  public TitleView_ViewBinding(TitleView target) {
    // The view is its own source, so ids are looked up among its own inflated children.
    this(target, target);
  }

  @UiThread
  public TitleView_ViewBinding(TitleView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the null check above catches any second call.
    this.target = null;

    target.tvTitle = null;
    target.iv_icon = null;
  }
}
