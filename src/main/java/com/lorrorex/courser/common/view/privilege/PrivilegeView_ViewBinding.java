/*
 * Looks up PrivilegeView's three image slots by id, stores them in its fields, and nulls them on
 * unbind.
 */
package com.lorrorex.courser.common.view.privilege;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class PrivilegeView_ViewBinding implements Unbinder {
  private PrivilegeView target;

  @UiThread
  public PrivilegeView_ViewBinding(PrivilegeView target) {
    // The target doubles as the view searched for the ids.
    this(target, target);
  }

  @UiThread
  public PrivilegeView_ViewBinding(PrivilegeView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a SimpleDraweeView.
    target.privilegeOne = Utils.findRequiredViewAsType(source, R.id.privilege_one, "field 'privilegeOne'", SimpleDraweeView.class);
    target.privilegeTwo = Utils.findRequiredViewAsType(source, R.id.privilege_two, "field 'privilegeTwo'", SimpleDraweeView.class);
    target.privilegeThree = Utils.findRequiredViewAsType(source, R.id.privilege_three, "field 'privilegeThree'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivilegeView target = this.target;
    // Unbinding twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privilegeOne = null;
    target.privilegeTwo = null;
    target.privilegeThree = null;
  }
}
