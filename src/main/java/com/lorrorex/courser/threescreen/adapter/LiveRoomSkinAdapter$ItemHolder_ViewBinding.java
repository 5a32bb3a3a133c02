/*
 * Connects a LiveRoomSkinAdapter.ItemHolder to its skin image and use button. The constructor
 * finds both by ID in the row and checks their types, and unbind drops the holder and clears both
 * fields.
 */
package com.lorrorex.courser.threescreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class LiveRoomSkinAdapter$ItemHolder_ViewBinding implements Unbinder {
  private LiveRoomSkinAdapter.ItemHolder target;

  @UiThread
  public LiveRoomSkinAdapter$ItemHolder_ViewBinding(LiveRoomSkinAdapter.ItemHolder target, View source) {
    this.target = target;

    target.mSkinImage = Utils.findRequiredViewAsType(source, R.id.skin_image, "field 'mSkinImage'", ImageView.class);
    target.mUserSkin = Utils.findRequiredViewAsType(source, R.id.user_skin, "field 'mUserSkin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomSkinAdapter.ItemHolder target = this.target;
    // Calling unbind twice throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSkinImage = null;
    target.mUserSkin = null;
  }
}
