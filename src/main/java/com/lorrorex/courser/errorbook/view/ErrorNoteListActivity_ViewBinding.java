/*
 * Fills ErrorNoteListActivity's five bound view fields by id and clears them on unbind. Each
 * lookup goes through Utils.findRequiredViewAsType, which fails when a view is missing or has the
 * wrong type. unbind works once; a second call throws.
 */
package com.lorrorex.courser.errorbook.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.viewpagerscroller.NoScrollHorizontalViewPager;

public class ErrorNoteListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ErrorNoteListActivity target;

  @UiThread
  public ErrorNoteListActivity_ViewBinding(ErrorNoteListActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorNoteListActivity_ViewBinding(ErrorNoteListActivity target, View source) {
    this.target = target;

    target.errorNoteHB = Utils.findRequiredViewAsType(source, R.id.errorNoteHB, "field 'errorNoteHB'", CommonHeadBar.class);
    target.titleCTL = Utils.findRequiredViewAsType(source, R.id.titleCTL, "field 'titleCTL'", CommonTabLayout.class);
    target.errorListVP = Utils.findRequiredViewAsType(source, R.id.errorListVP, "field 'errorListVP'", NoScrollHorizontalViewPager.class);
    target.cameraIV = Utils.findRequiredViewAsType(source, R.id.cameraIV, "field 'cameraIV'", ImageView.class);
    target.tipsIV = Utils.findRequiredViewAsType(source, R.id.tipsIV, "field 'tipsIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorNoteListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any further call hits the check above.
    this.target = null;

    target.errorNoteHB = null;
    target.titleCTL = null;
    target.errorListVP = null;
    target.cameraIV = null;
    target.tipsIV = null;
  }
}
