/*
 * Binds MinePrivilegeView's three image fields to the views with the matching ids and clears them
 * again on unbind.
 */
package com.lorrorex.courser.common.view.privilege;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class MinePrivilegeView_ViewBinding implements Unbinder {
  private MinePrivilegeView target;

  @UiThread
  public MinePrivilegeView_ViewBinding(MinePrivilegeView target) {
    // With no separate source, the ids are searched inside the target view itself.
    this(target, target);
  }

  @UiThread
  public MinePrivilegeView_ViewBinding(MinePrivilegeView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all three views.
    target.privilegeOne = Utils.findRequiredViewAsType(source, R.id.privilege_one, "field 'privilegeOne'", SimpleDraweeView.class);
    target.privilegeTwo = Utils.findRequiredViewAsType(source, R.id.privilege_two, "field 'privilegeTwo'", SimpleDraweeView.class);
    target.privilegeThree = Utils.findRequiredViewAsType(source, R.id.privilege_three, "field 'privilegeThree'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePrivilegeView target = this.target;
    // A second unbind throws because the first one nulls target; subclasses overriding unbind must
    // call this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privilegeOne = null;
    target.privilegeTwo = null;
    target.privilegeThree = null;
  }
}
