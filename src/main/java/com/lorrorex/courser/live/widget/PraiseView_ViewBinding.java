/*
 * Fills PraiseView's five @BindView fields with views found by id in a source view, and clears
 * them again in unbind. ButterKnife.bind creates it when PraiseView binds after inflating its
 * layout.
 */
package com.lorrorex.courser.live.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrorex.courser.R;

public class PraiseView_ViewBinding implements Unbinder {
  private PraiseView target;

  @UiThread
  public PraiseView_ViewBinding(PraiseView target) {
    // The one-argument form searches the target itself for the views.
    this(target, target);
  }

  @UiThread
  public PraiseView_ViewBinding(PraiseView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another type, and the quoted field
    // name appears in that error message.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.llStudent = Utils.findRequiredViewAsType(source, R.id.llStudent, "field 'llStudent'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvTimeCount = Utils.findRequiredViewAsType(source, R.id.tvTimeCount, "field 'tvTimeCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseView target = this.target;
    // A second unbind throws rather than doing nothing. After unbind the fields are null, which
    // PraiseView.release checks through animationView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;
    target.llStudent = null;
    target.listview = null;
    target.ivClose = null;
    target.tvTimeCount = null;
  }
}
